/*
 * Handles vip.openPendant by posting an event flagged "EVENT_OPEN_PENDANT" through SendEventHelper
 * and answering success right away. The arguments are only logged, and nothing about the event's
 * outcome is reported back to the page.
 */
package com.wx.desktop.web.webext.js;

import com.arover.app.logger.Alog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.web.webext.constant.WebConstants;

import org.json.JSONException;

@JsApi(method = WebConstants.JSApiMethod.OPEN_PENDANT, product = "vip")
public class OpenPendantExecutor extends BaseJsApiExecutor {

    private static final String TAG = "OpenPendantExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment webFragment, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        Alog.d(TAG, "handleJsApi apiArguments = " + apiArguments.toString());
        EventActionBaen event = new EventActionBaen();
        event.eventFlag = "EVENT_OPEN_PENDANT";
        SendEventHelper.postEvent(event);
        // Success here means only that the event was posted, not that anything was opened.
        CommonJsResponse.INSTANCE.callSuccessResponse(callback);
    }
}
