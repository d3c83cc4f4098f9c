/*
 * Adapts the MobAd RewardVideoAd to the mediation layer's bidding reward loader. load checks the
 * app id and the config objects passed through the slot's extras, then builds the ad on a
 * background thread. The ad's listener turns SDK callbacks into load results, tracking reports and
 * calls on the caller-supplied reward listener. The fields set during load are state shared with
 * isReadyCondition, showAd, the bid win and loss notifications and onDestroy, so load must run
 * first; until then those methods see a null ad and do nothing or report not ready.
 */
package com.lorvevia.union.ad.adn.mg.adapter.oppo;

import lib.ad.union.common.log.AdLogger;
import app.union.ad.base.util.AsyncExecutor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.mediation.bidding.BiddingRewardLoader;

import app.ads.sdk.AdSdkHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.BiddingLossReason;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class OppoCustomRewardLoader extends BiddingRewardLoader {
    /**
     * Slot id from the service config; it is filled inside the load task, so it stays null in any
     * report sent before that task runs.
     */
    private String mAid;
    /**
     * Price string sent with view, click and show reports; only the bidding path of onAdSuccess
     * sets it, so otherwise it keeps its previous value, null on a new instance.
     */
    private String mEcpm;
    private RewardVideoAd mRewardVideoAd;
    private AdSdkConfigModel mAdSdkConfigModel;
    /**
     * Optional config whose ads id is reported by showAd; load does not require it.
     */
    private AdSdkConfigModel mWfAdSdkConfigModel;
    private MgCustomerRewardListener rewardListener;
    private LorveviaAdParam lorveviaAdParam;

    @Override
    public AdIsReadyStatus isReadyCondition() {
        Callable<AdIsReadyStatus> task = new Callable<AdIsReadyStatus>() {
            @Override
            public AdIsReadyStatus call() throws Exception {
                // Both the null check and isReady run inside the task, on an executor thread
                // rather than the caller's.
                if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                    return AdIsReadyStatus.AD_IS_READY;
                } else {
                    return AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        };
        Future<AdIsReadyStatus> submit = AsyncExecutor.executor.submit(task);
        try {
            // The caller waits at most 500 ms; a timeout, an interruption or an exception from the
            // task all fall through to AD_IS_NOT_READY.
            AdIsReadyStatus adIsReadyStatus = submit.get(500, TimeUnit.MILLISECONDS);
            return adIsReadyStatus != null ? adIsReadyStatus : AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        LorveviaAdConfig adConfig = AdSdkHelper.adConfig;
        String oppoAppId = adConfig != null ? adConfig.getOppoAppId() : null;
        // Without an app id the load fails at once, before any extras are read.
        if (TextUtils.isEmpty(oppoAppId)) {
            callLoadFail(4000019, "不支持该渠道");
            return;
        }
        // Fields are overwritten only when extras exist, so a load without extras keeps the
        // objects from an earlier load.
        if (adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            Map<String, Object> extras = adSlot.getMediationAdSlot().getExtraObject();
            mAdSdkConfigModel = (AdSdkConfigModel) extras.get("extra_key_ad_sdk_config");
            mWfAdSdkConfigModel = (AdSdkConfigModel) extras.get("extra_key_ad_wf_sdk_config");
            lorveviaAdParam = (LorveviaAdParam) extras.get("extra_key_ad_lorvevia_ad_param");
            rewardListener = (MgCustomerRewardListener) extras.get("extra_key_ad_lorvevia_ad_listneer");
        }
        // The sdk config, the ad param and the reward listener are all required; the waterfall
        // config may be null.
        if (mAdSdkConfigModel == null || lorveviaAdParam == null || rewardListener == null) {
            callLoadFail(5000001, "激励视频广告参数错误");
            return;
        }
        AsyncExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // From here on everything runs off the calling thread, and failures reach the
                    // mediation layer only through callLoadFail.
                    mAid = mediationCustomServiceConfig.getADNNetworkSlotId();
                    AdLogger.log("oppo reward bidding:doing");
                    mRewardVideoAd = new RewardVideoAd(context, mAid, new IRewardVideoAdListener() {
                        @Override
                        public void onAdSuccess() {
                            AdLogger.log("oppo reward bidding:onADLoad");
                            if (mRewardVideoAd != null) {
                                if (isBidding()) {
                                    // In bidding mode a negative eCPM is clamped to zero before it
                                    // is reported, e.g. -1.0 becomes 0 and is stored as the string
                                    // "0.0".
                                    double price = mRewardVideoAd.getECPM();
                                    price = price < 0 ? 0 : price;
                                    AdLogger.log("oppo reward bidding ecpm:" + price);
                                    mEcpm = Double.toString(price);
                                    callLoadSuccess(price);
                                } else {
                                    callLoadSuccess();
                                }
                            } else {
                                // A success callback with no ad object, for example after
                                // onDestroy cleared the field, is turned into a load failure.
                                callLoadFail(4000017, "广告物料为空");
                            }
                        }

                        @Override
                        public void onAdFailed(int code, String msg) {
                            msg = TextUtils.isEmpty(msg) ? "" : msg;
                            AdLogger.log("oppo reward bidding:onerror-code:" + AdSdkHelper.parseSignedInt("15", code) + "-message:" + msg);
                            // The failure is reported for tracking with the SDK's raw code before
                            // the same code and message go to callLoadFail.
                            AdSdkHelper.reportAdvFail(mAdSdkConfigModel.getSessionId(),
                                    "1",
                                    "1",
                                    "7",
                                    mAdSdkConfigModel.getPlanId(),
                                    mAid,
                                    mAdSdkConfigModel.getAds_id(),
                                    code + "",
                                    msg
                            );
                            callLoadFail(code, msg);
                        }

                        @Override
                        public void onAdFailed(String msg) {
                        }

                        @Override
                        public void onLandingPageOpen() {
                        }

                        @Override
                        public void onLandingPageClose() {
                            AdLogger.log("oppo reward wf:onLandingPageClose");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.log("oppo reward bidding:onAdShow");
                            if (rewardListener != null) {
                                rewardListener.onAdShow();
                            }
                            // View and click reports carry mEcpm, which may be null when the ad
                            // was not loaded through bidding.
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvView(mAdSdkConfigModel.getSessionId(),
                                        "1",
                                        "1",
                                        "7",
                                        mAdSdkConfigModel.getPlanId(),
                                        mAid,
                                        mAdSdkConfigModel.getAds_id(),
                                        mEcpm
                                );
                            }
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            AdLogger.log("oppo reward bidding:onVideoComplete");
                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayError(String msg) {
                            AdLogger.log("oppo reward bidding:onVideoError");
                            if (rewardListener != null) {
                                rewardListener.onVideoError();
                            }
                        }

                        @Override
                        public void onVideoPlayClose(long currentPosition) {
                            AdLogger.log("oppo reward bidding:onADClose");
                            if (rewardListener != null) {
                                rewardListener.onAdClose();
                            }
                        }

                        @Override
                        public void onReward(Object... objects) {
                            AdLogger.log("oppo reward bidding:onReward");
                            if (rewardListener != null) {
                                // Every reward callback is forwarded as a granted reward, whatever
                                // arguments the SDK passes.
                                rewardListener.onReward(true);
                            }
                        }

                        @Override
                        public void onAdClick(long currentPosition) {
                            AdLogger.log("oppo reward bidding:onAdClick");
                            if (rewardListener != null) {
                                rewardListener.onAdClick();
                            }
                            if (mAdSdkConfigModel != null) {
                                AdSdkHelper.reportAdvClick(mAdSdkConfigModel.getSessionId(),
                                        "1",
                                        "1",
                                        "7",
                                        mAdSdkConfigModel.getPlanId(),
                                        mAid,
                                        mAdSdkConfigModel.getAds_id(),
                                        mEcpm
                                );
                            }
                        }
                    });
                    // The query report is sent once the ad object exists but before loadAd is
                    // called.
                    AdSdkHelper.reportAdvQuery(mAdSdkConfigModel.getSessionId(),
                            "1",
                            "1",
                            "7",
                            mAdSdkConfigModel.getPlanId(),
                            mAid,
                            mAdSdkConfigModel.getAds_id()
                    );
                    // The fetch timeout comes from the sdk config's request_timeout.
                    RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(mAdSdkConfigModel.getRequest_timeout()).build();
                    mRewardVideoAd.loadAd(rewardVideoAdParams);
                } catch (Exception | Error e) {
                    callLoadFail(5000001, "激励视频广告参数错误");
                }
            }
        });
    }

    @Override
    public void bidLoseNotify(final double winnerPrice, final int loseReason, Map<String, Object> extra) {
        AdLogger.log("oppo reward bidding:bidLoseNotify");
        AsyncExecutor.runBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAd != null) {
                        // The mediation layer's loss reason is passed on as received, and the
                        // winning source is always sent as other.
                        int lossReason = loseReason;
                        String highAdnSourceType = "other";
                        // The winner price is truncated to an int, e.g. 12.9 becomes 12.
                        mRewardVideoAd.notifyRankLoss(lossReason, highAdnSourceType, (int) winnerPrice);
                        AdLogger.log("oppo reward bidding:sendLossNotification");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void bidWinNotify(final double winnerPrice, Map<String, Object> extra) {
        AdLogger.log("oppo reward bidding:bidWinNotify");
        // Win and loss notices run in the background with errors swallowed, and are dropped if the
        // ad was never built or was already destroyed.
        AsyncExecutor.runBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAd != null) {
                        mRewardVideoAd.notifyRankWin((int) winnerPrice);
                        AdLogger.log("oppo reward bidding:sendWinNotification");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getAdnLoseReason(int reason) {
        if (BiddingLossReason.LOW_PRICE.getLossReason() == reason) {
            return 1;
        } else if (BiddingLossReason.TIME_OUT.getLossReason() == reason) {
            return 2;
        } else if (BiddingLossReason.NO_AD.getLossReason() == reason || BiddingLossReason.AD_DATA_ERROR.getLossReason() == reason) {
            return 3;
        }
        return 4;
    }

    @Override
    public void onDestroy() {
        // The SDK object is released in the background and the field is cleared, so later
        // readiness checks, shows and notifications see null and skip.
        super.onDestroy();
        AdLogger.log("oppo reward bidding:onDestroy");
        AsyncExecutor.runBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardVideoAd != null) {
                        mRewardVideoAd.destroyAd();
                        mRewardVideoAd = null;
                        AdLogger.log("oppo reward bidding:onDestroy done");
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        AsyncExecutor.runBackground(new Runnable() {
            @Override
            public void run() {

                // Showing also happens on a background thread and only if the ad reports ready;
                // the activity is checked for null but not handed to the SDK.
                if (activity != null && mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                    mRewardVideoAd.showAd();
                }
            }
        });

        // The show report is sent on the calling thread whether or not the ad actually gets shown,
        // and may run before the background show task.
        if (mAdSdkConfigModel != null) {
            String wfAdsId = "mock1";
            // Without a waterfall config, the literal mock1 is reported as the waterfall ads id.
            if (mWfAdSdkConfigModel != null) {
                wfAdsId = mWfAdSdkConfigModel.getAds_id();
            }
            AdSdkHelper.reportGroView(mAdSdkConfigModel.getSessionId(),
                    "1",
                    "1",
                    "7",
                    mAdSdkConfigModel.getPlanId(),
                    mAid,
                    mAdSdkConfigModel.getAds_id(),
                    wfAdsId,
                    mEcpm
            );
        }
    }
}
