/*
 * OkHttp interceptor that adds device and app identification headers to each outgoing request. It
 * sets Version, Device-Key, Device-Product, App-Id and a fixed Sdk-Version, each through
 * replaceHeader, which drops any value already on the request. If gathering or setting the headers
 * throws, the request proceeds unchanged.
 */
package ad.server.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.ads.sdk.AdSdkHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public Context context;
    public String appId;

    public HeaderInterceptor(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Built before the try, so proceed always has a request, even if the first builder step
        // throws.
        Request request = originalRequest.newBuilder().build();
        try {
            Request.Builder builder = originalRequest.newBuilder();

            String version = AdSdkHelper.getAppVersion(context);
            // toLowerCase uses the default locale.
            String product = AdSdkHelper.getManufacturer().toLowerCase();
            String deviceKey = AdSdkHelper.getDeviceId(context);
            replaceHeader(builder, "Version", version);

            replaceHeader(builder, "Device-Key", deviceKey);
            String finalProduct;
            try {
                // Base64.DEFAULT adds a trailing newline and wraps long output, so all whitespace
                // is stripped to get one header-safe token. For example, "abc" encodes to "YWJj\n"
                // and becomes "YWJj".
                finalProduct = Base64.encodeToString(product.getBytes(), Base64.DEFAULT).replaceAll("[\\s\\t\\n\\r]", "");
            } catch (Exception e) {
                finalProduct = "";
            }
            replaceHeader(builder, "Device-Product", finalProduct);
            replaceHeader(builder, "App-Id", appId);
            replaceHeader(builder, "Sdk-Version", "2.2.0");

            request = builder.build();
        } catch (Exception e) {
            // fall back to the request without the extra headers
        }
        // Sends the request with the added headers, or as it came in if collecting them failed.
        return chain.proceed(request);
    }

    /**
     * An empty header name is a no-op. An empty value removes the header and adds nothing, so the
     * request never carries an empty header. OkHttp's addHeader rejects invalid characters by
     * throwing, which the caller's catch absorbs.
     */
    public final void replaceHeader(Request.Builder builder, String header, String value) {
        if (!TextUtils.isEmpty(header)) {
            builder.removeHeader(header);
            if (!TextUtils.isEmpty(value)) {
                builder.addHeader(header, value);
            }
        }
    }
}
