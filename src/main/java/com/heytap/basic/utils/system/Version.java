package com.heytap.basic.utils.system;

import android.os.Build;

/**
 * Android version checks.
 */
public final class Version {

    private Version() {
    }

    /** Android 5.0 (API 21) or later. */
    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Android 10 (API 29) or later. */
    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 12 (API 31) or later. */
    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Android 11 (API 30) or later. */
    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
