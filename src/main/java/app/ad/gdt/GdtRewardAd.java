/*
 * Adapts a GDT reward video to BaseRewardAdapter as one waterfall step. load() creates a
 * RewardVideoAD bound to a single RewardVideoADListener, starts a request_timeout timer and
 * requests the ad. The load result reaches the RewardVideoAdImpl callback through onAdapterLoaded,
 * and errors reach it through onAdapterNext, while the timeout goes straight to reportFailure. The
 * app listener is kept in a field and looked up on each playback event, so it can be set before or
 * after load, and readiness is delegated to the SDK's isValid() check.
 */
package app.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import lib.ad.union.common.log.AdLogger;

import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardAd extends BaseRewardAdapter {

    public RewardVideoAD rewardVideoAd;
    /**
     * May be null; events are then only logged and reported.
     */
    public RewardAdEventListener listener;

    public GdtRewardAd(Context context, AdSdkConfigModel config, AdSdkConfigModel backup, LorveviaAdParam param, AdCallback callback) {
        // The backup argument is not forwarded; the base class always receives null.
        super(context, config, null, param, callback);
    }

    @Override
    public void show(Activity activity) {
        // There is no shown flag here, so whether a second show passes depends only on isValid().
        if (isReady()) {
            rewardVideoAd.showAD(activity);
        }
    }

    @Override
    public void setListener(RewardAdEventListener listener) {
        // Only stores the listener, so unlike the CSJ and KS adapters it takes effect before load
        // and after show.
        this.listener = listener;
    }

    @Override
    public void setPlayAgainListener(RewardAdEventListener listener) {

    }

    @Override
    public void load(AdSdkConfigModel config, AdSdkConfigModel backup, LorveviaAdParam param, AdCallback callback) {
        // An empty ad id moves on through onAdapterNext without a request, timer or report.
        if (TextUtils.isEmpty(config.getAds_id())) {
            if (callback != null) {
                ((RewardVideoAdImpl) callback).onAdapterNext();
            }
            return;
        }
        String ads_id = config.getAds_id();

        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADLoad() {

                // rewardVideoAd was assigned before loadAD(), so once onAdapterLoaded runs,
                // isReady() can consult it.
                if (cancelTimeout()) {
                    AdLogger.log("gdt reward wf:onRewardVideoAdLoad");
                    if (callback != null) {
                        ((RewardVideoAdImpl) callback).onAdapterLoaded(config, GdtRewardAd.this);
                    }
                }
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                AdLogger.log("gdt reward wf:onAdShow");
                // The field is read at event time, so a listener set after load still receives
                // events.
                RewardAdEventListener listener = GdtRewardAd.this.listener;
                if (listener != null) {
                    listener.onAdShow();
                }
                // Show accounting happens on exposure rather than in onADShow, which is empty;
                // recordRewardShow runs even when config is null, but the view report does not.
                AdSdkHelper.recordRewardShow(context, config);
                if (config != null) {
                    AdSdkHelper.reportAdvView(config.getSessionId(), "1", "3", null, config.getPlanId(),
                            config.getAds_id(), "","");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AdLogger.log("gdt reward wf:onReward");
                RewardAdEventListener listener = GdtRewardAd.this.listener;
                if (listener != null) {
                    // The reward map is not inspected, and every onReward call is passed on as a
                    // valid reward.
                    listener.onReward(true);
                }
            }

            @Override
            public void onADClick() {
                AdLogger.log("gdt reward wf:onAdClick");
                RewardAdEventListener listener = GdtRewardAd.this.listener;
                if (listener != null) {
                    listener.onAdClick();
                }
                if (config != null) {
                    AdSdkHelper.reportAdvClick(config.getSessionId(), "1", "3", null, config.getPlanId(),
                            config.getAds_id(), "", "");
                }
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log("gdt reward wf:onVideoComplete");
                RewardAdEventListener listener = GdtRewardAd.this.listener;
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                AdLogger.log("gdt reward wf:onAdClose");
                RewardAdEventListener listener = GdtRewardAd.this.listener;
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onError(AdError error) {
                if (cancelTimeout()) {
                    // A null error becomes code -1 with an empty message, and reportAdvFail
                    // receives those values.
                    int code = error != null ? error.getErrorCode() : -1;
                    String msg = error != null ? error.getErrorMsg() : "";
                    AdLogger.log("gdt reward wf:" + "onerror"
                            + "-code:" + AdSdkHelper.parseSignedInt("11", code)
                            + "-message:" + msg);

                    reportFailure(GdtRewardAd.this, config, callback, "" + code, msg);
                }
            }
        };

        // Created before the timer starts; the listener above captures config and callback from
        // this call.
        rewardVideoAd = new RewardVideoAD(context,
                ads_id, rewardVideoADListener,
                param.getVolumeOn()
        );

        startTimeout(config.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("gdt reward wf:timeout");

                reportFailure(GdtRewardAd.this, config, callback, "unknow", "timeout");
            }
        });

        AdSdkHelper.reportAdvQuery(config.getSessionId(), "1", "3", null, config.getPlanId(), config.getAds_id(), "");
        rewardVideoAd.loadAD();
    }

    /**
     * Calls onAdapterNext before reporting the failure; config must be non-null because it is
     * dereferenced without a check.
     */
    public static void reportFailure(GdtRewardAd destApater, AdSdkConfigModel config, AdCallback callback, String code, String message) {
        if (callback != null) {
            ((RewardVideoAdImpl) callback).onAdapterNext();
        }
        AdSdkHelper.reportAdvFail(config.getSessionId(), "1", "3", null, config.getPlanId(), config.getAds_id(), "", code, message);
    }

    @Override
    public boolean isInitialized() {
        return GdtSdkInitializer.initialized;
    }

    @Override
    public boolean isReady() {
        // Ready requires both a created ad and the SDK still reporting it valid.
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    @Override
    public void destroy() {
        AdLogger.log("gdt reward wf:onDestroy");
        // Cancels the timer and drops the reference, and isReady() is false afterwards.
        cancelTimeout();
        this.rewardVideoAd = null;
    }
}
