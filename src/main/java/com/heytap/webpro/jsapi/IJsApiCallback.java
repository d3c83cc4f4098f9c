package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/**
 * A callback that hands every answer to the page as one response object
 * {"code": ..., "msg": ..., "data": ...} (see {@link JsApiResponse#toJson}).
 */
public interface IJsApiCallback extends JsApiCallback {

    void invoke(JSONObject response);

    @Override
    default void onSuccess(JSONObject data) {
        onResult(JsApiResponse.CODE_SUCCESS, JsApiResponse.MSG_SUCCESS, data);
    }

    @Override
    default void onResult(Object code, String message, JSONObject data) {
        invoke(JsApiResponse.toJson(code, message, data));
    }

    @Override
    default void onError(Object code, String message) {
        onResult(code, message, null);
    }
}
