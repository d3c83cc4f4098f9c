/*
 * Adapts Kuaishou rewarded video to the mediation bidding loader. load checks for a Kuaishou app
 * id and pulls a config model, ad param and listener from the ad slot's extra map. It then
 * requests an ad on the executor and reports success (with eCPM when bidding) or failure. The
 * loaded ad sits in mKsRewardVideoAd, which isReadyCondition, the bid win and lose notifications,
 * showAd and onDestroy all read, so those do nothing useful until a load has succeeded. showAd
 * attaches the same event forwarding for the first play and for play-again, relaying events to
 * rewardListener and sending view and click reports.
 */
package com.lorvevia.union.ad.adn.mg.adapter.ks;

import lib.ad.union.common.log.AdLogger;
import app.union.ad.base.util.AsyncExecutor;
import app.ads.sdk.AdSdkHelper;
import ad.mediation.bidding.BiddingRewardLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsCustomRewardLoader extends BiddingRewardLoader {

    /**
     * Supplies the session id, plan id and ads id passed to every report; load fails without it.
     */
    private AdSdkConfigModel mAdSdkConfigModel;
    /**
     * Optional; only read in showAd to choose the ads id for the view report.
     */
    private AdSdkConfigModel mWfAdSdkConfigModel;
    /**
     * Slot id from the service config, set on the executor during load and reused in every report.
     */
    private String mAid;
    private LorveviaAdParam lorveviaAdParam;
    private MgCustomerRewardListener rewardListener;
    /**
     * First ad from the last successful load; null before that, after an empty result, and once
     * onDestroy's task has run.
     */
    private KsRewardVideoAd mKsRewardVideoAd;
    /**
     * Set only on the bidding path of a load; otherwise it stays null and the reports receive
     * null.
     */
    private String mEcpm;

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on the executor while the caller blocks for at most 500 ms; a
        // timeout, an interruption or an exception from the callable all end in the catch and
        // yield not ready.
        Callable<MediationConstant.AdIsReadyStatus> callable = new Callable<MediationConstant.AdIsReadyStatus>() {
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mKsRewardVideoAd != null && mKsRewardVideoAd.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        };
        Future<MediationConstant.AdIsReadyStatus> future = AsyncExecutor.executor.submit(callable);
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            // Guards against a null result so the caller always receives a status.
            return null != adIsReadyStatus ? adIsReadyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        String appId = null;
        if (AdSdkHelper.adConfig != null) {
            appId = AdSdkHelper.adConfig.getKuaishouAppId();
        }
        // Without a Kuaishou app id in the global config, the load fails at once with 4000019 and
        // no request is made.
        if (TextUtils.isEmpty(appId)) {
            callLoadFail(4000019, "不支持该渠道");
            return;
        }
        // The extras are read only when both the mediation slot and its extra map exist; otherwise
        // the fields keep whatever they held before, which on a fresh instance is null and leads
        // to the failure below.
        if (adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            Map<String, Object> localExtra = adSlot.getMediationAdSlot().getExtraObject();
            mAdSdkConfigModel = (AdSdkConfigModel) localExtra.get("extra_key_ad_sdk_config");
            mWfAdSdkConfigModel = (AdSdkConfigModel) localExtra.get("extra_key_ad_wf_sdk_config");
            lorveviaAdParam = (LorveviaAdParam) localExtra.get("extra_key_ad_lorvevia_ad_param");
            rewardListener = (MgCustomerRewardListener) localExtra.get("extra_key_ad_lorvevia_ad_listneer");
        }
        // The waterfall config is not checked here because showAd falls back when it is absent.
        if (null == mAdSdkConfigModel || null == lorveviaAdParam || null == rewardListener) {
            callLoadFail(5000001, "激励视频广告参数错误");
            return;
        }

        AsyncExecutor.execute(new Runnable() {
            public void run() {
                try {
                    mAid = mediationCustomServiceConfig.getADNNetworkSlotId();
                    AdLogger.log("ks reward bidding:doing");
                    // A missing or non-numeric slot id is caught and leaves 0, so the scene is
                    // built with id 0 rather than the load aborting.
                    long aidLong = 0L;
                    try {
                        aidLong = Long.parseLong(mAid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    KsScene scene = new KsScene.Builder(aidLong).build();
                    // The query report goes out before the request, so every attempt is counted
                    // whether it later succeeds or fails. The same three literal arguments appear
                    // in every report of this class.
                    AdSdkHelper.reportAdvQuery(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id());
                    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            AdLogger.log("ks reward bidding:onerror-code:" + AdSdkHelper.parseSignedInt("12", code) + "-message:" + msg);
                            // The failure report carries the raw SDK code as a string and the
                            // message, then the same code and message go to the mediation layer.
                            AdSdkHelper.reportAdvFail(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), code + "", msg);
                            callLoadFail(code, msg);
                        }

                        @Override
                        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                            AdLogger.log("ks reward bidding:onADLoad");
                            // Only the first ad is kept; a null or empty list leaves the field
                            // null and ends in the 4000017 failure.
                            mKsRewardVideoAd = (list != null && !list.isEmpty()) ? list.get(0) : null;
                            if (null != mKsRewardVideoAd) {
                                if (isBidding()) {
                                    double ecpm = mKsRewardVideoAd.getECPM();
                                    // A negative eCPM is clamped, e.g. -1.0 becomes 0.0, so mEcpm
                                    // is "0.0" and 0.0 is the bid passed to callLoadSuccess.
                                    if (ecpm < 0.0d) {
                                        ecpm = 0.0d;
                                    }
                                    AdLogger.log("ks reward bidding ecpm:" + ecpm);
                                    mEcpm = Double.toString(ecpm);
                                    callLoadSuccess(ecpm);
                                } else {
                                    // Outside bidding no price is reported and mEcpm keeps its
                                    // earlier value.
                                    callLoadSuccess();
                                }
                            } else {
                                callLoadFail(4000017, "广告物料为空");
                            }
                        }

                        // Left empty; completion of the load is signalled only through
                        // onRewardVideoAdLoad above.
                        @Override
                        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                        }
                    });
                } catch (Exception | Error e) {
                    // Any Exception or Error thrown while reading the slot id, building the scene
                    // or issuing the request is reported with the same code as missing parameters.
                    callLoadFail(5000001, "激励视频广告参数错误");
                }
            }
        });

    }


    @Override
    public void bidLoseNotify(final double winnerPrice, int reason, Map<String, Object> extras) {
        AdLogger.log("ks reward bidding:bidLoseNotify");
        // The loss report is sent only if an ad is loaded; any exception in it is swallowed.
        AsyncExecutor.post(new Runnable() {
            public void run() {
                try {
                    if (null != mKsRewardVideoAd) {
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        // The winning price is truncated to an int, e.g. 12.9 becomes 12.
                        adExposureFailedReason.setWinEcpm((int) winnerPrice);
                        mKsRewardVideoAd.reportAdExposureFailed(2, adExposureFailedReason);
                        AdLogger.log("ks reward bidding:sendLossNotification");
                    }
                } catch (Exception ignore) {

                }
            }
        });
    }

    @Override
    public void bidWinNotify(final double winnerPrice, Map<String, Object> extras) {
        AdLogger.log("ks reward bidding:bidWinNotify");
        AsyncExecutor.post(new Runnable() {
            public void run() {
                try {
                    if (null != mKsRewardVideoAd) {
                        // Passes the truncated winning price to the ad, e.g. 8.7 becomes 8;
                        // nothing happens if no ad is loaded.
                        mKsRewardVideoAd.setBidEcpm((int) winnerPrice);
                        AdLogger.log("ks reward bidding:sendWinNotification");
                    }
                } catch (Exception ignore) {

                }
            }
        });
    }

    @Override
    public int getAdnLoseReason(int originReason) {
        // Always 0, whatever originReason is.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLogger.log("ks reward bidding:onDestroy");
        // The reference is cleared in a posted task, not immediately; after it runs,
        // isReadyCondition reports not ready and showAd and the bid notifications do nothing.
        AsyncExecutor.post(new Runnable() {
            public void run() {
                try {
                    if (null != mKsRewardVideoAd) {
                        mKsRewardVideoAd = null;
                        AdLogger.log("ks reward bidding:onDestroy done");
                    }
                } catch (Exception ignore) {

                }
            }
        });
    }


    @Override
    public void showAd(final Activity activity) {
        AsyncExecutor.post(new Runnable() {
            public void run() {
                // Nothing is shown if the activity is null or the ad is missing or no longer
                // enabled, and no callback tells the listener so.
                if (null != activity) {
                    if (null != mKsRewardVideoAd && mKsRewardVideoAd.isAdEnable()) {
                        // The listener for the first play forwards each event to rewardListener
                        // and sends click and view reports with the stored eCPM.
                        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLogger.log("ks reward bidding:onAdClick");
                                if (rewardListener != null) {
                                    rewardListener.onAdClick();
                                }
                                if (mAdSdkConfigModel != null)
                                    AdSdkHelper.reportAdvClick(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }

                            @Override
                            public void onPageDismiss() {
                                AdLogger.log("ks reward bidding:onAdClose");
                                if (rewardListener != null) {
                                    rewardListener.onAdClose();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                AdLogger.log("ks reward bidding:onVideoError");
                                if (rewardListener != null) {
                                    rewardListener.onVideoError();
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AdLogger.log("ks reward bidding:onVideoComplete");
                                if (rewardListener != null) {
                                    rewardListener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoSkipToEnd(long playDuration) {
                                AdLogger.log("ks reward bidding:onSkippedVideo");
                                if (rewardListener != null) {
                                    rewardListener.onSkippedVideo();
                                }
                            }

                            @Override
                            public void onVideoPlayStart() {
                                AdLogger.log("ks reward bidding:onAdShow");
                                if (rewardListener != null) {
                                    rewardListener.onAdShow();
                                }
                                if (mAdSdkConfigModel != null)
                                    AdSdkHelper.reportAdvView(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }

                            @Override
                            public void onRewardVerify() {
                                AdLogger.log("ks reward bidding:onReward");
                                if (rewardListener != null) {
                                    // The reward is always reported as granted, with no amount or
                                    // type.
                                    rewardListener.onReward(true);
                                }
                            }

                            // Extra and step rewards are ignored.
                            @Override
                            public void onExtraRewardVerify(int extraRewardType) {

                            }

                            @Override
                            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                            }
                        });
                        // Play-again events get the same forwarding as the first play, so a replay
                        // also produces clicks, views and rewards.
                        mKsRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLogger.log("ks reward bidding:onAdClick");
                                if (rewardListener != null) {
                                    rewardListener.onAdClick();
                                }
                                if (mAdSdkConfigModel != null)
                                    AdSdkHelper.reportAdvClick(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }

                            @Override
                            public void onPageDismiss() {
                                AdLogger.log("ks reward bidding:onAdClose");
                                if (rewardListener != null) {
                                    rewardListener.onAdClose();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                AdLogger.log("ks reward bidding:onVideoError");
                                if (rewardListener != null) {
                                    rewardListener.onVideoError();
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AdLogger.log("ks reward bidding:onVideoComplete");
                                if (rewardListener != null) {
                                    rewardListener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoSkipToEnd(long playDuration) {
                                AdLogger.log("ks reward bidding:onSkippedVideo");
                                if (rewardListener != null) {
                                    rewardListener.onSkippedVideo();
                                }
                            }

                            @Override
                            public void onVideoPlayStart() {
                                AdLogger.log("ks reward bidding:onAdShow");
                                if (rewardListener != null) {
                                    rewardListener.onAdShow();
                                }
                                if (mAdSdkConfigModel != null)
                                    AdSdkHelper.reportAdvView(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), mEcpm);
                            }

                            @Override
                            public void onRewardVerify() {
                                AdLogger.log("ks reward bidding:onReward");
                                if (rewardListener != null) {
                                    rewardListener.onReward(true);
                                }
                            }

                            @Override
                            public void onExtraRewardVerify(int extraRewardType) {

                            }

                            @Override
                            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                            }
                        });
                        // Shows with a default play config.
                        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
                        mKsRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                    }
                }
            }
        });
        // This report runs at once on the calling thread, right after the show task is posted, so
        // it is sent even when that task later shows nothing.
        if (null != mAdSdkConfigModel) {
            // Used as the waterfall ads id when no waterfall config was passed in the extras.
            String wfAdsId = "mock1";
            if (null != mWfAdSdkConfigModel) {
                wfAdsId = mWfAdSdkConfigModel.getAds_id();
            }
            AdSdkHelper.reportGroView(mAdSdkConfigModel.getSessionId(), "1", "1", "4", mAdSdkConfigModel.getPlanId(), mAid, mAdSdkConfigModel.getAds_id(), wfAdsId, mEcpm);
        }

    }
}
