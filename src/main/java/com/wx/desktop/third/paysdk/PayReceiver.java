/*
 * Turns each "nearme.pay.response" broadcast into a payResult event: it parses the "response"
 * extra and hands code, message and order to PayManager.sendPayResult, which also unregisters this
 * receiver.
 */
package com.wx.desktop.third.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.core.log.util.LogUtil2;

import com.client.platform.opensdk.pay.PayResponse;

public class PayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        intent.getAction();
        PayResponse response = PayResponse.parse(intent.getStringExtra("response"));
        LogUtil2.debug("PayHelper", "支付广播结果:" + response.mErrorCode + "," + response.mMsg + ",order=" + response.mOder + "," +
                "mPayChannel=" + response.mPayChannel + "," + response.mRawMsg);
        int code = response.mErrorCode;
        if(code == 1001) {// error code 1001 is reported to the caller as 0
            code = 0;
        }
        // Every code other than 1001 passes through unchanged.
        PayManager.getInstance().sendPayResult(context, code, response.mMsg,response.mOder );
    }
}
