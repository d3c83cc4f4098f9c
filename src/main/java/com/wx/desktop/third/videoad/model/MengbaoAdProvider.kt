/*
 * Implements IMengbaoAdProvider by creating at most one MengbaoSdkManager in initSdk and passing
 * load and show requests to it. initSdk must run before loadRewardAd or showAd. If it has not run,
 * loadRewardAd returns a flow already holding an Error, and showAd only logs. showAd uses the
 * local manager only in the main process; other processes forward the request over IPC. All ad
 * events from the manager go to a tracking handler that initSdk builds.
 */
package com.wx.desktop.third.videoad.model

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.videoad.AdState
import com.wx.desktop.common.http.ApiServiceManager
import com.wx.desktop.common.http.HttpApiImpl
import com.wx.desktop.api.videoad.IMengbaoAdProvider
import com.wx.desktop.core.app.exception.AppInternalErr
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2
import common.core.log.util.LogUtil2
import kotlinx.coroutines.flow.MutableStateFlow

private const val TAG = "Mengbao:AdProvider"

@Route(name = "mengbao video ad", path = "/third/mengbao_video_ad")
class MengbaoAdProvider : IMengbaoAdProvider {

    /**
     * Stays null until initSdk runs, and both entry points check for null before using it.
     */
    private var sdkManager: MengbaoSdkManager? = null
    private var context: Context? = null

    /**
     * Callers always get a flow to collect: either the manager's shared status flow or a new one
     * that already holds the init error.
     */
    override fun loadRewardAd(activity: Activity): MutableStateFlow<AdState> {
        val result = sdkManager
        result ?: run {
            val error = "mengbao sdk manager not init."
            LogUtil2.e(TAG, "showVideoAd: $error")
            return MutableStateFlow(AdState.Error(AppInternalErr(error)))
        }
        return result.loadAdAndPlay(activity)
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun showAd() {
        // Only the main process holds a usable manager, so the show request runs here only in that
        // process.
        if (ProcessUtil2.isMainProcessByName()) {
            LogUtil2.i(TAG, "startLoadingVideoAdActivity: main process")
            val result = sdkManager
            result ?: run {
                LogUtil2.e(TAG, "showVideoAd: mengbao sdk manager not init.")
                return
            }
            result.showVideoAd()
            return
        }
        // Not in the main process: ask the main process to show the ad.
        ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 24, null)
    }

    override fun initSdk(app: Application, debug: Boolean, appName: String) {
        // A second call is ignored, even if it passes a different debug flag or appName, because
        // the first manager is kept.
        if (sdkManager != null) {
            return
        }
        // The app's getApiService() is the HttpApi client, which has no trackData: tracking uses the ApiService client.
        val apiService = HttpApiImpl(ApiServiceManager(IEnvConfigProvider.get().getApiHost(), debug, emptyList(), null))
        // Every interaction and load event from the manager reaches this handler, which sends it
        // through the tracking client built above.
        val handler = FeibaoTrackVideoAdEventHandler(apiService)
        sdkManager = MengbaoSdkManager(
            app = app,
            eventHandler = handler,
            debug = debug,
            appName = appName,
        )
    }
}
