package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/**
 * The answer of one JS API call to the page.
 */
public interface JsApiCallback {
    void onSuccess(JSONObject data);

    void onResult(Object code, String message, JSONObject data);

    void onError(Object code, String message);

    default void success() {
        onSuccess(new JSONObject());
    }

    default void success(JSONObject data) {
        onSuccess(data);
    }

    default void fail(int code, String message) {
        onError(code, message);
    }
}
