/*
 * Loads and shows a vivo rewarded video as a custom network inside a bidding mediation flow. The
 * load method checks the vivo app id and pulls the config models, the ad param and the reward
 * listener out of the slot's extra map. It then builds the vivo ad on a background task, attaches
 * listeners and starts loading. The vivo callbacks become load success or failure calls on the
 * base class, are forwarded to the reward listener and are reported through AdSdkHelper. The ad
 * object in mRewardVideoAD is shared by the readiness check, the bid notifications, show and
 * destroy. While it is null, each of those does nothing or reports not ready.
 */
package com.lorvevia.union.ad.adn.mg.adapter.vivo;

import lib.ad.union.common.log.AdLogger;
import app.union.ad.base.util.AsyncExecutor;
import ad.mediation.bidding.BiddingRewardLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.sdk.AdSdkHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class VivoCustomRewardLoader extends BiddingRewardLoader {

    /**
     * Set inside the background load task and cleared by onDestroy; the other methods read it from
     * executor tasks.
     */
    private UnifiedVivoRewardVideoAd mRewardVideoAD;
    /**
     * Price as a string, set only when a bidding load succeeds; otherwise it stays null and is
     * passed as null to the click, view and show reports.
     */
    private String mEcpm;
    /**
     * Network slot id, read inside the load task and sent with every report.
     */
    private String mAid;
    private AdSdkConfigModel mAdSdkConfigModel;
    /**
     * Optional waterfall config; only showAd uses it, for its ads id.
     */
    private AdSdkConfigModel mWfAdSdkConfigModel;
    private LorveviaAdParam lorveviaAdParam;
    private MgCustomerRewardListener rewardListener;


    /**
     * Reads the ad field on the shared executor and waits at most 500 ms. A timeout, interruption
     * or task failure is caught, and it and a null result both give not ready. Ready here means
     * only that the ad object has been built, not that loading has finished.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Callable callable = new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return (mRewardVideoAD!= null)?MediationConstant.AdIsReadyStatus.AD_IS_READY:MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        };
        Future<MediationConstant.AdIsReadyStatus> future = AsyncExecutor.executor.submit(callable);
        try {
            MediationConstant.AdIsReadyStatus readyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (readyStatus != null) {
              return readyStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }



    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {

        LorveviaAdConfig lorveviaAdConfig = AdSdkHelper.adConfig;
        String vivoAppid = null;
        if (lorveviaAdConfig!=null) {
            vivoAppid = lorveviaAdConfig.getVivoAppId();
        }

        // Fails at once with 4000019 before the slot is read, so no report is sent for a missing
        // app id.
        if (TextUtils.isEmpty(vivoAppid)) {
            callLoadFail(4000019, "不支持该渠道");
            return;
        }


        if (adSlot.getMediationAdSlot() != null) {
            // The values sit under fixed keys in the mediation slot's extra map; a value of the
            // wrong type throws ClassCastException here, outside the try below.
            if  (adSlot.getMediationAdSlot().getExtraObject() != null) {
                Map<String,Object> extraObject = adSlot.getMediationAdSlot().getExtraObject();
                mAdSdkConfigModel = (AdSdkConfigModel) extraObject.get("extra_key_ad_sdk_config");
                mWfAdSdkConfigModel = (AdSdkConfigModel) extraObject.get("extra_key_ad_wf_sdk_config");
                lorveviaAdParam = (LorveviaAdParam) extraObject.get("extra_key_ad_lorvevia_ad_param");
                rewardListener = (MgCustomerRewardListener) extraObject.get("extra_key_ad_lorvevia_ad_listneer");
            }
        }

        // The waterfall config may be missing, but config, param and listener are all required; if
        // any is absent, the load fails with 5000001.
        if (mAdSdkConfigModel != null && lorveviaAdParam != null && rewardListener != null)  {

        } else {
            callLoadFail(5000001, "激励视频广告参数错误");
            return;
        }



        // Everything below runs off the caller's thread, so load returns before the ad exists, and
        // success or failure arrives later through the callbacks.
        AsyncExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                try {

                    mAid = mediationCustomServiceConfig.getADNNetworkSlotId();

                    AdLogger.log("vivo reward bidding:doing");

                    AdParams.Builder adParamsBuilder = new AdParams.Builder(mAid);
                    String appname = AdSdkHelper.getAppName();
                    // The back link carries an empty URL and only the app name.
                    BackUrlInfo urlInfo = new BackUrlInfo("",appname);

                    adParamsBuilder.setBackUrlInfo(urlInfo);
                    AdParams adParams = adParamsBuilder.build();

                    mRewardVideoAD = new UnifiedVivoRewardVideoAd(context,adParams,new UnifiedVivoRewardVideoAdListener(){

                        @Override
                        public void onAdClick() {
                            AdLogger.log("vivo reward bidding:onAdClick");
                            if (rewardListener != null) {
                                rewardListener.onAdClick();
                            }
                            // Click, view and show reports share the leading fields "1", "1", "6"
                            // and differ only in the report call and trailing values.
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvClick(mAdSdkConfigModel.getSessionId(), "1", "1", "6",
                                        mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            AdLogger.log("vivo reward bidding:onADClose");
                            if (rewardListener != null) {
                                rewardListener.onAdClose();
                            }
                        }

                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {

                            // If the SDK passes a null error, the failure is still reported, with
                            // code -1 and an empty message.
                            int errorCode = -1;
                            String errorMsg = "";
                            if (vivoAdError != null) {
                                errorCode = vivoAdError.getCode();
                                errorMsg = vivoAdError.getMsg();
                            }

                            // The parsed code appears only in the log text; the report and
                            // callLoadFail below use the raw errorCode.
                            AdLogger.log("vivo reward bidding:onerror-code:" + AdSdkHelper.parseSignedInt("14", errorCode) + "-message:" + errorMsg);
                            AdSdkHelper.reportAdvFail(mAdSdkConfigModel.getSessionId(),
                                    "1", "1", "6", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(),
                                    errorCode + "", errorMsg);

                            callLoadFail(errorCode, errorMsg);
                        }

                        @Override
                        public void onAdReady() {
                            AdLogger.log("vivo reward bidding:onADLoad");
                            if (mRewardVideoAD != null) {
                                // In bidding, a negative price is clamped to zero; for example,
                                // getPrice of -5 becomes 0, mEcpm becomes "0.0" and
                                // callLoadSuccess gets 0.0. Outside bidding, no price is passed
                                // and mEcpm stays null.
                                if (isBidding()) {
                                    double ecpm = mRewardVideoAD.getPrice();
                                    if (ecpm < 0){
                                        ecpm = 0;
                                    }
                                    AdLogger.log("vivo reward bidding ecpm:" + (ecpm));
                                    mEcpm = Double.toString(ecpm);
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }

                            } else {
                                // Reached only if the field was cleared, for example by onDestroy,
                                // before the ready callback arrived.
                                callLoadFail(4000017,"广告物料为空");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.log("vivo reward bidding:onAdShow");
                            if (rewardListener != null) {
                                rewardListener.onAdShow();
                            }
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvView(mAdSdkConfigModel.getSessionId(), "1", "1", "6",
                                        mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(),
                                        mEcpm);
                            }

                        }

                        @Override
                        public void onRewardVerify() {
                            AdLogger.log("vivo reward bidding:onReward");

                            if (rewardListener != null) {
                                // The reward is always passed as verified, with no amount or name.
                                rewardListener.onReward(true);
                            }
                        }
                    });
                    // Only video errors and completion are forwarded; start, play, pause and cache
                    // events are ignored.
                    mRewardVideoAD.setMediaListener(new MediaListener() {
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
                        public void onVideoError(VivoAdError vivoAdError) {
                            AdLogger.log("vivo reward bidding:onVideoError");
                            if (rewardListener != null) {
                                rewardListener.onVideoError();
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            AdLogger.log("vivo reward bidding:onVideoComplete");

                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }

                        }

                        @Override
                        public void onVideoCached() {

                        }
                    });

                    // The query report is sent just before loadAd, so each load attempt that gets
                    // this far is reported once before any result.
                    AdSdkHelper.reportAdvQuery(mAdSdkConfigModel.getSessionId(), "1", "1", "6", mAdSdkConfigModel.getPlanId(),
                            mAid, mAdSdkConfigModel.getAds_id());
                    mRewardVideoAD.loadAd();

                } catch (Exception | Error e) {
                    // Any Exception or Error thrown while building the ad, reporting the query or
                    // starting the load becomes the same parameter-error failure code, whatever
                    // the cause.
                    callLoadFail(5000001,"激励视频广告参数错误");
                }
            }
        });
    }


    /**
     * Passes the loss reason through unchanged and the winner price truncated to int, for example
     * 12.9 becomes 12. This runs on a worker, ignores the map and swallows exceptions.
     */
    @Override
    public void bidLoseNotify(final double winnerPrice, final int lossReason, Map<String, Object> map) {
        AdLogger.log("vivo reward bidding:bidLoseNotify");
        AsyncExecutor.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        mRewardVideoAD.sendLossNotification(lossReason,
                                (int) winnerPrice);
                        AdLogger.log("vivo reward bidding:sendLossNotification");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void bidWinNotify(final double winnerPrice, Map<String, Object> map) {
        AdLogger.log("vivo reward bidding:bidWinNotify");
        AsyncExecutor.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        mRewardVideoAD.sendWinNotification((int) winnerPrice);
                        AdLogger.log("vivo reward bidding:sendWinNotification");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getAdnLoseReason(int lossReason) {
        if (MediationConstant.BiddingLossReason.LOW_PRICE.getLossReason() == lossReason) {
            //竞价失败：价格过低
            return 1;
        } else if (MediationConstant.BiddingLossReason.TIME_OUT.getLossReason() == lossReason) {
            //竞价失败：超时失败
            return 2;
        } else if (MediationConstant.BiddingLossReason.NO_AD.getLossReason() == lossReason) {
            //竞价失败：无广告填充
            return 3;
        } else {
            // Any reason not matched above, including unknown codes, maps to 10001.
            return 10001;
        }
    }


    /**
     * The base class is torn down first and the field is cleared later on a worker. After that,
     * readiness reports not ready, and show and the bid notifications do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLogger.log("vivo reward bidding:onDestroy");
        AsyncExecutor.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        mRewardVideoAD = null;
                        AdLogger.log("vivo reward bidding:onDestroy done");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        // Showing is queued to a worker and does nothing if the activity or the ad is null.
        AsyncExecutor.runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    if  (mRewardVideoAD != null) {
                        mRewardVideoAD.showAd(activity);
                    }
                }
            }
        });

        // This report runs at once on the caller's thread, whether or not the queued show actually
        // happens.
        if (mAdSdkConfigModel != null) {
            // The placeholder ads id is used only when no waterfall config came with the slot.
            String wf_ads_id = "mock1";
            if (mWfAdSdkConfigModel != null) {
                wf_ads_id = mWfAdSdkConfigModel.getAds_id();
            }
            AdSdkHelper.reportGroView(mAdSdkConfigModel.getSessionId(), "1", "1", "6", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), wf_ads_id,
                    mEcpm);
        }
    }

}
