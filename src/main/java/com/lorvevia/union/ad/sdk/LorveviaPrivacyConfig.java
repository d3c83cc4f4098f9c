package com.lorvevia.union.ad.sdk;

import android.location.Location;

/**
 * The host app's privacy choices handed to the ad networks: every permission is allowed and no
 * device identifier is supplied unless a subclass says otherwise.
 */
public class LorveviaPrivacyConfig {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public Location getLocation() {
        return null;
    }
}
