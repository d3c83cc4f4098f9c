/*
 * Listens for the payment SDK's response broadcast, parses its "response" extra into a
 * PayResponse, logs it and forwards the code, message and order to PayManager. register creates a
 * receiver and registers it with the given context; the caller keeps the returned instance.
 */
package com.wx.desktop.common.third_part.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.client.platform.opensdk.pay.PayResponse;
import com.wx.desktop.third.paysdk.PayManager;

import com.heytap.basic.utils.log.Logger;

/**
 * 支付SDK广播
 */

public class PayReceiver extends BroadcastReceiver {

    /**
     * 注册
     */
    public static PayReceiver register(Context context) {
        // A null context yields null, so callers must check the result before using or
        // unregistering it.
        if (context == null) {
            return null;
        }
        PayReceiver payReceiver = new PayReceiver();
        // 注册广播
        context.registerReceiver(payReceiver, new IntentFilter("nearme.pay.response"));
        return payReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        String response = intent.getStringExtra("response");
        PayResponse payResponse = PayResponse.parse(response);
        Logger.i("PayHelper", "支付广播结果:" + payResponse.mErrorCode + "," + payResponse.mMsg + ",order="
                + payResponse.mOder + ",mPayChannel=" + payResponse.mPayChannel + ","
                + payResponse.mRawMsg);
        // Every code other than 1001 is forwarded unchanged; for example, 1001 becomes 0, while
        // 1002 stays 1002.
        int errorCode = payResponse.mErrorCode;
        // 1001 表示支付成功，统一转为 0
        if (errorCode == 1001) {
            errorCode = 0;
        }
        PayManager.getInstance().sendPayResult(context, errorCode, payResponse.mMsg, payResponse.mOder);
    }
}
