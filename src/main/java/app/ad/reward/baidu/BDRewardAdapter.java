/*
 * Loads and shows one rewarded video for the waterfall in RewardVideoAdImpl, which builds this
 * adapter for sdk_type "5". Loading starts inside the constructor through BaseRewardAdapter.start.
 * Each load reports to the owner at most once: a fill calls onAdapterLoaded, while a failure, the
 * timeout or an empty placement id calls onAdapterNext so the owner tries the next config. The
 * base-class timeout timer is the shared state that decides which of these results wins. Playback
 * events go to the interaction listener given later through setListener.
 */
package app.ad.reward.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;

import lib.ad.union.common.log.AdLogger;
import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

public class BDRewardAdapter extends BaseRewardAdapter {
    /**
     * Null until load creates it and again after destroy; isReady and show rely on this.
     */
    public RewardVideoAd rewardVideoAd;

    /**
     * The superclass constructor already calls load, so a field initializer added to this class
     * would run after load and overwrite what load set.
     */
    public BDRewardAdapter(Context context, AdSdkConfigModel primary, AdSdkConfigModel fallback, LorveviaAdParam adParam, AdCallback listener) {
        super(context, primary, null, adParam, listener);
    }

    @Override
    public boolean isInitialized() {
        return BDAdInitializer.initialized;
    }

    @Override
    public void load(AdSdkConfigModel model, AdSdkConfigModel fallbackModel, LorveviaAdParam adParam, AdCallback listener) {
        // An empty placement id skips this network at once, before any timer or query report is
        // started.
        if (TextUtils.isEmpty(model.getAds_id())) {
            if (listener != null) {
                ((RewardVideoAdImpl) listener).onAdapterNext();
            }
            return;
        }
        final String placementId = model.getAds_id();
        // Inside these callbacks, the unqualified listener is the owner passed to load.
        // BDRewardAdapter.this.listener is the interaction listener, which stays null until
        // setListener is called.
        rewardVideoAd = new RewardVideoAd(context, placementId, new RewardVideoAd.RewardVideoAdListener () {
            @Override
            public void onAdShow() {
                AdLogger.log("bd reward wf:onAdShow");
                if (BDRewardAdapter.this.listener != null) {
                    BDRewardAdapter.this.listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.log("bd reward wf:onAdClick");
                if (BDRewardAdapter.this.listener != null) {
                    BDRewardAdapter.this.listener.onAdClick();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AdLogger.log("bd reward wf:onAdClose");
                if (BDRewardAdapter.this.listener != null) {
                    BDRewardAdapter.this.listener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String message) {
                AdLogger.log("bd reward wf:onAdFailed, message=" + message);
                // The timer is cancelled before moving on, so the timeout does not also fire for
                // this adapter afterwards; a failure after the timeout is dropped.
                if (!cancelTimeout()) {
                    return;
                }
                reportFailure(BDRewardAdapter.this, model, listener, "unknow", message);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.log("bd reward wf:onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.log("bd reward wf:onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                AdLogger.log("bd reward wf:playCompletion");
                if (BDRewardAdapter.this.listener != null) {
                    BDRewardAdapter.this.listener.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AdLogger.log("bd reward wf:onAdSkip");
                if (BDRewardAdapter.this.listener != null) {
                    BDRewardAdapter.this.listener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log("bd reward wf:onAdLoaded");
                // Stops the timeout before handing the fill to the owner; a fill after the timeout
                // is dropped.
                if (!cancelTimeout()) {
                    return;
                }
                if (listener != null) {
                    ((RewardVideoAdImpl) listener).onAdapterLoaded(model, BDRewardAdapter.this);
                }
            }

            @Override
            public void onRewardVerify(boolean success) {
                AdLogger.log("bd reward wf:onRewardVerify, success=" + success);
                if (BDRewardAdapter.this.listener != null) {
                    BDRewardAdapter.this.listener.onReward(success);
                }
            }
        });
        rewardVideoAd.setDownloadAppConfirmPolicy(1);
        // The timer starts before load() so that any SDK callback already finds a timer to cancel.
        // A request_timeout of zero or less becomes 2000 ms in startTimeout.
        startTimeout(model.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("bd reward wf:timeout");
                // onFinish has already cleared the timer, so a fill or failure arriving later is
                // dropped by its cancelTimeout check.
                reportFailure(BDRewardAdapter.this, model, listener, "unknow", "timeout");
            }
        });
        AdSdkHelper.reportAdvQuery(model.getSessionId(), "1", "5",  null,
                model.getPlanId(), model.getAds_id(), "");
        rewardVideoAd.load();
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null ? rewardVideoAd.isReady() : false;
    }

    @Override
    public void show(Activity activity) {
        // Does nothing when no ad is ready. RewardVideoAdImpl.showRewardVideoAd checks readiness
        // first and reports onVideoError itself.
        if (isReady()) {
            rewardVideoAd.setShowDialogOnSkip(false);
            rewardVideoAd.setUseRewardCountdown(true);
            rewardVideoAd.show();
        }
    }

    /**
     * Receives show, click, close, completion, skip and reward events; each callback checks it for
     * null, so events before setListener are dropped.
     */
    public RewardAdEventListener listener;

    @Override
    public void setListener(RewardAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayAgainListener(RewardAdEventListener listener) {
    }

    @Override
    public void destroy() {
        AdLogger.log("bd reward wf:onDestroy");
        // The timer is cancelled and the reference dropped, so isReady is false afterwards.
        cancelTimeout();
        rewardVideoAd = null;
    }

    /**
     * The owner is told to move on before the failure is reported. Because onAdapterNext runs
     * loadNextSdk synchronously, the next adapter may already be loading when the report is sent.
     * The listener must be a RewardVideoAdImpl because of the cast.
     */
    public static void reportFailure(BDRewardAdapter adapter, AdSdkConfigModel model, AdCallback listener, String code, String message) {
        if (listener != null) {
            ((RewardVideoAdImpl) listener).onAdapterNext();
        }
        AdSdkHelper.reportAdvFail(model.getSessionId(), "1", "5",  null,
                model.getPlanId(), model.getAds_id(), "", code, message);
    }
}
