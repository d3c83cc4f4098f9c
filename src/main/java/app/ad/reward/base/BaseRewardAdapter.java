/*
 * Holds what every reward adapter shares: the configs and owner it was built with, and one timeout
 * timer. The constructor calls start, which either tells the owner that this network is not
 * initialized or calls the subclass's load. Subclasses then use startTimeout and cancelTimeout so
 * that only the first of an SDK result or the timeout is acted on.
 */
package app.ad.reward.base;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;

import lib.ad.union.common.log.AdLogger;
import ad.mediation.bidding.CsjRewardAd;
import union.ad.sdk.mediation.api.reward.AdCallback;
import app.ad.reward.lorvevia.RewardVideoAdImpl;

public abstract class BaseRewardAdapter {

    public Context context;
    // 广告配置
    public AdSdkConfigModel primaryConfig;
    // 附加广告配置
    public AdSdkConfigModel fallbackConfig;
    // 回调接口
    public AdCallback owner;
    public LorveviaAdParam adParam;
    /**
     * Null whenever no timeout is pending; cancelTimeout's return value depends on this.
     */
    public CountDownTimer timeoutTimer;

    public BaseRewardAdapter(Context context, AdSdkConfigModel primary, AdSdkConfigModel fallback, LorveviaAdParam adParam, AdCallback listener) {
        this.context = context;
        this.primaryConfig = primary;
        this.fallbackConfig = fallback;
        this.owner = listener;
        this.adParam = adParam;

        // Runs last here but still before any subclass constructor body or field initializer, so
        // load must not depend on state those would set.
        start();
    }

    public final void start() {
        if (!isInitialized()) {
            if (owner != null) {
                AdLogger.log(getClass().getSimpleName() + "adn 没有初始化");
                // Only the bidding CsjRewardAd, the adapter that addFallbackAdapter adds last,
                // ends the request through notifyLoaded. Every other adapter lets the owner try
                // the next config.
                if (this instanceof CsjRewardAd) {
                    ((RewardVideoAdImpl) owner).notifyLoaded();
                } else {
                    ((RewardVideoAdImpl) owner).onAdapterNext();
                }
            }
        } else {
            load(primaryConfig, fallbackConfig, adParam, owner);
        }
    }

    public void startTimeout(long timeoutMillis, final AdTimeoutListener listener) {
        // A timeout of zero or less falls back to 2000 ms. The 1000 ms tick has no effect because
        // onTick is empty.
        if (timeoutMillis <= 0) {
            timeoutMillis = 2000L;
        }
        try {
            cancelTimeout();
            timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The reference is cleared before the listener runs, so a result arriving
                    // afterwards sees cancelTimeout return false.
                    cancelTimeout();
                    listener.onTimeout();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only for the call that actually stops a pending timer, so the SDK callbacks and
     * the timeout can each check whether they came first.
     */
    public boolean cancelTimeout() {
        try {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public abstract boolean isInitialized();

    /**
     * 加载广告
     *
     * @param model     配置对象
     * @param adParam   广告参数
     * @param listener  回调
     */
    public abstract void load(AdSdkConfigModel model, AdSdkConfigModel otherModel, LorveviaAdParam adParam, AdCallback listener);

    /**
     * 是否准备好
     *
     * @return boolean
     */
    public abstract boolean isReady();

    public abstract void show(Activity activity);

    public abstract void setListener(RewardAdEventListener listener);

    public abstract void setPlayAgainListener(RewardAdEventListener listener);

    public abstract void destroy();
}
