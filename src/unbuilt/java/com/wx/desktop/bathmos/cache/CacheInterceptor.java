/*
 * OkHttp interceptor that passes each request on unchanged and returns the chain's response. The
 * header value it looks up is discarded.
 */
package com.wx.desktop.bathmos.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        request.header("WebResourceInterceptor-Key-Cache");
        return chain.proceed(request);
    }
}
