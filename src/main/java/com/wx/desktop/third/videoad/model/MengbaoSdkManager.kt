/*
 * Sets up the reward-video SDK when constructed, then for each request loads a reward video, plays
 * it on a weakly held activity, and reports progress two ways: through one shared
 * MutableStateFlow<AdState> and through AdEventHandler calls. loadAdAndPlay resets the per-play
 * flags, then either replays a cached ad that is still valid or starts a load. The load listener
 * passes control to onAdLoadFinished or to its error path. Listeners on the ad update the rewarded
 * and videoCompleted flags, and those flags decide which finish events fire when the ad closes,
 * before release. State changes are launched on MainScope, so they are posted to the main thread
 * instead of being set inline.
 */
package com.wx.desktop.third.videoad.model

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.lorvevia.union.ad.ad.reward.LorveviaRewardVideoAd
import com.lorvevia.union.ad.sdk.LorveviaAdConfig
import com.lorvevia.union.ad.sdk.LorveviaAdParam
import com.lorvevia.union.ad.sdk.LorveviaAdSDK
import com.lorvevia.union.ad.sdk.LorveviaInitCallback
import com.lorvevia.union.ad.sdk.LorveviaPrivacyConfig
import com.lorvevia.union.ad.sdk.RewardAdEventListener
import com.lorvevia.union.ad.sdk.RewardVideoAdListener
import com.wx.desktop.api.videoad.AdState
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.app.exception.ThirdSdkErr
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.third.videoad.ui.LoadingAdActivity
import common.core.log.util.LogUtil2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.ref.WeakReference

private const val TAG = "Mengbao:SdkManager"

