/*
 * Receives the events of one ad play: success, a reward with any number of values, close, a
 * failure code with a message, and the video finishing or failing.
 */
package com.wx.desktop.api.adplay;

public interface AdPlayCallback {
    void onAdSuccess();

    void onReward(Object ... value);

    void onAdClose();

    void onAdFailed(int code, String message);

    void onVideoPlayComplete();

    void onVideoPlayError(String errorInfo);
}
