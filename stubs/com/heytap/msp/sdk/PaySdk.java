package com.heytap.msp.sdk;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import com.client.platform.opensdk.pay.PayRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.base.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor MSP pay SDK and the pay app behind it. There is no pay service here:
 * every order is answered UNPAID through the callback, with the order number as payload, and then,
 * as the pay app reports a pay's end, by the "nearme.pay.response" broadcast with the same failure
 * (its "response" extra in the form PayResponse.parse reads: code, msg, order).
 */
public class PaySdk {
    /** Result code of an order that was not paid. */
    public static final int CODE_UNPAID = -1;
    public static final String MSG_UNPAID = "unpaid: no pay service";

    public static void pay(PayRequest request, Callback<BizResponse<String>> callback) {
        String order = request == null ? "" : request.mPartnerOrder;
        if (callback != null) {
            callback.callback(new BizResponse<>(CODE_UNPAID, MSG_UNPAID, order));
        }
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        try {
            String response = new JSONObject().put("code", CODE_UNPAID).put("msg", MSG_UNPAID)
                    .put("order", order).toString();
            Intent result = new Intent("nearme.pay.response").putExtra("response", response);
            app.sendBroadcast(request == null ? result : result.setPackage(request.mPackageName));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
