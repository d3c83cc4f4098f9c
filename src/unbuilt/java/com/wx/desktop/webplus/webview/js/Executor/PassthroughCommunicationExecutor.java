package com.wx.desktop.webplus.webview.js.Executor;

import androidx.annotation.Keep;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.score.b_2;
import com.wx.desktop.webplus.dispatcher.IVipCommunicationCallback;
import com.wx.desktop.webplus.dispatcher.IVipCommunicationDispatcher;
import com.wx.desktop.webplus.dispatcher.VipCommunicationHolder;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import common.core.log.util.LogUtil2;

@a_2(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.PASSTHROUGH_COMMUNICATION
)
@b_2(permissionType = 5, score = 95)
@Keep
public class PassthroughCommunicationExecutor extends BaseJsApiExecutor {
    private static final String TAG = "PassthroughCommunicationExecutor";

    @Override
    public void handleJsApi(e webExtFragment, h jsApiObject, c_2 callback) {
        String eventType = jsApiObject.d("eventType");
        JSONObject content;
        try {
            // Missing or malformed content is logged and forwarded as null instead of failing the
            // call.
            content = new JSONObject(jsApiObject.d("content"));
        } catch (JSONException e) {
            content = null;
            c.c.a.a.a_2.h(TAG, e);
        }
        // When needCallback is false, the dispatcher gets a null callback and the page never gets
        // a reply.
        boolean needCallback = jsApiObject.b("needCallback", false);
        IVipCommunicationDispatcher dispatcher = VipCommunicationHolder.getInstance().getDispatcher();
        // With no dispatcher registered, the call is dropped and callback is never invoked.
        if (dispatcher != null) {
            dispatcher.call(eventType, content, needCallback ? new IVipCommunicationCallback() {
                @Override
                public void callback(JSONObject data) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The reply wraps the dispatcher's data together with the host activity's
                        // package name.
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
