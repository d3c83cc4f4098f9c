/*
 * ARouter provider for event statistics, set up with StatisticOptions or StatisticConfig. It hands
 * out listeners that record events as a key, a code and a string map. CommonListener is fetched
 * per business number and TrackerListener per channel. Both can also switch network requests on or
 * off.
 */
package com.wx.desktop.api.statistic;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * description ： 上报需求接口
 */
public interface IPublicStatisticProvider extends IProvider {
    /**
     * Resolves the provider from its ARouter path; the cast needs the registered class to
     * implement this interface.
     */
    static IPublicStatisticProvider get() {
        return (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
    }


    /**
     * 初始化
     */
    boolean initStatistic(StatisticOptions options);

    boolean startWithConfig(StatisticConfig config);

    /**
     * 获取点位数据监听器
     */
    CommonListener getCommonListener(int business);

    /**
     * 获取点位追踪监听器
     */
    TrackerListener getTracker(long channel);

    /**
     * 监听器配置项
     */
    interface NetRequestListener {
        void enableNetRequest(boolean enabledNetRequest);
    }

    /**
     * 点位追踪监听器
     */
    interface TrackerListener extends NetRequestListener {
        void track(String key, String code, Map<String, String> data);
    }

    /**
     * 通用数据监听器
     */
    interface CommonListener extends NetRequestListener {
        void onCommon(String key, String code, Map<String, String> data);
    }

}
