/*
 * Wraps a single reward-video ad from the ad SDK and relays its events to the caller's
 * AdPlayCallback. initSdk starts the SDK with an id read from the app manifest, createRewardAd
 * stores the ad and listener that every later call shares, loadRewardAd fetches content and
 * showRewardAd plays it once the SDK reports it ready. The manager registers itself as the ad's
 * listener, so SDK callbacks arrive here; clicks, landing-page events, play start and the
 * string-only failure are just logged. State lives in one process-wide instance.
 */
package com.wx.desktop.third.adplay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.adplay.AdPlayCallback;

class RewardAdManager implements IRewardVideoAdListener {

    private static final String TAG = "PlayAdManager";

    /**
     * Created lazily under the class lock, so concurrent first calls still get the same object.
     */
    private static RewardAdManager instance;
    private RewardVideoAd rewardVideoAd;
    private AdPlayCallback listener;

    public static synchronized RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    private RewardAdManager() {

    }

    /**
     * Returns the integer "ad_id" manifest meta-data as text, so a value of 12345 becomes "12345";
     * any exception, such as missing meta-data or package lookup failure, is logged and yields
     * null.
     */
    private String getAdId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int msg = appInfo.metaData.getInt("ad_id");
            LogUtil2.info(TAG, "getMetaData__msg等于：" + msg);
            return msg + "";
        } catch (Exception e) {
            LogUtil2.error(TAG, "Exception：" + e.getMessage());
        }
        return null;
    }

    /**
     * Falls back to debug mode when no environment provider is registered under the router.
     */
    private boolean isDebugMode() {
        IEnvConfigProvider provider = (IEnvConfigProvider) ARouter.getInstance()
                .build(Router.ENV).navigation();
        if (provider != null) {
            return provider.isDebugMode();
        }
        return true;
    }

    /**
     * Only releases the SDK ad; the field keeps its reference, so later calls still see a non-null
     * ad.
     */
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
            LogUtil2.info(TAG, "destroyVideo__销毁激励视频广告");
            return;
        }
        LogUtil2.info(TAG, "destroyVideo__失败，mRewardVideoAd为空");
    }

    /**
     * 初始化广告sdk
     *
     * @param context 上下文
     */
    void initSdk(final Context context) {
        // Initialisation runs asynchronously; success and failure are only logged and nothing else
        // waits on them.
        InitParams initParams = new InitParams.Builder()
                .setDebug(isDebugMode()).build();
        MobAdManager.getInstance().init(context, getAdId(context), initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                LogUtil2.info(TAG, "initAdSdk_IInitListener onSuccess");
            }

            @Override
            public void onFailed(String reason) {
                LogUtil2.info(TAG, "initAdSdk_IInitListener onFailed");
            }
        });
    }


    /**
     * 判断广告可用性
     *
     * @return 是否可用
     */
    public boolean isAdReady() {
        if (rewardVideoAd != null) {
            return rewardVideoAd.isReady();
        }
        return false;
    }


    /**
     * Silently does nothing before createRewardAd; each load uses a fetch timeout of 3000 and the
     * outcome arrives through onAdSuccess or onAdFailed.
     */
    public void loadRewardAd() {
        if (rewardVideoAd == null) {
            return;
        }
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        rewardVideoAd.loadAd(rewardVideoAdParams);
    }

    /**
     * 显示广告
     */
    public void showRewardAd() {
        // Skips playback when no ad exists or the SDK says it is not yet loaded, so callers get no
        // callback in that case.
        if (isAdReady()) {
            rewardVideoAd.showAd();
        }
    }

    /**
     * Each call replaces both the listener and the ad, so events from then on go only to the
     * newest listener.
     */
    public void createRewardAd(Context context, String positionId, AdPlayCallback listener) {
        this.listener = listener;
        rewardVideoAd = new RewardVideoAd(context, positionId, this);
    }

    @Override
    public void onAdClick(long currentPosition) {
        LogUtil2.info(TAG, "onAdClick");
    }

    /**
     * The string-only failure callback is not forwarded; only the variant with an error code
     * reaches the listener.
     */
    @Override
    public void onAdFailed(String msg) {
        LogUtil2.info(TAG, "onAdFailed" + msg);
    }

    @Override
    public void onAdSuccess() {
        LogUtil2.info(TAG, "onAdSuccess");
        if (listener != null) {
            listener.onAdSuccess();
        }
    }

    @Override
    public void onLandingPageClose() {
        LogUtil2.info(TAG, "onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        LogUtil2.info(TAG, "onLandingPageOpen");
    }

    @Override
    public void onReward(Object... objects) {
        LogUtil2.info(TAG, "onReward" + objects);
        if (listener != null) {
            listener.onReward(objects);
        }
    }

    @Override
    public void onVideoPlayClose(long currentPosition) {
        LogUtil2.info(TAG, "onVideoPlayClose");
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        LogUtil2.info(TAG, "onVideoPlayComplete");
        if (listener != null) {
            listener.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoPlayError(String msg) {
        LogUtil2.info(TAG, "onVideoPlayError");
        if (listener != null) {
            listener.onVideoPlayError(msg);
        }
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil2.info(TAG, "onVideoPlayStart");
    }

    /**
     * Forwards the SDK error code and message so the caller can react to a failed load or show.
     */
    @Override
    public void onAdFailed(int code, String msg) {
        LogUtil2.info(TAG, "onAdFailed" + msg);
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }
}
