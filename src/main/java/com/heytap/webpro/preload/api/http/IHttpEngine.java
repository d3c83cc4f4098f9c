package com.heytap.webpro.preload.api.http;

import java.io.IOException;
import java.util.Map;

/**
 * Fetches the preload configuration and packages.
 */
public interface IHttpEngine {
    IHttpResponse get(String url, Map<String, String> headers) throws IOException;
}
