/*
 * Loads and shows one rewarded video from the wrapped ad SDK as one step of a waterfall driven
 * through RewardVideoAdImpl. load builds the SDK ad with a listener, starts a timer, sends a query
 * report and then requests the ad. The SDK's success and failure callbacks act only when
 * cancelTimeout returns true. A failure or the timer's onTimeout moves the waterfall on through
 * onAdapterNext, while success hands this loader to onAdapterLoaded. Playback events go to the
 * listener set through setListener and are reported as view and click stats.
 */
package ad.mediation.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;

import lib.ad.union.common.log.AdLogger;
import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

public class OppoRewardLoader extends BaseRewardAdapter {
    /**
     * Set in load and cleared in destroy; isReady and show both go through it, so show does
     * nothing before a load or after destroy.
     */
    public RewardVideoAd rewardVideoAd;
    /**
     * Receives the forwarded playback events; each forward is skipped while it is null, so events
     * before setListener are only logged.
     */
    public RewardAdEventListener adListener;

    public OppoRewardLoader(Context context, AdSdkConfigModel config, AdSdkConfigModel bid, LorveviaAdParam param, AdCallback callback) {
        // The bid model is dropped here: the base adapter is built with null in its place.
        super(context, config, null, param, callback);
    }

    @Override
    public boolean isInitialized() {
        return AdSdkHelper.adInitialized;
    }

    @Override
    public void show(Activity act) {
        if (isReady()) {
            rewardVideoAd.showAd();
        }
    }

    @Override
    public void load(AdSdkConfigModel config, AdSdkConfigModel bid, LorveviaAdParam param, AdCallback callback) {
        // With no ad id and a callback present, the waterfall moves straight to the next adapter
        // and nothing is loaded or reported.
        if (TextUtils.isEmpty(config.getAds_id()) && callback != null) {
            ((RewardVideoAdImpl) callback).onAdapterNext();
            return;
        }

        String adId = config.getAds_id();

        rewardVideoAd = new RewardVideoAd(context, adId, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                // The loaded ad is passed on only when cancelTimeout() returns true; onAdFailed
                // makes the same check, so both outcomes depend on the same timer state.
                if (cancelTimeout()) {
                    AdLogger.log("oppo reward wf:onRewardVideoAdLoad");
                    if (null != callback) {
                        ((RewardVideoAdImpl) callback).onAdapterLoaded(config, OppoRewardLoader.this);
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                if (!cancelTimeout()) {
                    return;
                }

                // TextUtils.isEmpty is also true for null, so a null message is logged and
                // reported as an empty string.
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                AdLogger.log("oppo reward wf:onerror-code:" + AdSdkHelper.parseSignedInt("15", code) + "-message:" + msg);
                reportFailure(OppoRewardLoader.this, config, callback, code + "", msg);
            }

            @Override
            public void onVideoPlayStart() {
                AdLogger.log("oppo reward wf:onAdShow");
                if (adListener != null) {
                    adListener.onAdShow();
                }
                // A show is counted through recordRewardShow before the view report;
                // VivoRewardLoader sends the same report with "6" where this one uses "7".
                AdSdkHelper.recordRewardShow(context, config);
                if (null != config) {
                    AdSdkHelper.reportAdvView(config.getSessionId(),"1","7",null,config.getPlanId(),config.getAds_id(),"","");
                }
            }

            @Override
            public void onVideoPlayComplete() {
                AdLogger.log("oppo reward wf:onVideoCompletion");
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoPlayError(String msg) {
                AdLogger.log("oppo reward wf:onVideoError");
                if (adListener != null) {
                    adListener.onVideoError();
                }
            }

            @Override
            public void onVideoPlayClose(long currentPosition) {
                AdLogger.log("oppo reward wf:onAdClose");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onAdClick(long currentPosition) {
                AdLogger.log("oppo reward wf:onAdClick");
                if (adListener != null) {
                    adListener.onAdClick();
                }
                if (null != config) {
                    AdSdkHelper.reportAdvClick(config.getSessionId(),"1","7",null,config.getPlanId(),config.getAds_id(),"","");
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {
                AdLogger.log("oppo reward wf:onLandingPageClose");
            }

            @Override
            public void onReward(Object... objects) {
                // The reward is forwarded as granted without reading the SDK's arguments.
                AdLogger.log("oppo reward wf:onReward");
                if (adListener != null) {
                    adListener.onReward(true);
                }
            }
        });

        // The timer starts before the query report and loadAd, so it covers the whole request;
        // when it fires, reportFailure moves on to the next adapter with code "unknow".
        startTimeout(config.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("oppo reward wf:timeout");
                reportFailure(OppoRewardLoader.this, config, callback, "unknow", "timeout");
            }
        });

        AdSdkHelper.reportAdvQuery(config.getSessionId(),"1","7",null,config.getPlanId(),config.getAds_id(),"");

        // The SDK's own fetch timeout gets the same request_timeout value as the timer above.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(config.getRequest_timeout()).build();
        rewardVideoAd.loadAd(rewardVideoAdParams);
    }

    @Override
    public void setListener(RewardAdEventListener listener) {
        this.adListener = listener;
    }

    @Override
    public void setPlayAgainListener(RewardAdEventListener listener) {

    }

    @Override
    public boolean isReady() {
        // Ready only when an ad object exists and the SDK reports its ad as ready.
        return rewardVideoAd != null ? rewardVideoAd.isReady() : false;
    }

    @Override
    public void destroy() {
        AdLogger.log("oppo reward wf:onDestroy");
        // The timer from load is cancelled first; the ad is then destroyed and set to null, which
        // makes isReady false and show a no-op.
        cancelTimeout();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
            rewardVideoAd = null;
        }
    }

    /**
     * Shared by the SDK failure path and the timer: it advances the waterfall through
     * onAdapterNext when a callback exists, then sends a failure report, which needs a non-null
     * config.
     */
    public static void reportFailure(OppoRewardLoader loader, AdSdkConfigModel config, AdCallback callback, String code, String message) {
        if (callback != null) {
            ((RewardVideoAdImpl) callback).onAdapterNext();
        }
        AdSdkHelper.reportAdvFail(config.getSessionId(),"1","7",null,config.getPlanId(),config.getAds_id(),"",code,message);
    }
}
