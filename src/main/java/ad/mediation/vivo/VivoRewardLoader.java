/*
 * Loads and shows one rewarded video from the wrapped ad SDK as a waterfall step, in the same way
 * as OppoRewardLoader. load builds ad params with a back-link description, creates the SDK ad with
 * a result listener and a media listener, starts a timer, sends a query report and calls loadAd.
 * Results act only when cancelTimeout returns true. Success goes to onAdapterLoaded; failure or
 * timeout goes to onAdapterNext. Show, click, close, reward, completion and video errors are
 * forwarded to the listener set through setListener.
 */
package ad.mediation.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import lib.ad.union.common.log.AdLogger;
import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

public class VivoRewardLoader extends BaseRewardAdapter {
    /**
     * Non-null from load until destroy; isReady checks only this, not whether the SDK has finished
     * loading.
     */
    public UnifiedVivoRewardVideoAd rewardVideoAd;
    public RewardAdEventListener adListener;

    public VivoRewardLoader(Context context, AdSdkConfigModel config, AdSdkConfigModel bid, LorveviaAdParam param, AdCallback callback) {
        super(context, config, null, param, callback);
    }

    @Override
    public boolean isInitialized() {
        // Reads the flag that VivoInitListener sets on init success.
        return AdSdkHelper.vivoInitialized;
    }

    @Override
    public void show(Activity act) {
        if (isReady()) {
            rewardVideoAd.showAd(act);
        }
    }

    @Override
    public void load(AdSdkConfigModel config, AdSdkConfigModel bid, LorveviaAdParam param, AdCallback callback) {
        // With no ad id and a callback present, the waterfall skips to the next adapter and
        // nothing is loaded or reported.
        if (TextUtils.isEmpty(config.getAds_id()) && callback != null) {
            ((RewardVideoAdImpl) callback).onAdapterNext();
            return;
        }

        String adId = config.getAds_id();

        // The app name becomes the back-link description; the back URL itself is empty.
        String backDes = AdSdkHelper.getAppName();
        AdParams adParams = new AdParams.Builder(adId)
                .setBackUrlInfo(new BackUrlInfo("", backDes))
                .build();

        // Show, click, close, reward and load results arrive through this listener; video
        // completion and errors arrive through the MediaListener set next.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(context, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.log("vivo reward wf:onAdShow");
                if (adListener != null) {
                    adListener.onAdShow();
                }

                // Unlike OppoRewardLoader, no show is counted through recordRewardShow here; only
                // the view report with "6" goes out.
                if (config != null) {
                    AdSdkHelper.reportAdvView(config.getSessionId(),"1","6",null,config.getPlanId(),config.getAds_id(),"","");
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.log("vivo reward wf:onAdClick");
                if (adListener != null) {
                    adListener.onAdClick();
                }

                if (config != null) {
                    AdSdkHelper.reportAdvClick(config.getSessionId(),"1","6",null,config.getPlanId(),config.getAds_id(),"","");
                }
            }

            @Override
            public void onAdClose() {
                AdLogger.log("vivo reward wf:onAdClose");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onRewardVerify() {
                AdLogger.log("vivo reward wf:onReward");
                if (adListener != null) {
                    adListener.onReward(true);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                if (!cancelTimeout()) {
                    return;
                }

                // The code is reported as a decimal string, while the log passes it through
                // parseSignedInt first.
                String ec = error.getCode() + "";
                String em = error.getMsg();
                AdLogger.log("vivo reward wf:onerror-code:" + AdSdkHelper.parseSignedInt("15", error.getCode()) + "-message:" + em);
                reportFailure(VivoRewardLoader.this, config, callback, ec, em);
            }

            @Override
            public void onAdReady() {
                // The loaded ad reaches the callback only when cancelTimeout() returns true,
                // matching the check in onAdFailed.
                if (cancelTimeout()) {
                    AdLogger.log("vivo reward wf:onAdLoaded");
                    if (null != callback) {
                        ((RewardVideoAdImpl) callback).onAdapterLoaded(config, VivoRewardLoader.this);
                    }
                }
            }
        });
        // Four media events are left empty; only completion and video errors reach adListener.
        rewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoCompletion() {
                AdLogger.log("vivo reward wf:onVideoCompletion");
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError(VivoAdError error) {
                AdLogger.log("vivo reward wf:onVideoError");
                if (adListener != null) {
                    adListener.onVideoError();
                }
            }
        });

        // The timer starts before the query report and loadAd; when it fires, reportFailure moves
        // to the next adapter with code "unknow".
        startTimeout(config.getRequest_timeout(), new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                AdLogger.log("vivo reward wf:timeout");
                reportFailure(VivoRewardLoader.this, config, callback, "unknow", "timeout");
            }
        });

        AdSdkHelper.reportAdvQuery(config.getSessionId(),"1","6",null,config.getPlanId(),config.getAds_id(),"");

        rewardVideoAd.loadAd();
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
        // True as soon as load has created the ad object, even before onAdReady; show then calls
        // showAd with the given activity.
        return rewardVideoAd != null;
    }

    @Override
    public void destroy() {
        AdLogger.log("vivo reward wf:onDestroy");
        // Cancels the timer and drops the ad reference, which turns isReady false; the SDK object
        // itself is not called.
        cancelTimeout();
        rewardVideoAd = null;
    }

    /**
     * Same flow as in OppoRewardLoader: next adapter through the callback, then a failure report
     * with "6"; config must not be null.
     */
    public static void reportFailure(VivoRewardLoader loader, AdSdkConfigModel config, AdCallback callback, String code, String message) {
        if (callback != null) {
            ((RewardVideoAdImpl) callback).onAdapterNext();
        }
        AdSdkHelper.reportAdvFail(config.getSessionId(),"1","6",null,config.getPlanId(),config.getAds_id(),"",code,message);
    }
}
