/*
 * Custom mediation loader that loads, bids on and shows a Baidu reward video. load reads the Baidu
 * app id and the config, param and listener objects from the slot extras, then builds and loads
 * the Baidu ad on AsyncExecutor. Baidu callbacks report the load result to mediation, with a
 * parsed eCPM when bidding, and forward play events to the shared MgCustomerRewardListener along
 * with view, click and failure reports. Bid results, destroy and show are posted to AsyncExecutor,
 * and isReadyCondition waits up to 500 ms for a ready check there. Fields set by load are read by
 * later callbacks and by showAd.
 */
package com.lorvevia.union.ad.adn.mg.adapter.bd;

import lib.ad.union.common.log.AdLogger;
import app.union.ad.base.util.AsyncExecutor;

import ad.mediation.bidding.BiddingRewardLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.sdk.AdSdkHelper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BdCustomRewardLoader extends BiddingRewardLoader {
    /**
     * Set on the executor thread in load and cleared by the task posted in onDestroy; null means
     * not built yet or already destroyed.
     */
    private RewardVideoAd mRewardVideoAD;
    private String mAid;
    /**
     * String form of the bidding price, set in onAdLoaded; non-bidding loads leave it unchanged,
     * and it is passed as is to the view, click and show reports.
     */
    private String mEcpm;
    private AdSdkConfigModel mAdSdkConfigModel;
    /**
     * Optional waterfall config, read only by showAd to pick the highest ad id for the show
     * report.
     */
    private AdSdkConfigModel mWfAdSdkConfigModel;
    private LorveviaAdParam lorveviaAdParam;
    private MgCustomerRewardListener rewardListener;

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Callable<MediationConstant.AdIsReadyStatus> isReadyTask = new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return mRewardVideoAD != null && mRewardVideoAD.isReady() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        };

        // The ready check runs on AsyncExecutor while the caller blocks for at most 500 ms; a
        // timeout, interruption or failure in the task falls through to AD_IS_NOT_READY.
        Future<MediationConstant.AdIsReadyStatus> submit = AsyncExecutor.INSTANCE.submit(isReadyTask);
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = submit.get(500, TimeUnit.MILLISECONDS);
            return adIsReadyStatus != null ? adIsReadyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot slot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        String bdAppid;
        if (AdSdkHelper.adConfig != null) {
            bdAppid = AdSdkHelper.adConfig.getBaiduAppId();
        } else {
            bdAppid = null;
        }
        if (TextUtils.isEmpty(bdAppid)) {
            //sdk app id 为空，就当作渠道未接入处理
            callLoadFail(4000019, "不支持该渠道");
            return;
        }
        // Extras are read only when present; otherwise the four fields keep their earlier values,
        // which are null on a fresh loader and so trigger the parameter failure below.
        if (slot.getMediationAdSlot() != null && slot.getMediationAdSlot().getExtraObject() != null) {
            Map<String, Object> extraObject = slot.getMediationAdSlot().getExtraObject();
            mAdSdkConfigModel = (AdSdkConfigModel) extraObject.get("extra_key_ad_sdk_config");
            mWfAdSdkConfigModel = (AdSdkConfigModel) extraObject.get("extra_key_ad_wf_sdk_config");
            lorveviaAdParam = (LorveviaAdParam) extraObject.get("extra_key_ad_lorvevia_ad_param");
            rewardListener = (MgCustomerRewardListener) extraObject.get("extra_key_ad_lorvevia_ad_listneer");
        }
        // mWfAdSdkConfigModel is optional; a missing config, param or listener fails the load with
        // 5000001 before any SDK work starts.
        if (mAdSdkConfigModel == null || lorveviaAdParam == null || rewardListener == null) {
            callLoadFail(5000001, "激励视频广告参数错误");
            return;
        }

        // Construction and loading happen on AsyncExecutor, so load returns at once and the
        // outcome arrives later through callLoadSuccess or callLoadFail.
        AsyncExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mAid = mediationCustomServiceConfig.getADNNetworkSlotId();
                    AdLogger.log("bd reward bidding:doing");
                    mRewardVideoAD = new RewardVideoAd(context, mAid, new RewardVideoAd.RewardVideoAdListener() {
                        @Override
                        public void onAdLoaded() {
                            AdLogger.log("bd reward bidding:onADLoad");
                            // mRewardVideoAD is null here if onDestroy already cleared it, and the
                            // load is then failed.
                            if (mRewardVideoAD != null) {
                                // In bidding mode the Baidu eCPM string becomes the bid price, and
                                // unparsable or negative values become 0: "abc" gives 0.0, "-5"
                                // gives 0.0, and "120" gives 120.0 with mEcpm set to "120.0".
                                if (isBidding()) {
                                    String ecpm = mRewardVideoAD.getECPMLevel();
                                    double price;
                                    try {
                                        price = Double.parseDouble(ecpm);
                                    } catch (Exception e) {
                                        price = 0;
                                    }
                                    if (price < 0) {
                                        // 数据异常认为是0
                                        price = 0;
                                    }
                                    AdLogger.log("bd reward bidding ecpm:" + price);
                                    mEcpm = Double.toString(price);
                                    callLoadSuccess(price);
                                } else {
                                    // Waterfall loads report success with no price and leave mEcpm
                                    // unchanged.
                                    callLoadSuccess();
                                }
                            } else {
                                callLoadFail(4000017, "广告物料为空");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.log("bd reward bidding:onAdShow");
                            if (rewardListener != null) {
                                rewardListener.onAdShow();
                            }
                            if (mAdSdkConfigModel != null) {
                                // The view report combines the config's session, plan and ad ids
                                // with the slot id and mEcpm; the click report below uses the same
                                // arguments.
                                AdSdkHelper.reportAdvView(mAdSdkConfigModel.getSessionId(), "1", "1", "5", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.log("bd reward bidding:onAdClick");
                            if (rewardListener != null) {
                                rewardListener.onAdClick();
                            }
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvClick(mAdSdkConfigModel.getSessionId(), "1", "1", "5", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }
                        }

                        @Override
                        public void onAdClose(float playScale) {
                            AdLogger.log("bd reward bidding:onADClose");
                            if (rewardListener != null) {
                                rewardListener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoDownloadSuccess() {

                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            AdLogger.log("bd reward bidding:onVideoError");
                            if (rewardListener != null) {
                                rewardListener.onVideoError();
                            }
                        }

                        @Override
                        public void playCompletion() {
                            AdLogger.log("bd reward bidding:onVideoComplete");
                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onAdSkip(float playScale) {
                            AdLogger.log("bd reward bidding:onSkippedVideo");
                            if (rewardListener != null) {
                                rewardListener.onSkippedVideo();
                            }
                        }

                        @Override
                        public void onAdFailed(String message) {
                            AdLogger.log("bd reward bidding:onerror-code:" + AdSdkHelper.parseSignedInt("13", -1) + "-message:" + message);
                            // mAdSdkConfigModel was checked non-null in load before the ad was
                            // built; the failure report and callLoadFail both use code -1 and pass
                            // the SDK message through.
                            AdSdkHelper.reportAdvFail(mAdSdkConfigModel.getSessionId(), "1", "1", "5", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), -1 + "", message);
                            callLoadFail(-1, message);
                        }

                        @Override
                        public void onRewardVerify(boolean success) {
                            // Logged as onReward regardless of the verification result.
                            AdLogger.log("bd reward bidding:onReward");
                            if (rewardListener != null) {
                                // The SDK's verification result is forwarded as given.
                                rewardListener.onReward(success);
                            }
                        }
                    });
                    mRewardVideoAD.setDownloadAppConfirmPolicy(1);
                    // The query report is sent before load() starts, so it comes ahead of the
                    // reports that the load callbacks trigger.
                    AdSdkHelper.reportAdvQuery(mAdSdkConfigModel.getSessionId(), "1", "1", "5", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id());
                    mRewardVideoAD.load();
                } catch (Exception | Error e) {
                    callLoadFail(5000001, "激励视频广告参数错误");
                }
            }
        });

    }

    @Override
    public void bidLoseNotify(final double winnerPrice, final int loseReason, Map<String, Object> extras) {
        AdLogger.log("bd reward bidding:bidLoseNotify");
        // Runs on AsyncExecutor; it does nothing if the ad was never built or was already
        // destroyed, and SDK exceptions are swallowed.
        AsyncExecutor.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        Map<String, Object> ext = new HashMap<>();
                        // The winner price is truncated to an int for Baidu, so 152.9 becomes 152,
                        // and loseReason is sent as its decimal string.
                        ext.put("ecpm", (int) winnerPrice);
                        ext.put("adn", 1);

                        mRewardVideoAD.biddingFail("" + loseReason, ext);
                        AdLogger.log("bd reward bidding:sendLossNotification");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void bidWinNotify(final double winnerPrice, Map<String, Object> extras) {
        AdLogger.log("bd reward bidding:bidWinNotify");
        AsyncExecutor.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        // The win price is sent as Double's string form: 152.9 gives "152.9" and
                        // 100 gives "100.0".
                        mRewardVideoAD.biddingSuccess(Double.valueOf(winnerPrice).toString());
                        AdLogger.log("bd reward bidding:sendWinNotification");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getAdnLoseReason(int loseReason) {
        // Maps mediation loss reasons to the codes returned here: low price gives 203, timeout
        // gives 100, and any other reason gives 900.
        if (MediationConstant.BiddingLossReason.LOW_PRICE.getLossReason() == loseReason) {
            return 203;
        } else if (MediationConstant.BiddingLossReason.TIME_OUT.getLossReason() == loseReason) {
            return 100;
        } else {
            return 900;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLogger.log("bd reward bidding:onDestroy");
        // The clearing is posted after super.onDestroy and only drops the reference, so a later
        // show or bid notification finds null and does nothing, and isReadyCondition returns
        // AD_IS_NOT_READY.
        AsyncExecutor.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAD != null) {
                        mRewardVideoAD = null;
                        AdLogger.log("bd reward bidding:onDestroy done");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        // The show is posted and silently skipped when the activity is null or the ad is missing
        // or not ready; Baidu's show() itself takes no activity.
        AsyncExecutor.postTask(new Runnable() {
            @Override
            public void run() {
                if (activity != null && mRewardVideoAD != null) {
                    if (mRewardVideoAD.isReady()) {
                        mRewardVideoAD.setShowDialogOnSkip(false);
                        mRewardVideoAD.setUseRewardCountdown(true);
                        mRewardVideoAD.show();
                    }
                }
            }
        });
        // The show report runs on the calling thread right after posting, so it is sent even if
        // the posted show is later skipped.
        if (mAdSdkConfigModel != null) {
            // Without a waterfall config, the highest ad id falls back to the literal "mock1".
            String highestAdId = mWfAdSdkConfigModel != null ? mWfAdSdkConfigModel.getAds_id() : "mock1";
            AdSdkHelper.reportGroView(mAdSdkConfigModel.getSessionId(), "1", "1", "5", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), highestAdId, mEcpm);
        }
    }
}
