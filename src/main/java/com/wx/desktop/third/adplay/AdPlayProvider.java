/*
 * Exposes the reward-video ad operations behind the "/third/adplay" route by forwarding each call
 * to the shared RewardAdManager instance. loadAd and playAd have no effect until preloadAd has
 * created the ad, and the listener given to preloadAd receives the ad's results; init does
 * nothing, so SDK setup happens only through initAd.
 */
package com.wx.desktop.third.adplay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wx.desktop.api.adplay.AdPlayCallback;
import com.wx.desktop.api.adplay.IPlayAdProvider;

@Route(name = "adplay sdk相关接口,对外给到业务使用", path = "/third/adplay")
public class AdPlayProvider implements IPlayAdProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void preloadAd(Context context, String posId, AdPlayCallback listener) {
        // Creates a fresh ad object for the given position and replaces the callback that later
        // events are forwarded to.
        RewardAdManager.getInstance().createRewardAd(context, posId, listener);                                 //广告位ID
    }


    @Override
    public void initAd(final Context context) {
        RewardAdManager.getInstance().initSdk(context);

    }


    @Override
    public void playAd() {
        RewardAdManager.getInstance().showRewardAd();
    }


    @Override
    public void loadAd() {
        RewardAdManager.getInstance().loadRewardAd();
    }

    @Override
    public void destroy() {
        RewardAdManager.getInstance().destroy();

    }

}
