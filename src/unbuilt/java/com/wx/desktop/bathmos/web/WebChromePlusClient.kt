/*
 * Forwards page titles and load progress to an IWebChromeClient, and logs each console message
 * with the milliseconds since this client was built. Known console markers are relabelled as start
 * or end stages under a separate log tag. A message carrying both parts of the uncaught
 * null-property TypeError is reported as an event, after which the wrapped client is told to
 * reload.
 */
package com.wx.desktop.bathmos.web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.arover.app.logger.Alog
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.utils.SendEventHelper

class WebChromePlusClient(private val client: IWebChromeClient) : WebChromeClient() {

    companion object {
        private const val TAG = "WebChromePlusClient"
        private const val ERROR_MSG = "onerror:Uncaught TypeError: Cannot read propert"
        private const val ERROR_MSG_NULL = "of null"
        private const val ERROR_MSG_UNDEFINED = "of undefined"
    }

    /**
     * Set once at construction, so every logged line measures from this client's creation, not
     * from each page load.
     */
    private var createTime = System.currentTimeMillis()

    override fun onReceivedTitle(view: WebView, title: String) {
        client.onReceiveTitle(title)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        client.onLoadPageProgress(newProgress)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {

        consoleMessage.message()?.apply {
            // The first matching marker wins, in this order; text matching none yields null and is
            // logged as plain page output.
            val tag: String? = when {
                contains("https://server.example/user/getServer?params=") -> {
                    "将code发送给服务器校验 start"
                }
                contains("<<<<<<{\"accountID\"") -> {
                    "将code发送给服务器校验 end"
                }
                contains("connect: ip:") -> {
                    "和服务器建立socket连接 start"
                }
                contains("net open") -> {
                    "和服务器建立socket连接 end"
                }
                contains("开始登录消息") -> {
                    "获取用户信息,并处理 start"
                }
                contains("登录完成") -> {
                    "获取用户信息,并处理 end"
                }
                contains("Cultivate create  start") -> {
                    "创建界面 start"
                }
                contains("Cultivate h5LoadFinish") -> {
                    "创建界面 end"
                }
                else -> {
                    null
                }
            }
            // A recognized stage is logged under a shared timing tag with its label in front. For
            // example, a line containing "net open" becomes the socket-end label, then "local
            // native", then the original text.
            val sTag = if (tag == null) "WebChromePlusClient" else "Bath_Time"
            val sMessage = if (tag == null) this else "$tag local native $this"
            Alog.i(sTag, "h5: $sMessage, time is ${System.currentTimeMillis() - createTime}")

            // Both fragments are matched as substrings anywhere in the text. The whole message
            // becomes the event payload before the reload is requested.
            if (contains(ERROR_MSG) && contains(ERROR_MSG_NULL)) {
                val baen = EventActionBaen()
                baen.eventFlag = "EVENT_H5_UNCAUGHT_TYPE_ERROR"
                baen.jsonData = this
                SendEventHelper.sendEventData(baen)

                Alog.e(TAG, "onConsoleMessage: h5 internal error, reload..")
                client.reload()
            }


        } ?: Alog.i(
            TAG,
            "h5: msg=${consoleMessage.sourceId()},line=${consoleMessage.lineNumber()}"
        )
        // True marks the message as handled here.
        return true
    }

}
