/*
 * Handles "openPendant" by posting an EventActionBaen flagged "EVENT_OPEN_PENDANT" through
 * SendEventHelper. It replies success straight after posting, so the reply only confirms the event
 * was posted, not that anything handled it.
 */
package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;

import common.core.log.util.LogUtil2;

import org.json.JSONException;

@JsApi(method = "openPendant", product = "vip")
public class OpenPendantExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        LogUtil2.debug("OpenPendantExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        EventActionBaen baen = new EventActionBaen();
        baen.eventFlag = "EVENT_OPEN_PENDANT";
        SendEventHelper.postEvent(baen);
        JsApiResults.INSTANCE.succeed(callback);
    }
}
