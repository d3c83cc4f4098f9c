/*
 * Drives the bath page's web load and its state view. loadUrl starts a timer and loads the URL, or
 * shows the no-network page when offline. The page callbacks log elapsed time, switch the state
 * view and post fragment results. createView must run before onCreate binds the views, and
 * onDestroy disposes and detaches them.
 */
package com.wx.desktop.bathmos.observer

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import common.core.log.util.LogUtil2
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.DefaultWebStateViewAdapter
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil

/**
 * 洗澡mos页面加载状态观察者，负责状态视图的显示与隐藏
 */
class BathStateObserver(private val app: AppProvider,
                        private val fragment: WebPlusHost,
                        private val sessionViewModel: SplashViewModel) : DefaultWebStateViewAdapter() {
    /**
     * Set by createView and cleared by onDestroy; the ?. calls do nothing while it is null.
     */
    private var stateView: BathStateView? = null
    private var statusLayout: ViewGroup? = null
    /**
     * Zero until loadUrl runs with a connection, so earlier elapsedTime logs show the raw current
     * time in milliseconds.
     */
    private var startTime = 0L
    private val elapsedTime: Long
        get() = System.currentTimeMillis() - startTime

    override fun onPageStarted(webView: WebView, url: String) {
        LogUtil2.info("bath_mos", "BathStateObserver Bath_Time onPageCommitVisible $elapsedTime")
    }

    override fun onPageStarted() {
        LogUtil2.info("bath_mos", "BathStateObserver Bath_Time onPageStarted $elapsedTime")
        stateView?.showBgPage()
        // Fragment result listeners for this key get an empty Bundle.
        fragment.fragment().setFragmentResult("on_page_start", Bundle.EMPTY)
    }

    override fun onPageFinished() {
        LogUtil2.info("bath_mos", "BathStateObserver Bath_Time onPageFinished $elapsedTime")
        fragment.fragment().setFragmentResult("on_page_end", Bundle.EMPTY)
    }

    override fun onReceivedError(errorCode: Int, description: CharSequence) {
        val msg = "$errorCode, msg $description"
        LogUtil2.info("bath_mos", "BathStateObserver Bath_Time onReceivedError error$elapsedTime, msg is $msg")
        // For errorCode -2 and description timeout, msg is "-2, msg timeout", sent with type 14
        // and code 3.
        val errorParams = buildErrorParams(14, 3, msg)
        fragment.fragment().setFragmentResult("web_view_error", bundleOf(*errorParams))
    }

    fun onH5LoadFinished() {
        LogUtil2.info("bath_mos", "BathStateObserver Bath_Time h5 loadFinish $elapsedTime")
        // Only this H5 signal hides the state view; onPageFinished leaves it shown.
        stateView?.hideStateView()
    }

    fun loadUrl(url: String) {
        if (DeviceInfoUtil.isNetworkConnected(ContextUtil.getContext())) {
            startTime = System.currentTimeMillis()
            fragment.getWebView()?.loadUrl(url)
            LogUtil2.info("bath_mos", "BathStateObserver Bath_Time start url $elapsedTime")
        } else {
            stateView?.showNoNetPage()
        }
    }

    fun createView(): ViewGroup {
        stateView = BathStateView(fragment.fragment(), sessionViewModel)
        // Falls back to an empty FrameLayout if no status layout is made; the result is kept for
        // onDestroy.
        return (stateView?.createStatusLayout() ?: FrameLayout(fragment.fragment().requireContext()))
            .also { statusLayout = it }
    }

    override fun onCreate(layer: ViewGroup, bundle: Bundle?) {
        // Throws if createView has not run first.
        stateView!!.bindViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes first, then detaches the layout from the fragment's root view and drops both
        // references.
        stateView?.dispose()
        stateView?.let { sv ->
            val layout = fragment.fragment().view as ViewGroup
            statusLayout?.let { layout.removeView(it) }
        }
        statusLayout = null
        stateView = null
    }
}
