/*
 * Adapts a KS reward video to BaseRewardAdapter as one waterfall step. load() parses the ad id
 * into a position id, starts a request_timeout timer and asks the SDK's load manager for reward
 * ads. The first returned ad is stored and reported to the RewardVideoAdImpl callback through
 * onAdapterLoaded, while errors, empty results and the timeout go through reportFailure to
 * onAdapterNext. The listener setters attach bridges only while isReady() holds, and show() sets
 * shown so that each instance plays once.
 */
package app.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import lib.ad.union.common.log.AdLogger;

import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;

import java.util.List;

public class KsRewardAd extends BaseRewardAdapter {

    /**
     * Taken from the first element of a non-empty result list and cleared by destroy().
     */
    public KsRewardVideoAd rewardVideoAd;
    /**
     * Set by show() and never cleared, so after one show isReady() stays false even if load runs
     * again.
     */
    public boolean shown;

    public KsRewardAd(Context context, AdSdkConfigModel config, AdSdkConfigModel backup, LorveviaAdParam param, AdCallback callback) {
        // The backup argument is not forwarded; the base class receives null.
        super(context, config, null, param, callback);
    }

    @Override
    public void show(Activity activity) {
        if (isReady()) {
            shown = true;

            // Plays with a default KsVideoPlayConfig; because shown is already set, a repeated
            // show() fails the isReady() check.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    /**
     * Attaches only while ready, so it must run after load succeeds and before show(). Once shown
     * it is ignored.
     */
    @Override
    public void setListener(RewardAdEventListener listener) {
        if (isReady()) {
            // config is dereferenced without a null check in the click and play-start callbacks,
            // so primaryConfig must be non-null when those events arrive.
            AdSdkConfigModel config = primaryConfig;
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log("ks reward wf:onAdClick");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    AdSdkHelper.
                            reportAdvClick(config.getSessionId(), "1", "4", null, config.getPlanId(),
                                            config.getAds_id(), "", "");
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.log("ks reward wf:onAdClose");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log("ks reward wf:onVideoError");
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log("ks reward wf:onVideoComplete");
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // The reward show is recorded and the view reported at playback start, since
                    // this bridge has no separate exposure callback.
                    AdSdkHelper.recordRewardShow(context, config);
                    AdSdkHelper.reportAdvView(
                            config.getSessionId(), "1", "4", null, config.getPlanId(), config.getAds_id(),"","");
                }

                // Only the no-argument overload forwards a reward, always as valid; the
                // two-argument overload below is left empty.
                @Override
                public void onRewardVerify() {
                    AdLogger.log("ks reward wf:onRewardVerify");
                    if (listener != null) {
                        listener.onReward(true);
                    }
                }

                @Override
                public void onRewardVerify(int code, String msg) {

                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    // A reward step callback is surfaced to the app as onSkippedVideo.
                    AdLogger.log("ks reward wf:onSkippedVideo");
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }
            });
        }
    }

    @Override
    public void setPlayAgainListener(RewardAdEventListener listener) {
        if (isReady()) {
            AdSdkConfigModel config = primaryConfig;
            // Unlike the main bridge, clicks here are forwarded without a click report, and
            // playback start does nothing.
            rewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log("ks reward wf:onAdClick");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.log("ks reward wf:onAdClose");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log("ks reward wf:onVideoError");
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log("ks reward wf:onVideoComplete");
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onRewardVerify() {
                    AdLogger.log("ks reward wf:onRewardVerify");
                    if (listener != null) {
                        listener.onReward(true);
                    }
                }

                @Override
                public void onRewardVerify(int code, String msg) {

                }

                // Besides the main listener's play start, this play-again step callback records a
                // reward show and reports a view.
                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    AdLogger.log("ks reward wf:onSkippedVideo");
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                    AdSdkHelper.recordRewardShow(context, config);
                    AdSdkHelper.reportAdvView(
                            config.getSessionId(), "1", "4", null, config.getPlanId(), config.getAds_id(),"","");
                }
            });
        }
    }

    @Override
    public void load(AdSdkConfigModel config, AdSdkConfigModel backup, LorveviaAdParam param, AdCallback callback) {
        // An empty ad id skips the request and moves on through onAdapterNext.
        if (TextUtils.isEmpty(config.getAds_id())) {
            if (callback != null) {
                ((RewardVideoAdImpl) callback).onAdapterNext();
            }
            return;
        }
        String ads_id = config.getAds_id();
        long posId = 0;
        // A non-numeric id only prints a stack trace and leaves posId at 0, e.g. "12345" gives
        // 12345 but "ab12" gives 0, and the request is still sent with that 0.
        try {
            posId = Long.parseLong(ads_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KsScene scene = new KsScene.Builder(posId)
                .build();
        // The timer starts before the query report and the request, and its path calls
        // reportFailure directly.
        startTimeout(config.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("ks reward wf:timeout");
                reportFailure(KsRewardAd.this, config, callback, "unknow", "timeout");
            }
        });
        AdSdkHelper.reportAdvQuery(config.getSessionId(), "1", "4", null, config.getPlanId(), config.getAds_id(), "");

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A result arriving when cancelTimeout() returns false is dropped before any
                // logging or reporting.
                if (!cancelTimeout()) {
                    return;
                }
                AdLogger.log("ks reward wf:" + "onerror"
                        + "-code:" + code
                        + "-message:" + message);
                reportFailure(KsRewardAd.this, config, callback, "" + code, message);

            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> rewardVideoAds) {
                if (!cancelTimeout()) {
                    return;
                }
                AdLogger.log("ks reward wf:onAdLoad");
                // Only the first ad is kept; a null or empty list is reported as a failure with
                // the message "no ad".
                if (rewardVideoAds != null && !rewardVideoAds.isEmpty()) {
                    rewardVideoAd = rewardVideoAds.get(0);

                    if (callback != null) {
                        ((RewardVideoAdImpl) callback).onAdapterLoaded(config, KsRewardAd.this);
                    }
                } else {
                    reportFailure(KsRewardAd.this, config, callback, "unknow", "no ad");
                }
            }

            // Ads are taken from onRewardVideoResult, so this callback is left empty.
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> rewardVideoAds) {

            }
        });
    }

    /**
     * Reports the failure before calling onAdapterNext, the reverse of GdtRewardAd's order; config
     * must be non-null.
     */
    public static void reportFailure(
            KsRewardAd destApater, AdSdkConfigModel config, AdCallback callback,
            String code, String message) {
        AdSdkHelper.reportAdvFail(config.getSessionId(), "1", "4", null, config.getPlanId(), config.getAds_id(), "", code, message);
        if (callback != null) {
            ((RewardVideoAdImpl) callback).onAdapterNext();
        }
    }

    @Override
    public boolean isInitialized() {
        return KsSdkInitializer.initialized;
    }

    @Override
    public boolean isReady() {
        // Once shown, the result is false whatever the ad's state; otherwise the SDK's
        // isAdEnable() decides.
        if (shown) {
            return false;
        } else {
            return rewardVideoAd != null && rewardVideoAd.isAdEnable();
        }
    }

    @Override
    public void destroy() {
        AdLogger.log("ks reward wf:onDestroy");
        // Cancels the timer and drops the reference, and isReady() is false afterwards.
        cancelTimeout();
        this.rewardVideoAd = null;
    }
}
