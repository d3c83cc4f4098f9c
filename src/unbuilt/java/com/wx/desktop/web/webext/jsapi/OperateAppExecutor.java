/*
 * Handles "operateApp", which drives an app download flow through the IOapsProvider service found
 * via ARouter. handleJsApi reads type, pkgName, token and an optional extraParams JSON, and
 * rejects an empty pkgName or token. It then dispatches on type to the provider and replies
 * success. An unknown type fails with "error type" and returns before the success reply. The host
 * is cast to DesktopWebExtFragment, so the call only works inside that fragment.
 */
package com.wx.desktop.web.webext.jsapi;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.api.oaps.IOapsProvider;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.web.webext.bean.ExtraParams;
import com.wx.desktop.core.utils.GsonUtil2;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import org.json.JSONException;

@JsApi(method = "operateApp", product = "vip")
public class OperateAppExecutor extends BaseJsApiExecutor {

    /**
     * Filled from the extraParams JSON and passed to reportInstall for the "download" type.
     */
    private String appId="";
    private String requestId="";

    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        LogUtil2.debug("OperateAppExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        IOapsProvider oapsProvider = ARouter.getInstance().navigation(IOapsProvider.class);
        String type = apiArguments.getString("type");
        String pkgName = apiArguments.getString("pkgName");
        String token = apiArguments.getString("token");
        String extraParams = apiArguments.getString("extraParams");
        // extraParams is parsed before pkgName and token are validated, so appId and requestId are
        // set even when the call then fails.
        if (!TextUtils.isEmpty(extraParams)) {
            ExtraParams extra = GsonUtil2.fromJson(extraParams, ExtraParams.class);
            appId = extra.getAppId();
            requestId = extra.getRequestId();
        }
        if (TextUtils.isEmpty(pkgName)) {
            JsApiResults.INSTANCE.fail(callback, "pkgName is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            JsApiResults.INSTANCE.fail(callback, "token is null");
            return;
        }
        // Throws ClassCastException if the host is any other fragment type.
        DesktopWebExtFragment fragment = (DesktopWebExtFragment) host;
        switch (type) {
            case "download":
                fragment.addObserver();
                oapsProvider.reportInstall(token,pkgName,appId,requestId);
                break;
            case "pause":
                oapsProvider.startDownload(pkgName);
                break;
            case "cancel":
                oapsProvider.cancel(pkgName);
                break;
            default:
                JsApiResults.INSTANCE.fail(callback, "error type");
                return;
        }
        JsApiResults.INSTANCE.succeed(callback);
    }

}
