/*
 * Answers the page's "assistantScreen" call by reporting whether the assistant-screen app on the
 * device declares deeplink support. handleJsApi reads the "type" argument and handles only
 * "isSupportDeeplink". For that type it calls isDeeplinkSupported, which reads the app's manifest
 * metadata through the host activity's PackageManager. The page gets {"result":0} when support is
 * declared and {"result":-1} otherwise, and any other type fails with "error type".
 */
package com.wx.desktop.web.webext.jsapi;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

import common.core.log.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "assistantScreen", product = "vip")
public class AssistantScreenExecutor extends BaseJsApiExecutor {

    /**
     * Support means the metadata integer is at least 1. Bundle.getInt returns 0 for a missing key,
     * so an app without the entry counts as unsupported. Any exception, such as the package not
     * being installed, is logged and leaves the result false.
     */
    private boolean isDeeplinkSupported(IJsApiFragment host){
        boolean support = false;
        try {
            Activity activity = host.getActivity();
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.coloros.assistantscreen", PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                int version = metaData.getInt("oplus.assistantscreen.support.deeplink");
                support = version >= 1;
            }
        } catch (Exception e) {
            LogUtil2.error("AssistantScreenExecutor", "isAssistantScreenSupportDeeplink Exception e = "+e.getMessage());
        }

        LogUtil2.info("AssistantScreenExecutor", "isAssistantScreenSupportDeeplink support = "+support);
        return support;
    }

    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        LogUtil2.debug("AssistantScreenExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        // With an empty default, a missing type goes to the failure branch.
        String type = apiArguments.getString("type", "");

        switch (type) {
            case "isSupportDeeplink":
                JSONObject object = new JSONObject();
                // Here 0 means supported, while checkStoreSupport uses 1 for the same kind of yes.
                if (isDeeplinkSupported(host)) {
                    object.put("result", 0);
                } else {
                    object.put("result", -1);
                }
                JsApiResults.INSTANCE.succeedWithResult(callback, object);
                break;
            default:
                // isSubscribe, subscribe and unSubscribe are not supported either
                JsApiResults.INSTANCE.fail(callback, "error type");
                break;
        }
    }
}
