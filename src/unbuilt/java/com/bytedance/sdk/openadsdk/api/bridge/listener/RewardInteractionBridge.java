/*
 * Adapts a rewarded video interaction listener to the Bridge interface. call maps method codes 1
 * through 8 to handlers; most forward straight to the listener, while codes 6 and 7 first unpack
 * numbered keys from the incoming ValueSet and pass them on as arguments.
 */
package com.bytedance.sdk.openadsdk.api.bridge.listener;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardInteractionBridge implements Bridge {

    private TTRewardVideoAd.RewardAdInteractionListener listener;

    public RewardInteractionBridge(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public <T> T call(int method, ValueSet values, Class<T> callBackValueClass) {
        // Codes outside 1 to 8 fall through to default and do nothing, and call returns null in
        // every case.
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
                handleVideoError(values);
                break;
            case 6:
                handleRewardVerify(values);
                break;
            case 7:
                handleRewardArrived(values);
                break;
            case 8:
                handleSkippedVideo(values);
                break;
            default:
                break;
        }

        return null;
    }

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

    public void handleVideoError(ValueSet values) {
        listener.onVideoError();
    }

    /**
     * Reads keys 601 to 605, the hundreds block matching method code 6, in the order of
     * onRewardVerify's parameters: verify flag, amount, name, code and message. values must be
     * non-null here, unlike for the handlers that take no arguments.
     */
    public void handleRewardVerify(ValueSet values) {
        boolean rewardVerify = values.booleanValue(601);
        int rewardAmount = values.intValue(602);
        String rewardName = values.stringValue(603);
        int code = values.intValue(604);
        String msg = values.stringValue(605);
        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, msg);
    }

    public void handleSkippedVideo(ValueSet values) {
        listener.onSkippedVideo();
    }

    /**
     * Reads keys 701 to 703 for method code 7; the extra info is fetched as an object of type
     * Bundle and handed to onRewardArrived without any check.
     */
    public void handleRewardArrived(ValueSet values) {
        boolean isRewardValid = values.booleanValue(701);
        int rewardType = values.intValue(702);
        Bundle extraInfo = values.objectValue(703, Bundle.class);
        listener.onRewardArrived(isRewardValid, rewardType, extraInfo);
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
