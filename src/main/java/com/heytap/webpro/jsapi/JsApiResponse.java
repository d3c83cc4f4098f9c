/*
 * Builds every JS API answer as a {"code","msg","data"} object through toJson. The invoke helpers
 * differ only in the code and message they pick; each one ends in callback.onResult and does
 * nothing for a null callback. An IJsApiCallback turns onResult back into toJson, so what the page
 * receives is normalised there.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the answers of JS API calls: code 0 is success, 4000 an illegal argument, 4004 an API
 * the container does not serve, 5000 a failure.
 */
public final class JsApiResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ILLEGAL = 4000;
    public static final int CODE_NOT_SUPPORT = 4004;
    public static final int CODE_FAILED = 5000;
    public static final String MSG_SUCCESS = "success";

    private JsApiResponse() {
    }

    /**
     * msg and data are always present: toJson(5000, null, null) gives
     * {"code":5000,"msg":"","data":{}}.
     */
    public static JSONObject toJson(Object code, String message, JSONObject data) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", code);
            response.put("msg", message == null ? "" : message);
            response.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
            // put only throws for non-finite numbers, which code never is
        }
        return response;
    }

    public static void invokeSuccess(JsApiCallback callback) {
        // A fresh empty object, so the page gets "data":{} rather than nothing.
        invokeSuccess(callback, new JSONObject());
    }

    public static void invokeSuccess(JsApiCallback callback, JSONObject data) {
        invokeSuccess(callback, CODE_SUCCESS, MSG_SUCCESS, data);
    }

    public static void invokeSuccess(JsApiCallback callback, int code, String message, JSONObject data) {
        if (callback != null) {
            // A null callback is skipped, so callers may pass null without checking.
            callback.onResult(code, message, data);
        }
    }

    public static void invokeFailed(JsApiCallback callback) {
        // With no message given, the text is "failed".
        invokeFailed(callback, CODE_FAILED, "failed");
    }

    public static void invokeFailed(JsApiCallback callback, String message) {
        invokeFailed(callback, CODE_FAILED, message);
    }

    public static void invokeFailed(JsApiCallback callback, int code, String message) {
        // No data; an IJsApiCallback turns this into "data":{}.
        invokeFailed(callback, code, message, null);
    }

    public static void invokeFailed(JsApiCallback callback, int code, String message, JSONObject data) {
        if (callback != null) {
            callback.onResult(code, message, data);
        }
    }

    public static void invokeIllegal(JsApiCallback callback) {
        // Gives code 4000 with the message "illegal argument".
        invokeIllegal(callback, "illegal argument");
    }

    public static void invokeIllegal(JsApiCallback callback, String message) {
        invokeFailed(callback, CODE_ILLEGAL, message);
    }

    public static void invokeNotSupport(JsApiCallback callback, String message) {
        // Gives code 4004, the answer for an API the container does not serve.
        invokeFailed(callback, CODE_NOT_SUPPORT, message);
    }
}
