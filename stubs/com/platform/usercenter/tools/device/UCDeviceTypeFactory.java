package com.platform.usercenter.tools.device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the user-center SDK's device type check: a tablet has a large or bigger screen.
 */
public final class UCDeviceTypeFactory {

    private UCDeviceTypeFactory() {
    }

    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
