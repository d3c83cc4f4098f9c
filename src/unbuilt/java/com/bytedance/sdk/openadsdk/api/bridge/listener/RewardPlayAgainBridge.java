/*
 * Lets the other side of a Bridge ask a play-again controller for its condition: method code 1
 * unpacks an ad type and a callback bridge, and wraps the callback so the controller's answer
 * travels back through that bridge.
 */
package com.bytedance.sdk.openadsdk.api.bridge.listener;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.api.bridge.proxy.PlayAgainCallbackProxy;

public class RewardPlayAgainBridge implements Bridge {

    private TTRewardVideoAd.RewardAdPlayAgainController controller;

    public RewardPlayAgainBridge(TTRewardVideoAd.RewardAdPlayAgainController controller) {
        this.controller = controller;
    }

    @Override
    public <T> T call(int method, ValueSet values, Class<T> callBackValueClass) {
        // Any other code is ignored, and the result is always null.
        if (method == 1) {
            handlePlayAgainCondition(values);
        }
        return null;
    }

    public void handlePlayAgainCondition(ValueSet values) {
        int playAgainAdType = values.intValue(101);
        PlayAgainCallbackProxy callback = new PlayAgainCallbackProxy(values.objectValue(102, Bridge.class));
        controller.getPlayAgainCondition(playAgainAdType, callback);
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
