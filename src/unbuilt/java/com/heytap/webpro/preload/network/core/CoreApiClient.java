/*
 * Base for the preload code's HTTP calls. A request passes through the interceptor NetworkProvider
 * may supply and is executed by its client. The response body is then decoded by a BodyParser, and
 * parseJson uses Gson with a target Type. fetchGet builds a GET request from a URL and runs it
 * through executeRequest.
 */
package com.heytap.webpro.preload.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.heytap.webpro.preload.net.NetworkProvider;
import com.heytap.webpro.preload.net.http.HttpResponse;
import com.heytap.webpro.preload.net.http.RequestInterceptor;
import com.heytap.webpro.preload.net.http.RequestSpec;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

public abstract class CoreApiClient {
    @NonNull
    @WorkerThread
    public HttpResponse executeRequest(RequestSpec spec) throws Exception {
        RequestInterceptor requestInterceptor = NetworkProvider.getInstance().getInterceptor();
        RequestSpec interceptedSpec = spec;
        // Without an interceptor the spec is sent unchanged; with one, only the spec it returns is
        // executed.
        if (requestInterceptor != null) {
            interceptedSpec = requestInterceptor.intercept(spec);
        }
        return NetworkProvider.getInstance().getClient().execute(interceptedSpec);
    }

    @WorkerThread
    public <T> T parseBody(@NonNull HttpResponse response, BodyParser<T> parser) throws Exception {
        T result;
        // The response is closed once its body has been read, also on failure
        try (InputStream is = response.getInputStream()) {
            try (Reader streamReader = new InputStreamReader(
                    is, Charset.forName(response.getCharset() == null ? "UTF-8" : response.getCharset()))) {
                try (BufferedReader br = new BufferedReader(streamReader)) {
                    result = parser.parse(br);
                }
            }
        } finally {
            // The finally closes the response whether parsing succeeds or throws, so callers
            // always get it back consumed.
            response.close();
        }
        return result;
    }

    @WorkerThread
    public <T> T parseJson(HttpResponse response, Type type) throws Exception {
        return parseBody(response, reader -> {
            try {
                Gson gson = new Gson();
                return gson.fromJson(reader, type);
            } catch (Throwable e) {
                // Gson errors are rethrown as a plain Exception carrying only the message, so the
                // original cause is not attached.
                throw new Exception("json parse failed! " + e.getMessage());
            }
        });
    }

    @NonNull
    @WorkerThread
    public HttpResponse fetchGet(String url, Map<String, String> params) throws Exception {
        HttpRequest request = HttpRequest.get(url)
                .setHeaders(params)
                .build();
        return executeRequest(request);
    }

    public interface BodyParser<T> {
        T parse(BufferedReader reader) throws Exception;
    }
}
