package com.lorvevia.union.ad.sdk;

import com.lorvevia.union.ad.ad.reward.LorveviaRewardVideoAd;

/**
 * Load result callback: on success it gets the ad instance, on failure a code and message.
 */
public interface RewardVideoAdListener {

    /**
     * 当激励视频广告加载成功
     *
     * @param lorveviaRewardVideoAd 激励视频实例
     */
    void onRewardVideoAdLoad(LorveviaRewardVideoAd lorveviaRewardVideoAd);

    /**
     * 广告请求发生异常
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
