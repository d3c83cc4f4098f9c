package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

/**
 * Stand-in for the user-center SDK's first-generation request headers: the device and app facts,
 * one header each.
 */
public final class UCHeaderHelperV1 {

    private UCHeaderHelperV1() {
    }

    public static Map<String, String> buildHeader(Context context, UCDefaultBizHeader bizHeader) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client-Package", bizHeader.appPackage(context));
        headers.put("X-Client-Version", String.valueOf(bizHeader.appVersion(context)));
        headers.put("X-Client-Model", Build.MODEL);
        headers.put("X-Client-Brand", Build.BRAND);
        headers.put("X-Client-OS-Version", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("X-Client-Locale", Locale.getDefault().toLanguageTag());
        return headers;
    }
}
