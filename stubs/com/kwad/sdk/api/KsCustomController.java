package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's privacy controller: the host overrides what the SDK may read.
 */
public abstract class KsCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
