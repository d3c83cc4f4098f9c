package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu SDK's version report.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
