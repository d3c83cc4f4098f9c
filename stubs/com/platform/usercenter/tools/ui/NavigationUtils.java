package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the user-center SDK's navigation bar helper: gesture navigation is the system's
 * navigation mode 2.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    public static boolean isGestureNavMode(Context context) {
        return context != null
                && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }
}
