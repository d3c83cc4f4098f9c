package com.heytap.webpro.preload.api.http;

import java.util.Map;

/**
 * Adds the app's headers to each preload request before it is sent.
 */
public interface IHttpRequestInterceptor {
    void intercept(String url, Map<String, String> headers);
}
