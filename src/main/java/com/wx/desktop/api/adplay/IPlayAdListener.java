package com.wx.desktop.api.adplay;

/**
 * Callbacks for one ad request and its video playback. onReward takes varargs, so receivers must
 * check the count and types.
 */
public interface IPlayAdListener {
    /**
     * 广告请求成功
     */
    void onAdSuccess();

    /**
     * 小视频播放成功
     */
    void onVideoPlayComplete();

    /**
     * 小视频关闭
     */
    void onVideoPlayClose();

    /**
     * 小视频播放失败
     */
    void onVideoPlayError(String msg);

    /**
     * 播放奖励回调
     *
     * @param jsonObjects
     */
    void onReward(Object... jsonObjects);

    /**
     * 播放返回错误码
     *
     * @param code
     * @param message
     */
    void onAdFailed(int code, String message);
}
