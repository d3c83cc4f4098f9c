/*
 * Immutable request description handed to the network client. It is created only through
 * HttpRequestBuilder, and get presets method GET and the URL. The private constructor copies each
 * value from the builder field by field.
 */
package com.heytap.webpro.preload.network.core;

import androidx.annotation.NonNull;

import com.heytap.webpro.preload.net.http.RequestSpec;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest implements RequestSpec {
    private final String method;
    private final String url;
    /**
     * The builder has no setter for body or content type, so both stay null for requests built
     * here.
     */
    private final String body;
    private final String contentType;
    private final Map<String, String> headers;

    public static HttpRequestBuilder get(String url) {
        return new HttpRequestBuilder().setMethod("GET").setUrl(url);
    }

    @NonNull
    @Override
    public String getMethod() {
        return method;
    }
    
    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    @NonNull
    public Map<String, String> getHeaders() {
        // A null header map yields a fresh empty map on each call; otherwise the builder's own map
        // is returned, so later changes to it show through.
        return headers == null ? new HashMap<>(0) : headers;
    }

    @Override
    @NonNull
    public String getUrl() {
        return url;
    }

    private HttpRequest(HttpRequestBuilder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.headers = builder.headers;
    }

    public static class HttpRequestBuilder {
        private String method;
        private String url;
        private String body;
        private String contentType;
        private Map<String, String> headers;

        public HttpRequestBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder setHeaders(Map<String, String> headers) {
            // Stores the caller's map reference itself rather than a copy.
            this.headers = headers;
            return this;
        }

        public HttpRequest build() {
            // No field is checked here; anything not set stays null in the built request.
            return new HttpRequest(this);
        }

        public HttpRequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }
    }
}
