package com.heytap.webpro.jsapi;

/**
 * Serves one JS API name registered in {@link JsApiRegister}.
 */
public interface IJsApiExecutor {
    void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback);
}
