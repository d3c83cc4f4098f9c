/*
 * ARouter payment provider: createOrder wraps an order built from a PayParam in an RxJava Single
 * of Response, and pay takes a partner order string.
 */
package com.wx.desktop.api.paysdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Single;

public interface IPayProvider extends IProvider {
    static IPayProvider get() {
        // Resolves whatever ARouter has registered at this path and casts it, so a class that does
        // not implement this interface fails the cast.
        return (IPayProvider) ARouter.getInstance().build("/third/paysdk").navigation();
    }

    void initPaySdk(Context context);

    Single<Response<String>> createOrder(Context context, PayParam payParam);

    void pay(Context activity, String partnerOrder);
}
