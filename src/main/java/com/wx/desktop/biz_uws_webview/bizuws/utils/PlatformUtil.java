package com.wx.desktop.biz_uws_webview.bizuws.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Facts about the quick-app (instant app) platform, the app that opens "hap://" links.
 */
public final class PlatformUtil {

    private PlatformUtil() {
    }

    /** The platform's version code, 0 when no quick-app platform is installed. */
    public static long getInstantPlatformVersion(Context context) {
        ResolveInfo info = context.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app")), 0);
        if (info == null || info.activityInfo == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(info.activityInfo.packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
