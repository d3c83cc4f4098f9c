/*
 * Reports page-load monitoring and "app on" tracking for the web page. onCreate records the start
 * time. onStop fetches the top activity's package on a background thread. Each resume after the
 * first builds an AppOnBean and sends it, either from the session referer or, when the user came
 * back from another app with no referer, with the fixed enter id "7". The host calls reportResult
 * when a load ends. It sends an error event on failure and the filled monitor event. It also sends
 * an app-on event when reqPkg is non-empty, and sets the process-wide enterType to 1. markStart,
 * updateDuration and setResumed fill fields of the same monitorEvent.
 */
package com.wx.desktop.bathmos.observer

import android.content.ComponentName
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.statistic.monitor.MonitorTrack
import com.wx.desktop.common.topactivity.TopActivityFetcher
import com.wx.desktop.common.track.bean.AppOnBean
import com.wx.desktop.common.util2.ReferUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import common.core.log.util.LogUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BathTrackObserver(
    private val fragment: WebPlusHost,
    private val app: AppProvider,
    private val sessionViewModel: SplashViewModel,
) : DefaultLifecycleObserver {

    /**
     * Holds the top-activity fetch started in onStop; disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    private val trackHelper: TrackHelper by lazy { TrackHelper.getInstance() }
    private val monitorEvent: MonitorTrack.WebMonitorInfo by lazy { MonitorTrack.WebMonitorInfo() }
    /**
     * Set in onCreate; base for the loading time and for the durations of app-on events after the
     * first.
     */
    private var startTime = 0L

    //标记是否已经启动过了
    private var resumed: Boolean = false
    /**
     * Top package seen after the last onStop; null before any fetch or after a failed one.
     */
    private var currentPackage: String? = null
    private fun clearReferer() {
        SpUtils.setSource("")
    }


    fun updateDuration() {
        // Measured from the timestamp set by markStart, so markStart must come first.
        monitorEvent.pageFinishedTime = System.currentTimeMillis() - monitorEvent.pageStartTimestamp
    }

    fun setResumed(b: Boolean) {
        // Writes only monitorEvent.isTry; the resumed field is untouched.
        monitorEvent.isTry = b
    }

    fun markStart() {
        monitorEvent.pageStartTimestamp = System.currentTimeMillis()
    }


    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        startTime = System.currentTimeMillis()
        monitorEvent.loadingStartTimestamp = startTime
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        disposable?.dispose()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The first resume never reports, since resumed only becomes true at the end of this
        // method.
        val appOnBean: AppOnBean? = if (resumed) {
            // Uses contains, so a top package whose name includes ours counts as our own app: if
            // ours is a.b, then a.b.x counts.
            if (currentPackage != null && !currentPackage!!.contains(ContextUtil.getContext().packageName)) {
                if (!TextUtils.isEmpty(sessionViewModel.referer)) {
                    val enterType = enterType
                    AppOnBean(
                        System.currentTimeMillis() - startTime,
                        "",
                        enterType,
                        ReferUtil.getEnterId(sessionViewModel.referer),
                        ReferUtil.getSourceFromReferrer(sessionViewModel.referer)
                    ).also {
                        // The referer is cleared so it is reported once.
                        sessionViewModel.referer = null
                    }
                } else {
                    LogUtil2.info("bath_mos", "BathTrackObserver resume $currentPackage")
                    // No referer after returning from another app: the stored source is cleared
                    // off the main thread, and a zero-duration event with enter id "7" is sent.
                    ThreadPools.getBackgroundExecutor().execute(Runnable { clearReferer() })
                    val enterType = enterType
                    AppOnBean(0L, "", enterType, "7", "")
                }
            } else {
                if (!TextUtils.isEmpty(sessionViewModel.referer)) {
                    val enterType = enterType
                    AppOnBean(
                        System.currentTimeMillis() - startTime,
                        "",
                        enterType,
                        ReferUtil.getEnterId(sessionViewModel.referer),
                        ReferUtil.getSourceFromReferrer(sessionViewModel.referer)
                    ).also {
                        sessionViewModel.referer = null
                    }

                } else {
                    // Returning from our own app, or from an unknown top package, with no referer
                    // reports nothing.
                    null
                }
            }
        } else {
            null
        }
        appOnBean?.apply {
            if (TextUtils.equals(
                    appOnBean.enterIdValue,
                    "0"
                )
            ) {
                LogUtil2.warn(
                    TAG,
                    "onResume: referer no enterId:${sessionViewModel.referer}"
                )
                // Leaving early skips setting resumed, which is already true whenever a bean
                // exists.
                return
            }
        }
        appOnBean?.let {
            LogUtil2.info(TAG, "BathTrackObserver resume appOnBean")
            trackHelper.trackWithIpc(TrackParamUtil.getAppOnParam(it))
        }
        resumed = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        // Runs asynchronously, so a quick onResume may still see the package from an earlier stop.
        disposable = TopActivityFetcher().fetchTopActivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cname: ComponentName ->
                    currentPackage = cname.packageName
                    LogUtil2.info(
                        "bath_mos",
                        "BathTrackObserver onStop $currentPackage"
                    )
                },
                { e: Throwable ->
                    LogUtil2.warn(
                        "bath_mos",
                        "topActivityComponentName error $e"
                    )
                    // On failure the next resume treats the return as coming from our own app.
                    currentPackage = null
                })
    }

    fun reportResult(loadResult: Boolean, errorType: String? = null, reqPkg: String? = null) {

        //页面加载失败
        if (!loadResult) {
            // The error event is sent before the monitor event and the app-on event.
            trackHelper.trackWithIpc(
                TrackParamUtil.trackErrorEvent(
                    "bathmos_error", errorType
                )
            )
        }
        reportAppOn(loadResult, errorType, reqPkg)
    }

    private fun reportAppOn(loadResult: Boolean, errorType: String?, reqPkg: String?) {
        // The URL is null if the web view is not available.
        val url = fragment.getWebView()?.url
        monitorEvent.webUrl = url
        monitorEvent.loadingFinishedTime = System.currentTimeMillis() - startTime
        // On failure the result is errorType, which may be null.
        monitorEvent.result = if (loadResult) "success" else errorType
        monitorEvent.reqPkg = reqPkg
        MonitorTrack.trackWeChat(
            ContextUtil.getContext(),
            monitorEvent
        )
        val enterType = enterType
        // The first report in the process (enterType 0) measures from app launch; later ones
        // measure from this observer's onCreate. For example, launch at 1000 ms and now 4000 ms
        // gives 3000.
        val duration =
            System.currentTimeMillis() - (if (enterType == 0) ContextUtil.getApp().getLaunchTime() else startTime)
        //上传refer和fromPkg参数
        if (!TextUtils.isEmpty(reqPkg)) {
            val enterId = ReferUtil.getEnterId(reqPkg)
            val bean = AppOnBean(
                duration,
                errorType,
                enterType,
                enterId,
                ReferUtil.getSourceFromReferrer(reqPkg)
            )

            // Same rule as onResume: an enter id of "0" is not sent.
            if (!TextUtils.equals(bean.enterIdValue, "0")) {
                LogUtil2.info("bath_mos", "trackAppOn: $bean")
                trackHelper.trackWithIpc(
                    TrackParamUtil.getAppOnParam(
                        bean
                    )
                )
            }
            //清空referer
            sessionViewModel.referer = null
        }
        // The companion field is shared by every instance in the process, so all later observers
        // use the startTime branch.
        Companion.enterType = 1
    }

    companion object {
        private const val TAG = "BathTrackObserver"

        /** 0 until this process reports its first page load (a cold start), then 1. */
        private var enterType = 0
    }
}
