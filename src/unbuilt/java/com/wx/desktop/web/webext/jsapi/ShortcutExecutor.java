/*
 * Handles "operateShortcut", which creates or checks pinned shortcuts through ShortcutTool.
 * handleJsApi switches on "action". "addShortcut" validates id, label, icon and uriString, then
 * asks ShortcutTool to add the shortcut; the outcome comes back later through a ShortcutCallback.
 * "hasShortcut" checks whether the shortcut with the given id is pinned and replies at once. Both
 * paths need a live activity from the host. Any other action fails with the action name, and a
 * JSONException from either helper is only logged.
 */
package com.wx.desktop.web.webext.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.common.shortcut.ShortcutTool;

import common.core.log.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "operateShortcut", product = "vip")
public class ShortcutExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) {
        String action = apiArguments.getString("action");
        LogUtil2.info("ShortcutJsExecutor", "operateApp: " + action);
        try {
            // action must be non-null, since switching on a null String throws
            // NullPointerException.
            switch (action) {
                case "addShortcut":
                    addShortcut(host,apiArguments,callback);
                    break;
                case "hasShortcut":
                    hasShortcut(host,apiArguments,callback);
                    break;
                default:
                    JsApiResults.INSTANCE.fail(callback, "unknow action: "+action);
                    break;
            }

        } catch (JSONException e) {
            LogUtil2.error("ShortcutJsExecutor", "operateApp: " + e);
        }
    }

    /**
     * Replies plain success when the shortcut is pinned and {"result":"1"} when it is not; that
     * "1" is a string, unlike ShortcutCallback's integer codes. An empty id, or a missing or
     * destroyed activity, fails instead.
     */
    private void hasShortcut(IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        String id = apiArguments.getString("id");
        LogUtil2.info("ShortcutJsExecutor", "hasShortcut: " + id);
        if (TextUtils.isEmpty(id)) {
            JsApiResults.INSTANCE.fail(callback, "id is null");
            return;
        }

        Activity activity = host.getActivity();
        // A destroyed activity is not handed to ShortcutTool; the page gets a failure instead.
        if (activity != null && !activity.isDestroyed()) {
            ShortcutTool tool = new ShortcutTool();
            boolean hasShortcut = tool.isShortcutPinned(id, activity);
            LogUtil2.info("ShortcutJsExecutor", "hasShortcut: "+hasShortcut);
            if (hasShortcut) {
                JsApiResults.INSTANCE.succeed(callback);
            } else {
                //没有创建快捷方式返回，1
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result","1");
                JsApiResults.INSTANCE.succeedWithResult(callback,jsonObject);
            }
        } else {
            JsApiResults.INSTANCE.fail(callback, " context is null ");
            LogUtil2.info("ShortcutJsExecutor", "hasShortcut: activity == null");
        }
    }

    /**
     * The checks run in the order id, label, icon, uriString, and only the first empty one is
     * reported. With both label and icon empty, for example, the page sees " label is null ".
     */
    private void addShortcut(IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        ShortcutTool tool = new ShortcutTool();
        String id = apiArguments.getString("id");
        String label = apiArguments.getString("label");
        String icon = apiArguments.getString("icon");
        String uriString = apiArguments.getString("uriString");

        LogUtil2.info("ShortcutJsExecutor", "addShortcut: "
                + id + " " + label + " " + icon + " " + uriString);

        Activity activity = host.getActivity();
        if (TextUtils.isEmpty(id)) {
            JsApiResults.INSTANCE.fail(callback, " id is null ");
            return;
        }

        if (TextUtils.isEmpty(label)) {
            JsApiResults.INSTANCE.fail(callback, " label is null ");
            return;
        }
        if (TextUtils.isEmpty(icon)) {
            JsApiResults.INSTANCE.fail(callback, " icon is null ");
            return;
        }
        if (TextUtils.isEmpty(uriString)) {
            JsApiResults.INSTANCE.fail(callback, " uriString is null ");
            return;
        }
        if (activity != null && !activity.isDestroyed()) {
            // The Intent carries only the parsed uri as its data, with no action or component set,
            // and is passed to addIconShortcut as is.
            Intent intent = new Intent();
            intent.setData(Uri.parse(uriString));
            // No reply is sent here. ShortcutCallback answers the page once ShortcutTool invokes
            // it with a result code.
            tool.addIconShortcut(id, activity, intent, icon, label, new ShortcutCallback(callback));
        } else {
            JsApiResults.INSTANCE.fail(callback, " context is null ");
            LogUtil2.error("ShortcutJsExecutor", "context is null ");
        }

    }

}
