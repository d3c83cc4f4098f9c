package com.lorvevia.union.ad.sdk;

/**
 * Obtained through LorveviaAdSDK.getLoadManager, which returns a no-op instance before init.
 */
public interface LorveviaLoadManager {

    /**
     * 加载激励视频广告
     */
    void loadRewardVideoAd(LorveviaAdParam param, RewardVideoAdListener listener);

    /**
     * 释放资源
     */
    void release();

}
