/*
 * Builder-built options holding only a debug flag.
 */
package com.heytap.msp.mobad.api;

/**
 * Stand-in for the OPPO MobAd SDK's init options.
 */
public class InitParams {
    private final boolean debug;

    private InitParams(Builder builder) {
        debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
