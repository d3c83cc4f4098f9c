package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/**
 * A callback that hands every answer to the page as one response object
 * {"code": ..., "msg": ..., "data": ...} (see {@link JsApiResponse#toJson}).
 */
public interface IJsApiCallback extends JsApiCallback {

    void invoke(JSONObject response);

    @Override
    default void onSuccess(JSONObject obj) {
        onResult(JsApiResponse.CODE_SUCCESS, JsApiResponse.MSG_SUCCESS, obj);
    }

    @Override
    default void onResult(Object code, String message, JSONObject obj) {
        invoke(JsApiResponse.toJson(code, message, obj));
    }

    @Override
    default void onError(Object code, String message) {
        onResult(code, message, null);
    }
}
