package com.wx.desktop.biz_uws_webview.bizuws.link;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

/**
 * Picks the first way of a page's linkInfo this device can take: an app screen needs its app
 * installed at the given version; every way needs the given Android version (API level).
 */
public final class LinkInfoHelp {

    private LinkInfoHelp() {
    }

    public static LinkInfo getLinkInfoFromAccount(Context context, LinkDataAccount account) {
        if (account == null || account.linkDetail == null) {
            return null;
        }
        for (LinkDataAccount.LinkDetail detail : account.linkDetail) {
            if (detail == null || TextUtils.isEmpty(detail.linkUrl)
                    || Build.VERSION.SDK_INT < toInt(detail.osVersion)) {
                continue;
            }
            LinkInfo info = new LinkInfo(detail.linkType, detail.linkUrl, detail.packageName);
            if (!info.isTypeNative() || installedVersion(context, detail.packageName) >= Math.max(toInt(detail.appVersion), 0)) {
                return info;
            }
        }
        return null;
    }

    private static long installedVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.getLongVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
