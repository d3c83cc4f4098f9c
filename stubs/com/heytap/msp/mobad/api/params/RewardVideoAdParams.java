package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the OPPO MobAd SDK's load options: how long a fetch may take.
 */
public class RewardVideoAdParams {
    private final long fetchTimeout;

    private RewardVideoAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
    }

    public long getFetchTimeout() {
        return fetchTimeout;
    }

    public static class Builder {
        private long fetchTimeout;

        public Builder setFetchTimeout(long timeout) {
            this.fetchTimeout = timeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(this);
        }
    }
}
