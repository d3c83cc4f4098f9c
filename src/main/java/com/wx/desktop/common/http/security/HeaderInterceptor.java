/*
 * Adds the shared headers to every outgoing request and turns connection-level failures into
 * NetworkErr so callers can tell them apart. A failure while reading the headers is logged, and
 * the request still proceeds without some or all of them.
 */
package com.wx.desktop.common.http.security;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.wx.desktop.common.http.header.HttpHeaders;
import com.wx.desktop.core.app.exception.NetworkErr;

import common.core.log.util.LogUtil2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共的header
 */
public class HeaderInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        try {
            //增加公共header
            Map<String, String> headMap = HttpHeaders.Companion.getAllHeaders();
            for (String key : headMap.keySet()) {
                // Skips any entry whose key or value is empty.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(headMap.get(key))) {
                    builder.addHeader(key, headMap.get(key));
                }
            }
        } catch (Exception e) {
            LogUtil2.logException("HeaderInterceptor", e);
        }
        // 网络异常转换为 NetworkErr
        try {
            return chain.proceed(builder.build());
        } catch (Exception e) {
            // Only these four exception types are converted. Any other exception is rethrown
            // unchanged.
            if (e instanceof UnknownHostException
                    || e instanceof UnknownServiceException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectException) {
                LogUtil2.warnWithException("HeaderInterceptor", "network exception", e);
                String msg = e.getMessage();
                // A null message becomes an empty string before it is wrapped in NetworkErr.
                msg = msg == null ? "" : msg;
                throw new NetworkErr(msg);
            }
            throw e;
        }
    }
}
