package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.wx.desktop.api.oaps.IOapsProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import org.json.JSONObject;

@a_2(method = "checkStoreSupport", product = "vip")
public class CheckStoreSupportExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(
            e host, h apiArguments, c_2 callback) {
        LogUtil2.debug("CheckStoreSupportExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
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
