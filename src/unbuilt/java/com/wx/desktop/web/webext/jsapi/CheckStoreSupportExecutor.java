/*
 * Answers "checkStoreSupport" by looking up the IOapsProvider service through ARouter and asking
 * whether it is available for the host activity. The page gets {"result":1} when it is available
 * and {"result":-1} when it is not. If anything throws while checking or building the reply, the
 * error goes back through JsApiResponse.invokeFailed with code -1 and the exception message.
 */
package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.api.oaps.IOapsProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import org.json.JSONObject;

@JsApi(method = "checkStoreSupport", product = "vip")
public class CheckStoreSupportExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) {
        LogUtil2.debug("CheckStoreSupportExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        // The provider is looked up again on every call rather than kept in a field.
        IOapsProvider oapsProvider = ARouter.getInstance().navigation(IOapsProvider.class);
        JSONObject object = new JSONObject();
        try {
            if (oapsProvider.isAvailable(host.getActivity())) {
                object.put("result", 1);
            } else {
                object.put("result", -1);
            }
            JsApiResults.INSTANCE.succeedWithResult(callback,object);
        } catch (Exception e) {
            JsApiResponse.invokeFailed(callback, -1, e.getMessage());
        }
    }
}
