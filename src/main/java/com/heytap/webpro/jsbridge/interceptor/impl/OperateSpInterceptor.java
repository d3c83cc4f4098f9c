/*
 * Serves operateSp against one private SharedPreferences file opened from the application context,
 * so all pages share one key space. The key is checked before the type, so an empty key is
 * reported even when the type is also bad. Every branch replies with the same result object, which
 * only get fills.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

/**
 * vip.operateSp: a page keeps small strings in the container's preference file. type "set" stores
 * "value" under "key", "get" answers {"value": ...}, "remove" drops the key.
 */
public class OperateSpInterceptor extends BaseJsApiInterceptor {
    private static final String SP_NAME = "webpro_sp_file";

    public OperateSpInterceptor() {
        super("vip", "operateSp");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        String type = apiObject.getString("type", "");
        String key = apiObject.getString("key", "");
        if (TextUtils.isEmpty(key)) {
            throw new ParamException("param key is empty");
        }
        SharedPreferences sp = fragment.getActivity().getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        JSONObject result = new JSONObject();
        switch (type) {
            case "set":
                // apply writes to disk in the background but updates memory at once, so a get
                // right after sees the value. A set without a value stores "".
                sp.edit().putString(key, apiObject.getString("value", "")).apply();
                break;
            case "get":
                // A missing key also reads as "", so a stored empty string and an absent key get
                // the same answer.
                result.put("value", sp.getString(key, ""));
                break;
            case "remove":
                sp.edit().remove(key).apply();
                break;
            default:
                throw new ParamException("param type is error");
        }
        onSuccess(callback, result);
        return true;
    }
}
