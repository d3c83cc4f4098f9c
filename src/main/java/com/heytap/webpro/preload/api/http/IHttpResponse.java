package com.heytap.webpro.preload.api.http;

import java.io.Closeable;
import java.io.InputStream;

/**
 * A response of the preload HTTP engine; closing it releases the connection.
 */
public interface IHttpResponse extends Closeable {
    boolean isSuccessful();

    int statusCode();

    String statusMessage();

    InputStream body();
}
