/*
 * Adapts OkHttp to IHttpEngine. get builds a request with the given headers, runs it synchronously
 * on the calling thread and wraps the live Response in an IHttpResponse that reads straight
 * through to it. The caller owns the result and must close it to free the connection.
 */
package com.heytap.webpro.preload.api.http.impl;

import com.heytap.webpro.preload.api.http.IHttpEngine;
import com.heytap.webpro.preload.api.http.IHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The preload HTTP engine over OkHttp.
 */
public class PreloadOkHttpEngine implements IHttpEngine {
    private final OkHttpClient mClient;

    public PreloadOkHttpEngine() {
        // This constructor gives the engine its own client and connection pool, while the other
        // constructor lets a client be shared.
        this(new OkHttpClient());
    }

    public PreloadOkHttpEngine(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public IHttpResponse get(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // execute blocks and throws IOException on network failure. Error statuses such as 404
        // still return normally here.
        Response response = mClient.newCall(builder.build()).execute();
        return new IHttpResponse() {
            @Override
            public boolean isSuccessful() {
                return response.isSuccessful();
            }

            @Override
            public int statusCode() {
                return response.code();
            }

            @Override
            public String statusMessage() {
                return response.message();
            }

            @Override
            public InputStream body() {
                ResponseBody body = response.body();
                // A null body becomes null, which DownloadRepository treats as a failed download.
                return body == null ? null : body.byteStream();
            }

            @Override
            public void close() {
                response.close();
            }
        };
    }
}
