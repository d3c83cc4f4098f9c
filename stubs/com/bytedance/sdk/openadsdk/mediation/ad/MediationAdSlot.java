package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CSJ mediation SDK's request options; extras travel to the networks' adapters.
 */
public class MediationAdSlot {
    private final boolean muted;
    private final float volume;
    private final int rewardAmount;
    private final Map<String, Object> extraObject;

    private MediationAdSlot(Builder builder) {
        muted = builder.muted;
        volume = builder.volume;
        rewardAmount = builder.rewardAmount;
        extraObject = builder.extraObject;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public static class Builder {
        private boolean muted;
        private float volume = 1f;
        private int rewardAmount;
        private final Map<String, Object> extraObject = new HashMap<>();

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        /**
         * This setter and setBidNotify drop their flags in this stub, unlike the CSJ mediation
         * SDK, which applies them to the request.
         */
        public Builder setUseSurfaceView(boolean use) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            this.rewardAmount = amount;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extraObject.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
