/*
 * Internal entry point that hands each payment call, with its arguments unchanged, straight to the
 * matching PaySdkCore method and keeps no state of its own.
 */
package com.oplus.pay.opensdk

import android.content.Context
import com.client.platform.opensdk.pay.PayRequest
import com.oplus.pay.opensdk.model.PreOrderParameters

internal object PaySdkManager {

    /**
     * @param mPayRequest 具体参数见 [PayRequest]
     */
    @Deprecated(
        "PaySdkCore.payPreOder() instead",
        replaceWith = ReplaceWith("PaySdkCore.pay(context, mPayRequest, isEU)")
    )
    /**
     * Deprecated in favour of payPreOder, but it still reaches PaySdkCore.pay with the isEU flag
     * passed through as given.
     */
    fun pay(context: Context, mPayRequest: PayRequest, isEU: Boolean = false) {
        PaySdkCore.pay(context, mPayRequest, isEU)
    }

    /**
     * @param isEU criterion for foreign
     */
    fun payPreOder(context: Context, preOrderParameters: PreOrderParameters, isEU: Boolean = false) {
        PaySdkCore.payPreOder(context, preOrderParameters, isEU)
    }

    /**
     * @param moduleId 资源支付包模块名
     */
    fun payRecombine(context: Context, moduleId: String = "") {
        // moduleId selects which resource payment package module PaySdkCore works on.
        PaySdkCore.payRecombine(context, moduleId)
    }
}
