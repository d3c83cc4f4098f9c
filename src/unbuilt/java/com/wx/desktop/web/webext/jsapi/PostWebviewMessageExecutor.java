package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.wx.desktop.web.webext.DesktopWebExtFragment;

import common.core.log.util.LogUtil2;

import org.json.JSONException;

@a_2(method = "postWebviewMessage", product = "vip")
public class PostWebviewMessageExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(
            e host, h apiArguments, c_2 callback) throws JSONException {
        LogUtil2.debug("CallAppWebviewExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        DesktopWebExtFragment fragment = (DesktopWebExtFragment) host;
        fragment.postWebviewMessage(apiArguments.toString());
        JsApiResults.INSTANCE.succeed(callback);
    }
}
