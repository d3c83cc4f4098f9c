/*
 * Answers getClientContext by rebuilding one insertion-ordered map on each call. It clears the
 * map, fills in the app and device facts, runs the sensitive-info hook, then wraps the map in a
 * JSONObject for the success reply. Returning true keeps any executor from running. The map is an
 * instance field, so between calls it holds the facts from the last call.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * vip.getClientContext: the app and device facts a page may read. Subclasses add to
 * {@link #nonSensitiveMap}; sensitive facts are theirs to add in handleHighSensitiveInfo.
 */
public class BasicInfoInterceptor extends BaseJsApiInterceptor {

    protected final Map<String, Object> nonSensitiveMap = new LinkedHashMap<>();

    public BasicInfoInterceptor() {
        super("vip", "getClientContext");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        Context context = fragment.getActivity();
        // Clearing first drops keys left by the previous call, including any that a hook added
        // then.
        nonSensitiveMap.clear();
        handleNoneSensitiveInfo(context);
        handleHighSensitiveInfo(context);
        onSuccess(callback, new JSONObject(nonSensitiveMap));
        return true;
    }

    protected void handleHighSensitiveInfo(Context context) {
    }

    public void handleNoneSensitiveInfo(Context context) throws JSONException {
        nonSensitiveMap.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            nonSensitiveMap.put("appVersionName", info.versionName);
            nonSensitiveMap.put("appVersionCode", info.versionCode);
        } catch (Exception e) {
            nonSensitiveMap.put("appVersionName", "");
        }
        nonSensitiveMap.put("model", Build.MODEL);
        nonSensitiveMap.put("brand", Build.BRAND);
        nonSensitiveMap.put("androidVersion", Build.VERSION.RELEASE);
        nonSensitiveMap.put("sdkVersion", Build.VERSION.SDK_INT);
    }
}
