package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the GDT (Tencent) ad SDK entry point, which can't be had here. Init takes a
 * non-empty app id.
 */
public final class GDTAdSdk {
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("GDT app id is empty");
        }
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
