/*
 * Base for preload repositories. httpGet copies the headers, lets the configured request
 * interceptor add to the copy and sends the request through the configured engine. fetchObject
 * parses a response body with Gson.
 */
package com.heytap.webpro.preload.network.core;

import com.google.gson.Gson;
import com.heytap.webpro.preload.api.WebProPreloadManager;
import com.heytap.webpro.preload.api.http.IHttpRequestInterceptor;
import com.heytap.webpro.preload.api.http.IHttpResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests through the engine and request interceptor set in {@link WebProPreloadManager}.
 */
public class BaseHttpRepository {

    protected IHttpResponse httpGet(String url, Map<String, String> headers) throws IOException {
        // The copy leaves the caller's map untouched, and a null map starts empty.
        Map<String, String> requestHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
        IHttpRequestInterceptor interceptor = WebProPreloadManager.getInstance().getHttpRequestInterceptor();
        if (interceptor != null) {
            interceptor.intercept(url, requestHeaders);
        }
        // The response comes back unclosed, so the caller must close it.
        return WebProPreloadManager.getInstance().getHttpEngine().get(url, requestHeaders);
    }

    /**
     * The response body as JSON of the given type, or null for an empty body.
     */
    protected <T> T fetchObject(IHttpResponse response, Type type) throws IOException {
        // InputStreamReader throws NullPointerException for a null body. Closing the reader closes
        // the body stream but not the response.
        try (Reader reader = new InputStreamReader(response.body(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}
