package com.heytap.msp.sdk;

import com.client.platform.opensdk.pay.PayRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.base.callback.Callback;

/**
 * Stand-in for the vendor MSP pay SDK. There is no pay service here: every order is answered
 * UNPAID through the callback, with the order number as payload.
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
    }
}
