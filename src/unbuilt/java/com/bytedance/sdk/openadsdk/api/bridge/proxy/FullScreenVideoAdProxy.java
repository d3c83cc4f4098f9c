/*
 * Presents a full-screen video ad backed by a Bridge. Each setter or show method packs its
 * arguments into a ValueSet and calls the bridge with its own method code, and each getter calls
 * with null values and casts the result. Listeners are wrapped in bridge adapters so the other
 * side can call back into them. Bidding goes through a ClientBiddingProxy built once in the
 * constructor.
 */
package com.bytedance.sdk.openadsdk.api.bridge.proxy;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.api.ValueSetBuilder;
import com.bytedance.sdk.openadsdk.api.bridge.listener.DownloadListenerBridge;
import com.bytedance.sdk.openadsdk.api.bridge.listener.FullScreenInteractionBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.interstitialfull.MediationInterstitialFullDefaultImpl;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

import java.util.Map;

public class FullScreenVideoAdProxy implements TTFullScreenVideoAd {

    private Bridge bridge;
    private TTClientBidding clientBidding;

    public FullScreenVideoAdProxy(Bridge bridge) {
        this.bridge = bridge;
        // The constructor asks the bridge, with code 10001, for a second bridge used for bidding,
        // so bridge must be non-null and ready when the proxy is created.
        clientBidding = new ClientBiddingProxy(
                this.bridge.call(10001,
                        null,
                        Bridge.class)
        );
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(final FullScreenVideoAdInteractionListener callback) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        // A new FullScreenInteractionBridge wrapping callback is created on each call, and the
        // other side invokes it by method code.
        builder.add(101, new FullScreenInteractionBridge(callback));

        bridge.call(1,
                builder.build(),
                Void.class);
    }

    @Override
    public void setDownloadListener(final TTAppDownloadListener downloadListener) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(201, new DownloadListenerBridge(downloadListener));

        bridge.call(2,
                builder.build(),
                Void.class);
    }

    @Override
    public int getInteractionType() {
        // The cast unboxes the returned Integer, so the bridge is expected to return a non-null
        // value for code 3; getFullVideoAdType and getExpirationTimestamp rely on the same.
        return (int) bridge.call(3, null, Integer.class);
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(401, activity);

        bridge.call(4,
                builder.build(),
                Void.class);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String scenario) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(501, activity);
        // scene is sent as its enum constant name, so it must be non-null.
        builder.add(502, scene.name());
        builder.add(503, scenario);

        bridge.call(5,
                builder.build(),
                Void.class);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(601, show);

        bridge.call(6,
                builder.build(),
                Void.class);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // The raw Map from the bridge is cast, unchecked, to Map<String, Object>.
        return (Map<String, Object>) bridge.call(7, null, Map.class);
    }

    @Override
    public int getFullVideoAdType() {
        return (int) bridge.call(8, null, Integer.class);
    }

    @Override
    public void win(Double price) {
        clientBidding.win(price);
    }

    @Override
    public void loss(Double price, String lossWinPriceStr, String lossAdnIdStr) {
        clientBidding.loss(price, lossWinPriceStr, lossAdnIdStr);
    }

    @Override
    public void setPrice(Double price) {
        clientBidding.setPrice(price);
    }

    @Override
    public long getExpirationTimestamp() {
        return (long) bridge.call(9, null, Long.class);
    }

    @Override
    public MediationFullScreenManager getMediationManager() {
        // Returns a new default manager on each call instead of asking the bridge.
        return new MediationInterstitialFullDefaultImpl();
    }
}
