package com.platform.usercenter.tools.os;

import android.os.Build;

/**
 * Stand-in for the user-center SDK's runtime facts: sIsExp is true in the export (overseas) build,
 * which this app is not; the business system is the device's brand.
 */
public final class UCRuntimeEnvironment {
    public static boolean sIsExp = false;

    private UCRuntimeEnvironment() {
    }

    public static String getXBusinessSystem() {
        return Build.BRAND;
    }
}
