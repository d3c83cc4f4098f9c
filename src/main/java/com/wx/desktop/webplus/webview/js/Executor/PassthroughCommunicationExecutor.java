/*
 * Relays a page event, made of its type, its JSON content and a flag asking for an answer, to the
 * communication dispatcher held by VipDispatcherManager. When the flag is set, the dispatcher's
 * answer is wrapped together with the host package name and sent back as the page's success reply.
 */
package com.wx.desktop.webplus.webview.js.Executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.JsApiScore;
import com.wx.desktop.webplus.dispatcher.IVipCommunicationCallback;
import com.wx.desktop.webplus.dispatcher.IVipCommunicationDispatcher;
import com.wx.desktop.webplus.dispatcher.VipDispatcherManager;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import common.core.log.util.LogUtil2;

@JsApi(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.PASSTHROUGH_COMMUNICATION
)
@JsApiScore(permissionType = 5, score = 95)
@Keep
public class PassthroughCommunicationExecutor extends BaseJsApiExecutor {
    private static final String TAG = "PassthroughCommunicationExecutor";

    @Override
    public void handleJsApi(IJsApiFragment webExtFragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        String eventType = jsApiObject.getString("eventType");
        JSONObject content;
        try {
            // Content that is not valid JSON is logged and passed on as null instead of stopping
            // the call.
            content = new JSONObject(jsApiObject.getString("content"));
        } catch (JSONException e) {
            content = null;
            LogUtil2.error(TAG, e);
        }
        // Defaults to false, so the dispatcher gets a null callback unless the page asks for one.
        boolean needCallback = jsApiObject.getBoolean("needCallback", false);
        IVipCommunicationDispatcher dispatcher = VipDispatcherManager.getInstance().getCommunicationDispatcher();
        // With no dispatcher registered, or with needCallback false, this method sends no reply to
        // the page.
        if (dispatcher != null) {
            dispatcher.call(eventType, content, needCallback ? new IVipCommunicationCallback() {
                @Override
                public void callback(JSONObject data) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The reply has the form {packageName: the hosting activity's package,
                        // result: the dispatcher data}; if building it throws, the page gets a
                        // failed reply instead.
                        jsonObject.put("packageName", webExtFragment.getActivity().getPackageName());
                        jsonObject.put("result", data);
                        JsApiResponse.invokeSuccess(callback, jsonObject);
                    } catch (JSONException e) {
                        JsApiResponse.invokeFailed(callback);
                    }
                }
            } : null);
        }
    }
}
