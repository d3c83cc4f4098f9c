/*
 * Supplies basic device and app info to pages. It adds the language and the instant platform
 * version to the parent's non-sensitive values and adds nothing sensitive.
 */
package app.jsapi.vip.executors;

import android.content.Context;

import com.heytap.webpro.jsbridge.interceptor.impl.BasicInfoInterceptor;
import com.wx.desktop.biz_uws_webview.bizuws.utils.PlatformUtil;

import java.util.Locale;

import org.json.JSONException;

public class SystemInfoExecutor extends BasicInfoInterceptor {

    @Override
    protected void handleHighSensitiveInfo(Context context) {

    }

    @Override
    public void handleNoneSensitiveInfo(Context context) throws JSONException {
        // The parent's values are filled first, so the two puts below override any keys with the
        // same names.
        super.handleNoneSensitiveInfo(context);
        nonSensitiveMap.put("language", Locale.getDefault().getLanguage());
        nonSensitiveMap.put("instantPlatformVersion", PlatformUtil.getInstantPlatformVersion(context));
    }
}
