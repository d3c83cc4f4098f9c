package com.heytap.webpro.jsapi;

/**
 * An executor written against {@link JsApiFragment}, {@link ApiArguments} and
 * {@link JsApiCallback}.
 */
public interface JsApiExecutor extends IJsApiExecutor {

    void execute(JsApiFragment fragment, ApiArguments apiArguments, JsApiCallback callback);

    @Override
    default void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        execute((JsApiFragment) fragment, (ApiArguments) apiArguments, (JsApiCallback) callback);
    }
}
