/*
 * Adapts a full-screen video interaction listener to the Bridge interface: the other side calls
 * call with a method code, and the switch forwards codes 1 through 5 to the matching listener
 * callback.
 */
package com.bytedance.sdk.openadsdk.api.bridge.listener;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenInteractionBridge implements Bridge {

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;

    public FullScreenInteractionBridge(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public <T> T call(int method, ValueSet values, Class<T> callBackValueClass) {
        // Unknown codes fall to default and are ignored, and every path returns null, so callers
        // get no value back whatever callBackValueClass they pass.
        switch (method) {
            case 1:
                handleAdShow(values);
                break;
            case 2:
                handleAdVideoBarClick(values);
                break;
            case 3:
                handleAdClose(values);
                break;
            case 4:
                handleVideoComplete(values);
                break;
            case 5:
                handleSkippedVideo(values);
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * The handlers take the ValueSet only to share one signature; none of them reads it, and each
     * calls the stored listener directly, so the listener must be non-null.
     */
    public void handleAdShow(ValueSet values) {
        listener.onAdShow();
    }

    public void handleAdVideoBarClick(ValueSet values) {
        listener.onAdVideoBarClick();
    }

    public void handleAdClose(ValueSet values) {
        listener.onAdClose();
    }

    public void handleVideoComplete(ValueSet values) {
        listener.onVideoComplete();
    }

    public void handleSkippedVideo(ValueSet values) {
        listener.onSkippedVideo();
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
