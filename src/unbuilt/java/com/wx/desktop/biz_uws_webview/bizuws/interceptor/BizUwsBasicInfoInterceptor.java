/*
 * Extends the bridge's basic-info interceptor. High-sensitivity info is left untouched, and the
 * non-sensitive map gets two extra entries after the base entries.
 */
package com.wx.desktop.biz_uws_webview.bizuws.interceptor;

import android.content.Context;

import com.heytap.webpro.jsbridge.interceptor.impl.BasicInfoInterceptor;
import com.wx.desktop.biz_uws_webview.bizuws.utils.UwsInstantUtil;

import java.util.Locale;

import org.json.JSONException;

public class BizUwsBasicInfoInterceptor extends BasicInfoInterceptor {

    public static final String SHA256_KEY_SUFFIX = "_s";

    /**
     * 暂无
     */
    @Override
    protected void handleHighSensitiveInfo(Context context) {

    }

    /**
     * 新增language和instantPlatformVersion.
     */

    @Override
    public void handleNoneSensitiveInfo(Context context) throws JSONException {
        super.handleNoneSensitiveInfo(context);

        // Added after the base call, so these keys replace any same-named base entries; language
        // is the default locale's language code, such as "en".
        nonSensitiveMap.put("language",
                Locale.getDefault().getLanguage());
        nonSensitiveMap.put("instantPlatformVersion", UwsInstantUtil.getInstantVersion(context));
    }
}
