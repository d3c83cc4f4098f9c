package com.wx.desktop.api.adplay;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description ： 播放广告需求接口
 */
public interface IPlayAdProvider extends IProvider {
    /**
     * 初始化广告
     *
     * @param activity ：context
     */
    void initAd(Context activity);

    /**
     * 预加载广告
     *
     * @param activity ：context
     * @param id：     广告id
     * @param listener ： 广告回调
     */
    void preloadAd(Context activity, String id, AdPlayCallback listener);

    /**
     * Takes no id or listener; those are only passed in through preloadAd.
     */
    void loadAd();

    void playAd();

    void destroy();
}