class MengbaoSdkManager(
    private val app: Application,
    val eventHandler: AdEventHandler,
    private val debug: Boolean,
    appName: String,
) {
    /**
     * The shown code never reassigns this, so every caller of loadAdAndPlay collects the same flow
     * across plays.
     */
    private var statusFlow: MutableStateFlow<AdState> = MutableStateFlow(AdState.Loading)
    private var scope = MainScope()

    /**
     * rewarded and videoCompleted are per-play flags that resetState clears. The close handler
     * reads them to avoid duplicate or missing finish events.
     */
    private var rewarded = false
    private var rewardUser = false
    private var videoCompleted = false
    /**
     * The reference is weak so a pending load does not keep the activity alive; requireActivity
     * handles the case where it has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var rewardVideoAd: LorveviaRewardVideoAd? = null
    /**
     * Becomes true only if LorveviaAdSDK.init returned without throwing; showVideoAd checks it.
     */
    private var initialized = false

    init {
        val adConfig = LorveviaAdConfig.Builder()
            .setAppId("YOUR_LORVEVIA_APP_ID")
            .setAppName(appName)
            .debug(debug)
            .setCsjAppId("YOUR_CSJ_APP_ID")
            .setGdtAppId("YOUR_GDT_APP_ID")
            .setInitCallBack(object : LorveviaInitCallback {
                override fun onFail(code: Int, message: String) {
                    LogUtil2.e(TAG, "LorveviaInitCallback onFail: $code, $message")
                    // No load has been timed at init, so the cost is reported as 0.
                    eventHandler.onLoadError(code, 0)
                }

                override fun onSuccess() {
                    LogUtil2.i(TAG, "mengbao ad init success: ")
                }
            })
            .setPrivacyConfig(PhoneStatePrivacyConfig())
            .build()
        // If init throws, the failure becomes a load error with code 90001 and cost 0 instead of
        // failing construction.
        runCatching {
            LorveviaAdSDK.init(app, adConfig)
            initialized = true
        }.onFailure { throwable ->
            eventHandler.onLoadError(90001, 0)
            LogUtil2.e(TAG, "init sdk err ${throwable.message}")
        }
    }

    fun loadAdAndPlay(activity: Activity): MutableStateFlow<AdState> {
        resetState()
        val cachedAd = rewardVideoAd
        // A cached ad that is still valid plays at once on the given activity, with no new load,
        // and the state moves to Ready.
        if (cachedAd != null && cachedAd.isValid) {
            LogUtil2.i(TAG, "loadAdAndPlay: ad valid playing")
            cachedAd.showRewardVideoAd(activity)
            updatePlayStatus(AdState.Ready)
            return statusFlow
        }
        // This is only needed on the load path, because onAdLoadFinished reads the activity after
        // the asynchronous load.
        bindActivity(activity)
        val rewardVideoAdParam: LorveviaAdParam =
            LorveviaAdParam.Builder().setVolumeOn(false).setContext(activity).build()
        LogUtil2.i(TAG, "loadAdAndPlay: begin")
        // The start time goes to the listener so both the success path and the error path can
        // compute the load duration.
        val startTime = System.currentTimeMillis()
        LorveviaAdSDK.getLoadManager()
            .loadRewardVideoAd(rewardVideoAdParam, RewardVideoLoadListener(startTime, this))
        // The returned flow holds Loading at this point; the listener sets the later states.
        return statusFlow
    }

    fun showVideoAd() {
        if (!initialized) {
            LogUtil2.e(TAG, "showVideoAd: mengbao sdk not init.")
            return
        }
        Intent(app, LoadingAdActivity::class.java).apply {
            // NEW_TASK is needed because the activity is started from the Application context, not
            // from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            app.startActivity(it)
        }
    }

    private fun onAdLoadFinished(ad: LorveviaRewardVideoAd?, startTime: Long) {
        // For example, a start time of 1000 and a current time of 3500 give a cost of 2500, which
        // is reported even if the ad turns out to be null.
        val loadCost = (System.currentTimeMillis() - startTime)
        eventHandler.onLoadCost(loadCost)
        // A null ad makes requireVideoAd emit an Error and report code 90002, and the elvis
        // operator then returns.
        ad.requireVideoAd(loadCost) ?: return
        LogUtil2.i(TAG, "onAdLoadFinished cost=$loadCost, $ad")
        // If the activity was collected during the load, the state becomes Error and the ad is
        // neither stored nor shown.
        val result = requireActivity()
        result ?: return
        // The ad is stored so a later loadAdAndPlay can replay it while isValid holds.
        rewardVideoAd = ad
        LogUtil2.i(TAG, "onAdLoadFinished play ad")
        attachAdListener(rewardVideoAd!!)
        rewardVideoAd!!.showRewardVideoAd(result)
        updatePlayStatus(AdState.Ready)
    }

    private fun requireActivity(): Activity? {
        val activity = activityRef?.get()
        if (activity != null) {
            return activity
        }
        val error = IllegalStateException("activity not exist.")
        LogUtil2.e(TAG, "requireActivityIsNotNull", error)
        updatePlayStatus(AdState.Error(error))
        return null
    }

    // Returns true when the ad exists; otherwise reports the failure and returns null.
    private fun LorveviaRewardVideoAd?.requireVideoAd(loadTimeCost: Long): Boolean? {
        // This is an extension on a nullable receiver: the elvis operator runs the failure block
        // only when the ad is null.
        this
            ?: run {
                LogUtil2.e(
                    TAG,
                    "requireVideoAdIsNotNull() called with: videoAd is null"
                )
                updatePlayStatus(AdState.Error(ThirdSdkErr("result ad object is null")))
                eventHandler.onLoadError(90002, loadTimeCost)
                return null

            }
        return true
    }

    private fun resetState() {
        // Set at once, not launched: the new screen collects this flow at once and would close on
        // the last play's Idle or Error.
        statusFlow.value = AdState.Loading
        rewarded = false
        rewardUser = false
        videoCompleted = false
    }

    private fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    private fun attachAdListener(ad: LorveviaRewardVideoAd) {
        // Only freshly loaded ads get this listener, and its callbacks drive the reward and finish
        // events for the current play.
        ad.setRewardAdInteractionListener(object : RewardAdEventListener {
            override fun onAdClick() {
                eventHandler.onAdClicked(true)
            }

            override fun onAdClose() {
                LogUtil2.i(TAG, "onAdClose reward=$rewarded, complete=$videoCompleted")
                updatePlayStatus(AdState.Idle)
                // Closing without a reward sends the failure event to the host.
                if (!rewarded) {
                    notifyRewardUser(false)
                }
                // For example, closing before both the reward and the completion reports
                // onPlayFinished(success = true, rewarded = false) exactly once.
                if (!rewarded && !videoCompleted) {
                    eventHandler.onPlayFinished(success = true, rewarded = false)
                }
                // If completion never fired, the close counts as an unfinished video.
                if (!videoCompleted) {
                    eventHandler.onVideoFinished(false)
                }
                // Each close ends the play by releasing the SDK, the ad and the activity
                // reference.
                release()
            }

            override fun onAdShow() {
                eventHandler.onAdShown(true)
            }

            override fun onReward(reward: Boolean) {
                LogUtil2.i(TAG, "onReward:$reward, complete=$videoCompleted")
                rewarded = reward
                rewardUser = reward
                eventHandler.onReward(rewarded = reward, true)
                // Together with the rewarded check in onVideoComplete, the videoCompleted check
                // here lets only the first of the two callbacks call onPlayFinished.
                if (rewarded) {
                    notifyRewardUser(true)
                    if (!videoCompleted) {
                        eventHandler.onPlayFinished(success = true, rewarded = true)
                    }
                }
            }

            override fun onSkippedVideo() {
                LogUtil2.i(TAG, "onSkippedVideo: ")
            }

            override fun onVideoComplete() {
                LogUtil2.i(TAG, "onVideoComplete")
                videoCompleted = true
                eventHandler.onVideoFinished(true)
                if (!rewarded) {
                    eventHandler.onPlayFinished(success = true, rewarded = true)
                }
            }

            override fun onVideoError() {
                LogUtil2.e(TAG, "onVideoError: ")
                eventHandler.onVideoFinished(false)
            }
        })
    }

    /**
     * Emission is launched on MainScope, so the new state appears after the current main-thread
     * work; the Job is returned.
     */
    private fun updatePlayStatus(state: AdState) = scope.launch {
        statusFlow.emit(state)
    }

    fun release() {
        // Releases the SDK as a whole, then destroys the held ad and drops the activity reference.
        LorveviaAdSDK.release()
        rewardVideoAd?.onDestroy()
        activityRef?.clear()
        activityRef = null
    }

    private fun notifyRewardUser(
        isSuccess: Boolean,
    ) {
        val event = EventActionBaen()
        event.eventFlag = "EVENT_ON_AD_FINISHED"
        // With isSuccess = false this becomes {"code":0,"msg":null, "data":{"ad_success":false}};
        // trim removes the raw string's surrounding whitespace.
        event.jsonData = """
            {"code":0,"msg":null, "data":{"ad_success":$isSuccess}}
        """.trim()
        LogUtil2.i(TAG, "notifyBathmosRewardUser:【${event.jsonData}】")
        SendEventHelper.sendProgressEvent(ContextUtil.getContext(), event)
    }

    /**
     * This listener holds the manager strongly and keeps the load start time so it can compute
     * costs.
     */
    private class RewardVideoLoadListener(
        private val startTime: Long,
        private val manager: MengbaoSdkManager,
    ) : RewardVideoAdListener {

        override fun onError(code: Int, errorMessage: String?) {
            LogUtil2.i(TAG, "onAdLoadFinished onError code = $code, errorMessage = $errorMessage")
            val timeoutCost = System.currentTimeMillis() - startTime
            // If the SDK gives no message, the text falls back to the elapsed time and the error
            // code.
            val throwable = CodedException(code, errorMessage ?: "loadTimeCost =$timeoutCost, code=$code")
            manager.eventHandler.onLoadError(code, timeoutCost)
            manager.updatePlayStatus(AdState.Error(throwable))
            // A failed load ends the play: the SDK is released and the host gets a not-rewarded
            // event.
            manager.release()
            manager.notifyRewardUser(false)
        }

        override fun onRewardVideoAdLoad(videoAd: LorveviaRewardVideoAd?) {
            manager.onAdLoadFinished(videoAd, startTime)
        }
    }

    // 允许获取手机状态
    private class PhoneStatePrivacyConfig : LorveviaPrivacyConfig() {
        /**
         * The SDK receives this answer through setPrivacyConfig in init; it is fixed and checks
         * nothing.
         */
        override fun isCanUsePhoneState(): Boolean {
            return true
        }
    }
}
