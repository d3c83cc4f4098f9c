package app.jsapi.webplus.ua;

import android.content.Context;

import com.wx.desktop.core.utils.DeviceInfoUtil;

/**
 * The base user agent of the monitored in-app pages: the WebView's agent with this app's package
 * and version tokens (built by the pages' UA builder).
 */
public final class RewardListenerHolder {
    private final Context context;
    private final String baseUserAgent;
    private String userAgent;

    private RewardListenerHolder(Context context, String baseUserAgent) {
        this.context = context;
        this.baseUserAgent = baseUserAgent;
    }

    public static RewardListenerHolder create(Context context, String baseUserAgent) {
        return new RewardListenerHolder(context, baseUserAgent);
    }

    public RewardListenerHolder build() {
        userAgent = lib.web.core.ext.agent.builder.RewardListenerHolder.newBuilder(context, baseUserAgent)
                .put("packageName", context.getPackageName())
                .put("appVersion", String.valueOf(DeviceInfoUtil.getVersionCode(context)))
                .build();
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
