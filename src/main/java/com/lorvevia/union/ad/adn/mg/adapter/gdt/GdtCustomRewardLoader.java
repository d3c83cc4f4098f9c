/*
 * Connects a GDT rewarded video to the mediation bidding flow. load first checks that a GDT app id
 * is configured and pulls config models, ad parameters and a listener from the slot extras. A
 * background task then builds the RewardVideoAD, sends a query report and starts loading. The ad's
 * callbacks report load success with its eCPM as the bid, forward exposure, click, reward,
 * completion and close to the listener, and send view, click and failure reports. Readiness, show,
 * win and loss notices, and destroy all act on the mRewardVideoAD field that load sets and
 * onDestroy clears.
 */
package com.lorvevia.union.ad.adn.mg.adapter.gdt;

import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;
import app.union.ad.base.util.AsyncExecutor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.mediation.bidding.BiddingRewardLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtCustomRewardLoader extends BiddingRewardLoader {
    /**
     * Shared between the load task, the SDK callbacks and the posted show, notice and destroy
     * tasks; set by load and cleared by onDestroy.
     */
    private RewardVideoAD mRewardVideoAD;
    private LorveviaAdParam lorveviaAdParam;
    private AdSdkConfigModel mAdSdkConfigModel;
    private AdSdkConfigModel mWfAdSdkConfigModel;
    private MgCustomerRewardListener rewardListener;

    /**
     * Network slot id from the service config, filled in by the load task and reused in every
     * report.
     */
    private String mAid;
    /**
     * Bid price as text, set only on a bidding load success; after a non-bidding load it stays
     * null or keeps an older value.
     */
    private String mEcpm;

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Callable readyCheck = new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mRewardVideoAD != null && mRewardVideoAD.isValid()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        };
        // The caller blocks for at most 500 ms. A timeout, interruption, task exception or null
        // result all lead to AD_IS_NOT_READY.
        Future<MediationConstant.AdIsReadyStatus> future = AsyncExecutor.executor.submit(readyCheck);
        try {
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) return status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // This is the same condition under which GdtCustomInit skips SDK init, so loading fails at
        // once instead of reaching an uninitialized SDK.
        if (TextUtils.isEmpty(AdSdkHelper.adConfig != null ? AdSdkHelper.adConfig.getGdtAppId() : null)) {
            callLoadFail(4000019, "\u4e0d\u652f\u6301\u8be5\u6e20\u9053");
            return;
        }
        // Extras are optional here, but a missing main config, ad parameters or listener fails the
        // next check; fields are only overwritten when extras exist.
        if (adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            Map<String, Object> map = adSlot.getMediationAdSlot().getExtraObject();
            mAdSdkConfigModel = (AdSdkConfigModel)  map.get("extra_key_ad_sdk_config");
            mWfAdSdkConfigModel = (AdSdkConfigModel)  map.get("extra_key_ad_wf_sdk_config");
            lorveviaAdParam = (LorveviaAdParam) map.get("extra_key_ad_lorvevia_ad_param");
            rewardListener = (MgCustomerRewardListener) map.get("extra_key_ad_lorvevia_ad_listneer");
        }
        // mAdSdkConfigModel and lorveviaAdParam are dereferenced unguarded in the task below.
        // mWfAdSdkConfigModel may stay null and only changes the waterfall id reported on show.
        if (mAdSdkConfigModel == null || lorveviaAdParam == null || rewardListener == null) {
            callLoadFail(5000001, "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u53c2\u6570\u9519\u8bef");
            return;
        }
        // load returns right away, and success or failure is reported later from this task or from
        // the ad callbacks.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mAid = mediationCustomServiceConfig.getADNNetworkSlotId();
                    AdLogger.log("gdt reward bidding:doing");
                    mRewardVideoAD = new RewardVideoAD(context, mAid, new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            AdLogger.log("gdt reward bidding:onADLoad");
                            // The field can already be null if the task posted by onDestroy ran
                            // before the SDK called back.
                            if (mRewardVideoAD != null) {
                                // In bidding mode the SDK price becomes the bid, with negatives
                                // clamped to zero, so -1 is reported as 0. Otherwise success
                                // carries no price and mEcpm is left unchanged.
                                if (isBidding()) {
                                    double ecpm = mRewardVideoAD.getECPM();
                                    if (ecpm < 0) ecpm = 0;
                                    AdLogger.log("gdt reward bidding ecpm:" + ecpm);
                                    mEcpm = Double.toString(ecpm);
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                            } else {
                                callLoadFail(4000017, "\u5e7f\u544a\u7269\u6599\u4e3a\u7a7a");
                            }
                        }

                        @Override
                        public void onVideoCached() {
                        }

                        @Override
                        public void onADShow() {
                        }

                        // Exposure, not onADShow, drives the listener's show callback and the view
                        // report.
                        @Override
                        public void onADExpose() {
                            AdLogger.log("gdt reward bidding:onAdShow");
                            if (rewardListener != null) {
                                rewardListener.onAdShow();
                            }
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvView(mAdSdkConfigModel.getSessionId(), "1", "1",
                                        "3", mAdSdkConfigModel.getPlanId(), mAid,
                                        mAdSdkConfigModel.getAds_id(), mEcpm);
                            }
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            AdLogger.log("gdt reward bidding:onReward");
                            if (rewardListener != null) {
                                rewardListener.onReward(true);
                            }
                        }

                        @Override
                        public void onADClick() {
                            AdLogger.log("gdt reward bidding:onADClick");
                            if (rewardListener != null) {
                                rewardListener.onAdClick();
                            }
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvClick(mAdSdkConfigModel.getSessionId(), "1", "1",
                                        "3", mAdSdkConfigModel.getPlanId(), mAid,
                                        mAdSdkConfigModel.getAds_id(), mEcpm);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.log("gdt reward bidding:onVideoComplete");
                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onADClose() {
                            AdLogger.log("gdt reward bidding:onADClose");
                            if (rewardListener != null) {
                                rewardListener.onAdClose();
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            // These defaults apply only when the SDK passes no error object.
                            int errorCode = 4000011;
                            String errorMsg = "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25";
                            if (adError != null) {
                                errorCode = adError.getErrorCode();
                                errorMsg = adError.getErrorMsg();
                            }
                            AdLogger.log("gdt reward bidding:onerror-code:" + AdSdkHelper.parseSignedInt("11", errorCode) + "-message:" + errorMsg);
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvFail(mAdSdkConfigModel.getSessionId(), "1", "1",
                                        "3", mAdSdkConfigModel.getPlanId(), mAid,
                                        mAdSdkConfigModel.getAds_id(), errorCode + "", errorMsg);
                            }
                            // The code and message just reported are also passed to the mediation
                            // failure callback.
                            callLoadFail(errorCode, errorMsg);
                        }
                    }, lorveviaAdParam.getVolumeOn());
                    // The query report goes out after the ad object exists and before loadAD
                    // starts the request.
                    AdSdkHelper.reportAdvQuery(mAdSdkConfigModel.getSessionId(), "1", "1",
                            "3", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id());
                    mRewardVideoAD.loadAD();
                } catch (Exception | Error exception) {
                    callLoadFail(5000001, "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u53c2\u6570\u9519\u8bef");
                }
            }
        });
    }

    @Override
    public void bidLoseNotify(double winnerPrice, int loseReason, Map<String, Object> extraInfo) {
        AdLogger.log("gdt reward bidding:bidLoseNotify");
        // The notice runs later through AsyncExecutor.post and does nothing if the ad was never
        // created or has been destroyed.
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        Map<String, Object> lossMap = new HashMap<>();
                        // The cast truncates toward zero, so a winning price of 48.9 is sent as
                        // 48.
                        lossMap.put("winPrice", (int) winnerPrice);
                        lossMap.put("lossReason", loseReason);
                        lossMap.put("adnId", 2);
                        mRewardVideoAD.sendLossNotification(lossMap);
                        AdLogger.log("gdt reward bidding:sendLossNotification");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void bidWinNotify(double eCPM, Map<String, Object> extraInfo) {
        AdLogger.log("gdt reward bidding:bidWinNotify");
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        Map<String, Object> winMap = new HashMap<>();
                        // Truncated the same way as the loss price: 30.7 is sent as 30.
                        winMap.put("expectCostPrice", (int) eCPM);
                        mRewardVideoAD.sendWinNotification(winMap);
                        AdLogger.log("gdt reward bidding:sendWinNotification");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getAdnLoseReason(int bidFailureReason) {
        // Only a low-price loss maps to 1; every other mediation reason maps to 10001.
        if (MediationConstant.BiddingLossReason.LOW_PRICE.getLossReason() == bidFailureReason) {
            return 1;
        }
        return 10001;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. Clearing the field is posted, so it takes effect later,
        // after which readiness checks return not ready and the show, win and loss tasks do
        // nothing.
        super.onDestroy();
        AdLogger.log("gdt reward bidding:onDestroy");
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        mRewardVideoAD = null;
                        AdLogger.log("gdt reward bidding:onDestroy done");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The show is posted, so the view report below is sent without waiting for it and whether
        // or not the ad actually shows.
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The show is skipped without notice when there is no activity or no ad, or when
                // the ad is no longer valid.
                if (activity != null && mRewardVideoAD != null && mRewardVideoAD.isValid()) {
                    mRewardVideoAD.showAD(activity);
                }
            }
        });
        if (mAdSdkConfigModel != null) {
            // "mock1" is used when no waterfall config came with the extras, which load allows.
            String wfAid = "mock1";
            if (mWfAdSdkConfigModel != null) {
                wfAid = mWfAdSdkConfigModel.getAds_id();
            }
            AdSdkHelper.reportGroView(mAdSdkConfigModel.getSessionId(), "1", "1",
                    "3", mAdSdkConfigModel.getPlanId(), mAid,
                    mAdSdkConfigModel.getAds_id(), wfAid, mEcpm);

        }
    }
}
