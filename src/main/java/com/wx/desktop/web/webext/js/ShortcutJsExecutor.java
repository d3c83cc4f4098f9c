/*
 * Answers the web page's "operateShortcut" call by either checking whether a launcher shortcut is
 * pinned or asking for a new one to be pinned. handleJsApi reads "action" and routes to
 * hasShortcut or addShortcut; any other action gets a fail response. Both branches check their
 * parameters and the host activity first and answer through callFailResponse when something is
 * missing. Shortcut answers use callSuccessResponse, with or without a "result" payload.
 */
package com.wx.desktop.web.webext.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.arover.app.logger.Alog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.common.shortcut.ShortcutTool;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "operateShortcut", product = "vip")
public class ShortcutJsExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ShortcutJsExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) {
        String action = apiObject.getString("action");
        Alog.i(TAG, "operateApp: " + action);
        try {
            // A JSONException thrown by either branch is caught below and only logged, so the page
            // gets no response in that case.
            switch (action) {
                case "hasShortcut": {
                    hasShortcut(fragment, apiObject, callback);
                }
                break;
                case "addShortcut": {
                    addShortcut(fragment, apiObject, callback);
                }
                break;
                default:
                    CommonJsResponse.INSTANCE.callFailResponse(callback, "unknow action: " + action);
                    break;
            }
        } catch (JSONException e) {
            Alog.e(TAG, "operateApp: " + e);
        }
    }

    /**
     * Builds a new ShortcutTool per call and reports its outcome asynchronously from the lambda.
     */
    private void addShortcut(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws JSONException {
        ShortcutTool shortcutTool = new ShortcutTool();
        String id = apiObject.getString("id");
        String label = apiObject.getString("label");
        String icon = apiObject.getString("icon");
        String uriString = apiObject.getString("uriString");
        Alog.i(TAG, "addShortcut: " + id + " " + label + " " + icon + " " + uriString);
        FragmentActivity context = fragment.getActivity();
        // The four parameters are checked in the order id, label, icon, uriString, and only the
        // first empty one is reported.
        if (TextUtils.isEmpty(id)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, " id is null ");
            return;
        }
        if (TextUtils.isEmpty(label)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, " label is null ");
            return;
        }
        if (TextUtils.isEmpty(icon)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, " icon is null ");
            return;
        }
        if (TextUtils.isEmpty(uriString)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, " uriString is null ");
            return;
        }
        // A destroyed activity is handled like a missing one, so the tool never receives a dead
        // context.
        if (context != null && !context.isDestroyed()) {
            Intent intent = new Intent();
            // The intent carries only the parsed URI as data; no action or component is set here.
            intent.setData(Uri.parse(uriString));
            shortcutTool.addIconShortcut(id, context, intent, icon, label, (code, msg) -> {
                try {
                    // Code 0 is answered with a bare success. Any other code travels as a success
                    // too, carrying the code and message, e.g. code 3 with msg "x" yields
                    // {"result":3,"resultDescription":"x"}.
                    if (code == 0) {
                        CommonJsResponse.INSTANCE.callSuccessResponse(callback);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", code);
                        jsonObject.put("resultDescription", msg);
                        CommonJsResponse.INSTANCE.callSuccessResponse(callback, jsonObject);
                    }
                } catch (JSONException e) {
                    Alog.e(TAG, "invoke: " + e);
                }
                // The lambda has nothing to return, so it returns null.
                return null;
            });
        } else {
            CommonJsResponse.INSTANCE.callFailResponse(callback, " context is null ");
            Alog.e(TAG, "context is null ");
        }
    }

    /**
     * Checks synchronously and answers at once; unlike addShortcut, the id is checked before the
     * activity is fetched.
     */
    private void hasShortcut(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws JSONException {
        String id = apiObject.getString("id");
        Alog.i(TAG, "hasShortcut: " + id);
        if (TextUtils.isEmpty(id)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, "id is null");
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && !activity.isDestroyed()) {
            ShortcutTool shortcutTool = new ShortcutTool();
            boolean hasPinned = shortcutTool.isShortcutPinned(id, activity);
            Alog.i(TAG, "hasShortcut: " + hasPinned);
            // Pinned gives a bare success, while not pinned gives a success with result "1", so
            // the page must look at the payload to tell the two apart.
            if (hasPinned) {
                CommonJsResponse.INSTANCE.callSuccessResponse(callback);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", "1");
                CommonJsResponse.INSTANCE.callSuccessResponse(callback, jsonObject);
            }
        } else {
            CommonJsResponse.INSTANCE.callFailResponse(callback, " context is null ");
            Alog.i(TAG, "hasShortcut: activity == null");
        }
    }
}
