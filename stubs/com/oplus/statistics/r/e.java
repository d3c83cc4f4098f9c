package com.oplus.statistics.r;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the vendor statistics (DCS) SDK's app-info helper {@code com.oplus.statistics.r.e}, under the SDK's own
 * names, with only the members the app calls (com.platform.usercenter.provider.UcDcsApi).
 */
public final class e {
    private e() {
    }

    /** The app's package name. */
    public static String d(Context context) {
        return context.getPackageName();
    }

    /** The app's version name ("" when unknown). */
    public static String b(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code ("" when unknown). */
    public static String c(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
