package com.platform.usercenter;

import android.content.Context;

/**
 * Stand-in for the user-center SDK's start: it keeps the application context its tools use.
 */
public final class BaseApp {
    public static Context mContext;

    private BaseApp() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
