/*
 * Turns a two-argument Kotlin function call into a JS API reply. invoke takes an Integer result
 * code and a String description. It answers plain success for 0 and otherwise sends both values in
 * a result object.
 */
package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.jsapi.IJsApiCallback;

import common.core.log.util.LogUtil2;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutCallback implements Function2 {

    public final IJsApiCallback callback;

    public ShortcutCallback(IJsApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object resultArg, Object descriptionArg) {
        // The caller must pass an Integer and a String. For example, invoke(2, "denied") replies
        // {"result":2,"resultDescription":"denied"}.
        Integer result = (Integer) resultArg;
        String resultDescription = (String) descriptionArg;
        try {
            if (result == 0) {
                JsApiResults.INSTANCE.succeed(callback);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result",result);
                jsonObject.put("resultDescription",resultDescription);
                JsApiResults.INSTANCE.succeedWithResult(callback, jsonObject);
            }
        } catch (JSONException e) {
            LogUtil2.error("ShortcutJsExecutor", "invoke: " + e);
        }
        return null;
    }
}
