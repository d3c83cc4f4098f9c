/*
 * Implements IPayProvider by forwarding payments and receiver teardown to the PayManager
 * singleton, holding no state; init does nothing.
 */
package com.wx.desktop.third.paysdk

import android.content.Context
import com.wx.desktop.api.paysdk.IPayProvider
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.paysdk.Response
import io.reactivex.Single

class PayProvider : IPayProvider {

    override fun init(context: Context) {

    }

    override fun pay(context: Context, params: String) {
        PayManager.getInstance().pay(context, params)
    }


    /**
     * Reaches the same PayManager.pay name as pay, with a PayParam instead of a string, and
     * returns its Single directly.
     */
    override fun payWithParams(context: Context, params: PayParam): Single<Response<String?>> {
        return PayManager.getInstance().pay(context, params)
    }

    override fun destroyReceive(context: Context) {
        PayManager.getInstance().destroyReceive(context)
    }

}
