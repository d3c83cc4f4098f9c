package app.jsapi.vip.executors;

import android.content.Context;

import com.heytap.webpro.jsbridge.toast.g;
import com.wx.desktop.biz_uws_webview.bizuws.utils.PlatformUtil;

import java.util.Locale;

import org.json.JSONException;

public class SystemInfoExecutor extends g {

    @Override
    protected void m(Context context) {

    }

    @Override
    public void n(Context context) throws JSONException {
        super.n(context);
        d.put("language", Locale.getDefault().getLanguage());
        d.put("instantPlatformVersion", PlatformUtil.getInstantPlatformVersion(context));
    }
}
