/*
 * Implements the client bidding calls by packing each argument into a ValueSet and sending it over
 * a Bridge; win, loss and setPrice use method codes 1, 2 and 3, with keys in the matching hundreds
 * block.
 */
package com.bytedance.sdk.openadsdk.api.bridge.proxy;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.api.ValueSetBuilder;

public class ClientBiddingProxy implements TTClientBidding {

    private Bridge bridge;

    public ClientBiddingProxy(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void win(Double price) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(101, price);

        // The result class is Void and the return value is discarded, so these calls only notify
        // the other side.
        bridge.call(1,
                builder.build(),
                Void.class);
    }

    @Override
    public void loss(Double price, String lossWinPriceStr, String lossAdnIdStr) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(201, price);
        builder.add(202, lossWinPriceStr);
        builder.add(203, lossAdnIdStr);

        bridge.call(2,
                builder.build(),
                Void.class);
    }

    @Override
    public void setPrice(Double price) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(301, price);

        bridge.call(3,
                builder.build(),
                Void.class);
    }
}
