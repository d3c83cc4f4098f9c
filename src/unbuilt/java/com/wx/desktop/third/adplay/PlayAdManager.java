/*
 * Wraps a rewarded-video ad SDK behind a lazily created singleton. initAdSdk initialises the SDK
 * with the app's "ad_id" meta-data; rewardVideoAd creates the ad for a placement and stores the
 * caller's listener; loadAd fetches it; and playVideo shows it once it is ready, in that order.
 * The class is itself the SDK listener: every callback is logged, and success, the two-argument
 * failure, completion, play error, close and reward are forwarded to the stored IPlayAdListener.
 * Before rewardVideoAd has run, loadAd, playVideo and isReady do nothing or return false.
 */
package com.wx.desktop.third.adplay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.arover.app.logger.Alog;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.adplay.IPlayAdListener;

/**
 * @ClassName PlayAdManager
 * @Description 简要描述:激励视频广告
 */
class PlayAdManager implements IRewardVideoAdListener {

    private static final String TAG = "PlayAdManager";
    /**
     * Holds a single ad and listener; each call to rewardVideoAd replaces both.
     */
    private RewardVideoAd mRewardVideoAd;
    private IPlayAdListener mIPlayAdListener;

    private static PlayAdManager instance;

    private PlayAdManager() {

    }

    public static synchronized PlayAdManager getInstance() {
        if (instance == null) {
            instance = new PlayAdManager();
        }
        return instance;
    }


    void initAdSdk(Context context) {
        // Debug mode is enabled in any non-release environment.
        InitParams inParams = new InitParams.Builder().setDebug(!isEnvRelease()).build();
        MobAdManager.getInstance().init(context, getMetaData(context), inParams, new IInitListener() {
            @Override
            public void onSuccess() {
                Alog.i(TAG, "initAdSdk_IInitListener onSuccess");
            }

            @Override
            public void onFailed(String msg) {
                Alog.i(TAG, "initAdSdk_IInitListener onFailed");
            }
        });
    }

    private boolean isEnvRelease() {
        return IEnvConfigProvider.Companion.get().isEnvRelease();
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (mRewardVideoAd != null) {
            RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(3000)
                    .build();
            mRewardVideoAd.loadAd(rewardVideoAdParams);
        }
    }

    /**
     * 加载激励视频广告
     *
     * @param activity activity
     * @param adPiaceId adPiaceId
     * @param iPlayListener IPlayAdListener
     */
    public void rewardVideoAd(Context activity, String adPiaceId, IPlayAdListener iPlayListener) {
        mIPlayAdListener = iPlayListener;
        mRewardVideoAd = new RewardVideoAd(activity, adPiaceId, this);
    }

    /**
     * 播放视频广告
     */
    public void playVideo() {
        // Shows only when the SDK reports the ad loaded, so calling this before the load completes
        // does nothing.
        if (isReady()) {
            mRewardVideoAd.showAd();
        }
    }


    /**
     * 销毁激励视频广告
     */
    public void destroyVideo() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
            Alog.i(TAG, "destroyVideo__销毁激励视频广告");
        } else {
            Alog.i(TAG, "destroyVideo__失败，mRewardVideoAd为空");
        }
    }

    /**
     * 是否准备
     */
    public boolean isReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isReady();
        } else {
            return false;
        }
    }

    private String getMetaData(Context context) {
        try {
            // Reads the integer meta-data "ad_id" and returns it as a decimal string; an absent
            // key gives "0". A missing meta-data bundle throws, is caught, and makes this return
            // null, which is then passed to init.
            int msg = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("ad_id");
            Alog.i(TAG, "getMetaData__msg等于：" + msg);
            return msg + "";
        } catch (Exception e) {
            Alog.e(TAG, "Exception：" + e.getMessage());
        }
        return null;
    }

    @Override
    public void onAdSuccess() {
        Alog.i(TAG, "onAdSuccess");
        if (mIPlayAdListener != null) {
            mIPlayAdListener.onAdSuccess();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        Alog.i(TAG, "onAdFailed" + msg);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Alog.i(TAG, "onAdFailed" + msg);
        if (mIPlayAdListener != null) {
            mIPlayAdListener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onAdClick(long currentPosition) {
        Alog.i(TAG, "onAdClick");
    }

    @Override
    public void onVideoPlayStart() {
        Alog.i(TAG, "onVideoPlayStart");
    }

    @Override
    public void onVideoPlayComplete() {
        Alog.i(TAG, "onVideoPlayComplete");
        if (mIPlayAdListener != null) {
            mIPlayAdListener.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoPlayError(String msg) {
        Alog.i(TAG, "onVideoPlayError");
        if (mIPlayAdListener != null) {
            mIPlayAdListener.onVideoPlayError(msg);
        }
    }

    @Override
    public void onVideoPlayClose(long currentPosition) {
        // The close position is dropped; the caller is told only that the video closed.
        Alog.i(TAG, "onVideoPlayClose");
        if (mIPlayAdListener != null) {
            mIPlayAdListener.onVideoPlayClose();
        }
    }

    @Override
    public void onLandingPageOpen() {
        Alog.i(TAG, "onLandingPageOpen");
    }

    @Override
    public void onLandingPageClose() {
        Alog.i(TAG, "onLandingPageClose");
    }

    @Override
    public void onReward(Object... objects) {
        Alog.i(TAG, "onReward" + objects);
        if (mIPlayAdListener != null) {
            mIPlayAdListener.onReward(objects);
        }
    }

}
