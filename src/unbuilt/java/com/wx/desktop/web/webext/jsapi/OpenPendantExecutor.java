package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;

import common.core.log.util.LogUtil2;

import org.json.JSONException;

@a_2(method = "openPendant", product = "vip")
public class OpenPendantExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(
            e host, h apiArguments, c_2 callback) throws JSONException {
        LogUtil2.debug("OpenPendantExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        EventActionBaen baen = new EventActionBaen();
        baen.eventFlag = "EVENT_OPEN_PENDANT";
        SendEventHelper.postEvent(baen);
        JsApiResults.INSTANCE.succeed(callback);
    }
}
