/*
 * Adapts WebView chrome callbacks to a WebChromeListener: progress and title are passed on
 * unchanged. Each H5 console message is logged with the milliseconds since this client was built.
 * Messages that match known milestone patterns get a start/end label under a separate log tag. A
 * null-property TypeError from the page posts an event and asks the listener to reload.
 */
package com.wx.desktop.bathmos.web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import common.core.log.util.LogUtil2
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.utils.SendEventHelper

/**
 * 业务通过 WebChromeListener 进行扩展
 */
class WebPlusChromeClient(val webChromeListener: WebChromeListener) : WebChromeClient() {

    /**
     * Set once at construction, so logged times count from client creation rather than from any
     * page load.
     */
    private val createdAt = System.currentTimeMillis()

    /**
     * 根据关键字打印耗时日志，h5 内部错误时上报事件并请求重新加载
     */
    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        val msg = message.message()
        msg?.apply {
            // The first matching branch wins, so a message holding several keys gets the earliest
            // branch's label.
            val customTag = when {
                contains("https://server.example/user/getServer?params=") -> "将code发送给服务器校验 start"
                contains("<<<<<<{\"accountID\"") -> "将code发送给服务器校验 end"
                contains("connect: ip:") -> "和服务器建立socket连接 start"
                contains("net open") -> "和服务器建立socket连接 end"
                contains("开始登录消息") -> "获取用户信息,并处理 start"
                contains("登录完成") -> "获取用户信息,并处理 end"
                contains("Cultivate create  start") -> "创建界面 start"
                contains("Cultivate h5LoadFinish") -> "创建界面 end"
                else -> null
            }
            val tagValue = if (customTag != null) "Bath_Time" else "bath_mos"
            val logMessage = if (customTag != null) "$customTag local native $msg" else msg
            LogUtil2.info(
                tagValue,
                "WebChromePlusClient h5: $logMessage, time is ${System.currentTimeMillis() - createdAt}"
            )

            // Both substrings are required; the shortened "propert" matches both "property" and
            // "properties", and "of null" excludes reads of undefined.
            if (msg.contains("onerror:Uncaught TypeError: Cannot read propert") && msg.contains("of null")) {
                SendEventHelper.postEvent(EventActionBaen().also {
                    it.eventFlag = EVENT_H5_UNCAUGHT_TYPE_ERROR
                    it.jsonData = msg
                })
                LogUtil2.warn("bath_mos", "WebChromePlusClient onConsoleMessage: h5 internal error, reload..")
                webChromeListener.onReloadRequested()
            }
        } ?: LogUtil2.info("bath_mos", "WebChromePlusClient h5: msg=${message.sourceId()},line=${message.lineNumber()}")
        // Returning true marks the message as handled by this client.
        return true;
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        webChromeListener.onLoadProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        webChromeListener.onTitleReceived(title)
    }

    companion object {
        private const val EVENT_H5_UNCAUGHT_TYPE_ERROR = "EVENT_H5_UNCAUGHT_TYPE_ERROR"
    }
}
