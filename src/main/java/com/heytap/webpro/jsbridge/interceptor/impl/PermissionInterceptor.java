/*
 * Handles the "vip"/"managePermission" JS call, which either checks or requests Android runtime
 * permissions. The constructor collects every string declared in Manifest.permission. intercept
 * parses the type and the permission list, then either answers at once for "isGranted" or, for
 * "requestPermission", forwards the list to the fragment and relays its LiveData result to the
 * callback. A permission counts as held when the platform grants it or when it is not one of the
 * collected platform names.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveData;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionInterceptor extends BaseJsApiInterceptor {
    public static final String TAG = "PermissionInterceptor";
    /**
     * Filled once in the constructor; hasPermission reads it to tell platform permission names
     * apart from any other string.
     */
    private final Set<String> mPermissions = new HashSet<>();

    public PermissionInterceptor() {
        super("vip", "managePermission");
        Field[] fields = Manifest.permission.class.getFields();
        for (Field field : fields) {
            String value = null;

            try {
                // The fields are static, so the argument is ignored; if the read fails, value
                // stays null and null is what gets added to the set.
                value = (String) field.get("");
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger.e("PermissionInterceptor", "Could not access field!", new Throwable[]{e});
            }
            mPermissions.add(value);
        }
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback callback) throws Throwable {
        JSONObject param = jsApiObject.asObject();
        String type = param.getString("type");
        JSONArray array = param.getJSONArray("permissions");
        // getString and getJSONArray already throw JSONException when a key is missing; this check
        // catches an empty type or an empty list.
        if (TextUtils.isEmpty(type) || array.length() == 0) {
            throw new ParamException("param error");
        }
        String[] permissions = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            permissions[i] = array.getString(i);
        }
        JSONObject output = new JSONObject();
        if (type.equals("isGranted")) {
            output.put("hasPermission", isPermissionGranted(fragment.getActivity(), permissions));
            onSuccess(callback, output);
        } else {
            if (!type.equals("requestPermission")) {
                throw new ParamException("type is not implemented");
            }
            requestPermission(fragment, permissions, param)
                    .observe(fragment.getActivity(), response -> {
                        if (response.success) {
                            onSuccess(callback, (JSONObject) response.data);
                        } else {
                            // On failure the code comes from the "code" field of data when data
                            // exists, else CODE_FAILED; the message is passed through as is.
                            onFailed(callback, response.data != null ?
                                    ((JSONObject) response.data).optInt("code", JsApiResponse.CODE_FAILED) : JsApiResponse.CODE_FAILED,
                                    response.msg);
                        }
                    });
        }
        // true is returned on every path that does not throw, including the request path before
        // the result has arrived.
        return true;
    }

    public boolean isPermissionGranted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        } else {
            // Starts true and ANDs each check with &=, which does not short-circuit, so every
            // permission is checked; for example, {granted, denied} gives true & false = false.
            boolean result = true;
            for (String permission : permissions) {
                result &= hasPermission(context, permission);
            }
            return result;
        }
    }

    public synchronized boolean hasPermission(Context ctx, String perm) {
        if (ctx == null) {
            return false;
        } else {
            // Example: a denied platform permission gives false || false = false, while a string
            // not in mPermissions, such as a custom permission, gives true whatever its grant
            // state.
            return ActivityCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED ||
                    !mPermissions.contains(perm);
        }
    }

    public LiveData<CommonResponse<JSONObject>> requestPermission(IJsApiFragment fragment,
                                                                  String[] permissions,
                                                                  JSONObject param) {
        // Delegates to the fragment; as a public method it can be overridden, and param gives an
        // override access to the whole call object.
        return fragment.requestPermission(permissions);
    }
}
