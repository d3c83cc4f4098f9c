/*
 * Links the bath screen's lifecycle to the JavaScript running in the host fragment's WebView.
 * onCreate creates the login bridge that injectJsInterface later exposes to pages as "jsHelper",
 * so injection has to come after onCreate. Native-to-page messages go through callJS, which hops
 * to the main thread when needed and builds a "javascript:" call with the argument escaped into a
 * single-quoted string. Resume and stop send EnterForeground/EnterBackground to the page and flip
 * the bath provider's cancelable flag, while notifyExternalMessage forwards a stored referer as a
 * deeplink message.
 */
package com.wx.desktop.bathmos.observer

import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.bathmos.js.BathMosLoginBridge
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.helper.PhoneDataHelper
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.utils.ContextUtil
import org.json.JSONException
import org.json.JSONObject

class BathMosJsObserver(
    private val fragment: WebPlusHost,
    private val sessionViewModel: SplashViewModel,
    private val url: String
) : DefaultLifecycleObserver,
    JsCaller {
    /**
     * Resolved through ARouter by route path on first access, which here is the first onResume or
     * onStop.
     */
    private val bathProvider: IBathmosApiProvider by lazy {
        ARouter.getInstance().build("/bathmos/bathmos_provider").navigation() as IBathmosApiProvider
    }

    private val app: AppProvider by lazy {
        ContextUtil.getApp()
    }

    private lateinit var webInterface: BathMosLoginBridge

    private var foreground = false

    private fun callJavascript(webView: WebView, jsMethod: String, param: String?) {
        // A null param produces a no-argument call such as javascript:EnterBackground().
        val js = if (param == null) {
            "javascript:$jsMethod()"
        } else {
            // keep the argument inside the single-quoted JS string literal
            val escaped = param.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
            "javascript:$jsMethod('$escaped')"
        }
        webView.evaluateJavascript(js, null)
    }

    /**
     * toastErr only enables the log line here; when the fragment has no WebView the call is
     * dropped silently.
     */
    override fun callJS(jsMethod: String, param: String?, toastErr: Boolean) {
        if (toastErr) {
            LogUtil2.i(
                "bath_mos",
                "current thread is " + Thread.currentThread() + ", jsMethod is " + jsMethod + ", param is " + param
            )
        }
        val webview: WebView? = fragment.getWebView()
        if (webview != null) {
            // evaluateJavascript must run on the UI thread, so calls from other threads are posted
            // to the WebView's handler.
            if (Thread.currentThread() !== Looper.getMainLooper().thread) {
                webview.post(Runnable { callJavascript(webview, jsMethod, param) })
                return
            }
            callJavascript(webview, jsMethod, param)
        }
    }

    fun injectJsInterface() {
        fragment.getWebView()?.addJavascriptInterface(webInterface, "jsHelper")
    }

    /**
     * 有外部消息进入
     */
    fun notifyExternalMessage() {
        LogUtil2.i("bath_mos", "BathMosJsObserver onExternalMessage ")
        // Nothing is sent when no referer is stored.
        var referer = sessionViewModel.referer
        if (null != referer) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("method", "deeplink")
                // If the referer is not valid JSON the exception is caught after "method" was set,
                // so the page still receives {"method":"deeplink"} with no params.
                jsonObject.put("params", JSONObject(referer))
            } catch (e: JSONException) {
                LogUtil2.e(
                    "bath_mos", "ERROR onExternalMessage: jsonException e = " + e.message
                )
            }
            callJS("onWebviewMessage", jsonObject.toString())
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        LogUtil2.i("bath_mos", "BathMosJsObserver, onCreate")
        // The bridge gets this observer as its JsCaller, so page-initiated flows can call back
        // into the page through callJS.
        webInterface = BathMosLoginBridge(getApp(), this, fragment, sessionViewModel)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil2.i("bath_mos", "BathMosJsObserver, onDestroy")
        // Requires onCreate to have run, since webInterface is lateinit.
        webInterface.onDestroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        foreground = true
        // Cancelable is true only between onResume and onStop; onStop sets it back to false.
        getBathProvider().setCancelable(true)
        //上报
        PhoneDataHelper().reportPhoneInfo()
        val jsonObject = JSONObject()
        jsonObject.put("callBackLoginPage", false)
        // The page receives {"callBackLoginPage":false} as its single string argument.
        callJS("EnterForeground", jsonObject.toString())
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil2.i("bath_mos", "BathMosJsObserver, onStop")
        foreground = false
        getBathProvider().setCancelable(false)
        callJS("EnterBackground")
    }

    @JvmName("appOf")
    private fun getApp(): AppProvider {
        return app
    }

    @JvmName("bathProviderOf")
    private fun getBathProvider(): IBathmosApiProvider {
        return bathProvider
    }
}
