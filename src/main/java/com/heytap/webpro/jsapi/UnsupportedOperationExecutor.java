/*
 * Answers every call with code 4004 and "unsupported js api", whatever the page or arguments.
 */
package com.heytap.webpro.jsapi;

/**
 * Answers a name nothing serves.
 */
public class UnsupportedOperationExecutor implements IJsApiExecutor {
    @Override
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        JsApiResponse.invokeNotSupport(callback, "unsupported js api");
    }
}
