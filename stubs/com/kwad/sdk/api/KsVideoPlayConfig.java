package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's play options (none are used).
 */
public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
