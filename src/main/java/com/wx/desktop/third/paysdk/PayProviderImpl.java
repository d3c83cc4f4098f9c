/*
 * Exposes the payment module under the router path "/third/paysdk" and forwards each call to the
 * shared PayManager.
 */
package com.wx.desktop.third.paysdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wx.desktop.api.paysdk.IPayProvider;
import com.wx.desktop.api.paysdk.PayParam;
import com.wx.desktop.api.paysdk.Response;

import io.reactivex.Single;

@Route(path = "/third/paysdk", name = "paysdk相关接口,对外给到业务使用")
public class PayProviderImpl implements IPayProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void initPaySdk(Context context) {
        // Only drops a receiver left registered by an earlier payment.
        PayManager.getInstance().unregister(context);
    }


    @Override
    public Single<Response<String>> createOrder(Context context, PayParam payParam) {
        // Returns a lazy Single; the SDK call starts on subscription.
        return PayManager.getInstance().pay(context,payParam);
    }


    @Override
    public void pay(Context context, String payParam) {
        // Fire-and-forget: results return as payResult events, not through a return value.
        PayManager.getInstance().payByJson(context,payParam);
    }
}
