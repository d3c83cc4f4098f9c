/*
 * Carries a play-again condition back across a Bridge: onConditionReturn packs the extra Bundle
 * under key 101, calls method code 1 and discards the result. RewardPlayAgainBridge creates it
 * from the callback bridge it receives.
 */
package com.bytedance.sdk.openadsdk.api.bridge.proxy;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.api.ValueSetBuilder;

public class PlayAgainCallbackProxy implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

    private Bridge bridge;

    public PlayAgainCallbackProxy(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onConditionReturn(Bundle extra) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(101, extra);

        bridge.call(1,
                builder.build(),
                Void.class);
    }
}
