/*
 * OkHttp interceptor placed in a client's chain. It looks up one header on the outgoing request,
 * then forwards that same request unchanged to the next link.
 */
package com.wx.desktop.bathmos.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        request.header("WebResourceInterceptor-Key-Cache");
        return chain.proceed(request);
    }
}
