package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Stand-in for the user-center SDK's second-generation request headers: the app and the device as
 * URL-encoded JSON in X-APP and X-Device.
 */
public final class UCHeaderHelperV2 {

    private UCHeaderHelperV2() {
    }

    public static HashMap<String, String> buildHeader(Context context, UCDefaultBizHeader bizHeader) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            JSONObject app = new JSONObject()
                    .put("appPackage", bizHeader.appPackage(context))
                    .put("appVersion", bizHeader.appVersion(context));
            JSONObject device = new JSONObject()
                    .put("model", Build.MODEL)
                    .put("brand", Build.BRAND)
                    .put("osVersion", Build.VERSION.SDK_INT);
            headers.put("X-APP", URLEncoder.encode(app.toString(), "UTF-8"));
            headers.put("X-Device", URLEncoder.encode(device.toString(), "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException e) {
            // neither happens for these values and UTF-8
        }
        return headers;
    }
}
