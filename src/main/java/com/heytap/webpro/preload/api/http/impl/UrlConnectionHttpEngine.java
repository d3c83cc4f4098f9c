/*
 * Adapts HttpURLConnection to IHttpEngine. get opens the connection, sets timeouts and headers,
 * then reads the status, message and body stream before returning an IHttpResponse that holds
 * those values. Closing the response disconnects.
 */
package com.heytap.webpro.preload.api.http.impl;

import com.heytap.webpro.preload.api.http.IHttpEngine;
import com.heytap.webpro.preload.api.http.IHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The preload HTTP engine over HttpURLConnection.
 */
public class UrlConnectionHttpEngine implements IHttpEngine {
    /**
     * 15_000 ms is 15 s, applied separately to connecting and to each wait for data.
     */
    private static final int TIMEOUT_MS = 15_000;

    @Override
    public IHttpResponse get(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        final int code;
        final String message;
        final InputStream body;
        try {
            // getResponseCode sends the request and blocks. It returns -1 when the reply is not
            // valid HTTP.
            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            // Only 2xx codes use the normal stream. Other codes use the error stream, which can be
            // null when the server sent no body.
            body = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
        } catch (IOException | RuntimeException e) {
            // Disconnecting before rethrowing frees the socket, since the caller gets no response
            // object to close.
            connection.disconnect();
            throw e;
        }
        return new IHttpResponse() {
            @Override
            public boolean isSuccessful() {
                return code >= 200 && code < 300;
            }

            @Override
            public int statusCode() {
                return code;
            }

            @Override
            public String statusMessage() {
                return message;
            }

            @Override
            public InputStream body() {
                return body;
            }

            @Override
            public void close() {
                connection.disconnect();
            }
        };
    }
}
