package com.heytap.basic.utils.system;

import android.os.Build;

/**
 * Android version checks.
 */
public final class Version {

    private Version() {
    }

    /** Android 11 (API 30) or later. */
    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
