package com.platform.usercenter.network.header;

import android.content.Context;

/**
 * Stand-in for the user-center SDK's business facts the request headers carry: by default the
 * calling app's package and version.
 */
public class UCDefaultBizHeader {

    public String appPackage(Context context) {
        return context.getPackageName();
    }

    public long appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
