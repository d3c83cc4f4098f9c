/*
 * Application interceptor that adds the business headers from HeaderHelper to each outgoing
 * request, then turns common connection failures into NetworkErr. If building the headers throws,
 * the error is only logged and the request still goes out, carrying whatever headers were added
 * before the failure. Any other exception from the rest of the chain is rethrown unchanged.
 */
package com.wx.desktop.common.network.http.interceptor;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.network.http.header.HeaderHelper;
import com.wx.desktop.core.app.exception.NetworkErr;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "HeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            // 业务 header
            Map<String, String> headers = HeaderHelper.buildHeaders();
            for (String key : headers.keySet()) {
                // Entries with an empty key or value are skipped. addHeader appends, so a header
                // with the same name already on the request is kept next to the new one.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(headers.get(key))) {
                    continue;
                }
                builder.addHeader(key, headers.get(key));
            }
        } catch (Exception e) {
            Alog.e(TAG, e);
        }

        try {
            return chain.proceed(builder.build());
        } catch (Exception e) {
            // Only these four types, raised for host lookup failure, unknown service, socket
            // timeout and refused connection, become NetworkErr.
            if (e instanceof UnknownHostException
                    || e instanceof UnknownServiceException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectException) {
                Alog.i(TAG, "network exception", e);
                String message = e.getMessage();
                // A null message becomes "", so NetworkErr always gets a non-null string.
                message = message == null ? "" : message;
                throw new NetworkErr(message);
            } else {
                throw e;
            }
        }
    }
}
