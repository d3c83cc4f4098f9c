/*
 * Immutable result of a preload lookup for one URL: either a code and message with no
 * WebResourceResponse, or a WebResourceResponse with code 0 and a null message.
 */
package com.heytap.webpro.preload;

import android.webkit.WebResourceResponse;

public class PreloadWebResourceResponse {

    private final int code;

    private final String msg;

    private final String url;

    private final WebResourceResponse response;

    public PreloadWebResourceResponse(InterceptorResponse response, String url) {
        // Copies code and message from an InterceptorResponse; the WebResourceResponse is left
        // null.
        this(response.getCode(), response.getMsg(), url, null);
    }

    public PreloadWebResourceResponse(int code, String msg, String url) {
        this(code, msg, url, null);
    }

    public PreloadWebResourceResponse(String url, WebResourceResponse response) {
        // Pairs a response with code 0 and no message.
        this(0, null, url, response);
    }

    public PreloadWebResourceResponse(int code, String msg, String url, WebResourceResponse response) {
        this.code = code;
        this.msg = msg;
        this.url = url;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public WebResourceResponse getResponse() {
        return response;
    }
}
