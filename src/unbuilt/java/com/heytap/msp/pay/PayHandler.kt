/*
 * Carries out a "pay" or "payPreOder" request through the payment SDK, with an optional pre-check
 * first. pay picks a context and branches on the method name. It then either calls the SDK
 * directly or calls startPay, which asks PayLauncher to check the request. onCheckResult turns the
 * check outcome into a PayPerResponse that carries an intent URI, and the per-method
 * MspCheckCallback copies that URI into the BizRequest. Every path ends in finish, which
 * overwrites the response data, so the caller sees only the code, the message, result and params.
 */
package com.heytap.msp.pay

import android.content.Context
import android.content.Intent
import android.os.Build
import com.client.platform.opensdk.pay.PayRequest
import com.heytap.msp.bean.BizRequest
import com.heytap.msp.bean.Request
import com.heytap.msp.bean.Response
import com.heytap.msp.sdk.base.BaseSdkAgent
import com.heytap.msp.sdk.base.common.log.MspLog
import com.oplus.pay.opensdk.PayLauncher
import com.oplus.pay.opensdk.PayOpenSdk
import com.oplus.pay.opensdk.check.PayChecker
import com.oplus.pay.opensdk.eum.PaySdkEnum
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.pay.opensdk.utils.PluginUtils
import com.oplus.pay.opensdk.utils.Resource

internal object PayHandler {
    /**
     * requestO must be a PayRequest or a PreOrderParameters, because the else branch casts to
     * PreOrderParameters.
     */
    private fun startPay(
        context: Context,
        requestO: Any,
        response: PayPerResponse,
        checkCallback: MspCheckCallback
    ) {
        MspLog.i("PayHandler", "mspPay start")
        // One listener serves both kinds of check, so each check ends in onCheckResult and then in
        // checkCallback.
        val listener = PayChecker.PayCheckListener { result ->
            onCheckResult(
                response,
                checkCallback,
                result
            )
        }
        if (requestO is PayRequest) {
            PayLauncher.checkPay(
                context,
                requestO,
                "com.heytap.htms",
                "msppay.plugin.host.startup.action.single_pay",
                "msppay.plugin.host.startup.action.single_pay",
                false,
                listener
            )
        } else {
            // Unlike checkPay, this call passes the pre_pay action as its second action string.
            PayLauncher.checkPreOrder(
                context,
                requestO as PreOrderParameters,
                "com.heytap.htms",
                "msppay.plugin.host.startup.action.single_pay",
                "msppay.plugin.host.startup.action.pre_pay",
                false,
                listener
            )
        }
    }

    private fun onCheckResult(
        response: PayPerResponse,
        checkCallback: MspCheckCallback,
        result: Resource?
    ) {
        // A null result counts as a failure, because its null code never equals the success code.
        if (result?.code != PaySdkEnum.CheckSuccess.code) {
            //检查失败
            response.result = false
            MspLog.d("PayHandler", "pay request check failed,reason:" + result?.code)
        } else {
            //检查成功
            MspLog.d("PayHandler", "pay request check success")
            response.result = true
            //处理intent参数部分，拿到intent并移除flag后重新toUri返回
            val intent = (result?.data as Intent).setPackage("com.heytap.htms")
            // Both branches clear only FLAG_ACTIVITY_NEW_TASK; the older path does this by AND-ing
            // with the inverted bit, which leaves every other flag as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            }
            // The cleaned intent becomes a string, so it can be stored in params and then in the
            // request's second method parameter.
            val params = intent.toUri(0)
            response.params = params
        }
        // The callback runs on both success and failure, so pay's caller is always answered.
        checkCallback.onDone(response)
    }

    /**
     * Every exit path of pay ends here, the error cases included.
     */
    private fun finish(response: PayPerResponse, callback: PayCallback?) {
        //把data置空，直接返回error_code
        response.response.setData("")
        callback?.onCall(response)
    }


    /**
     * The response starts as code 0, "success". The error paths overwrite the code and message.
     * With needCheck, callback fires only once the check listener reports back.
     */
    fun pay(request: Request, needCheck: Boolean, callback: PayCallback) {
        val payPerResponse = PayPerResponse().apply {
            response = Response.create(0, "success")
        }
        //动态获取context
        val context = BaseSdkAgent.getInstance().topActivity
            ?: BaseSdkAgent.getInstance().context
        // The top activity is preferred, with the agent's stored context as the fallback; if
        // neither exists, pay reports code 30507 and leaves the request untouched.
        if (context == null) {
            MspLog.e("PayHandler", "context is null")
            payPerResponse.response.setCode(30507)
            payPerResponse.response.message = "unknown error"
            finish(payPerResponse, callback)
            return
        }
        val method = request.bizRequest.methodName
        // The method name must match exactly, including the "payPreOder" spelling.
        when (method) {
            "payPreOder" -> {
                //预下单，此处可能需要使用预检
                val bizRequest: BizRequest<PreOrderParameters> =
                    request.bizRequest as BizRequest<PreOrderParameters>
                val oPreOrderParameters: PreOrderParameters = bizRequest.originalRequest
                if (needCheck) {
                    //预检
                    startPay(context, oPreOrderParameters, payPerResponse, object : MspCheckCallback {
                        // The pre_pay support check runs whether or not the pre-check passed, so
                        // the method may be switched to "pay" even after a failure.
                        override fun onDone(payPerResponse: PayPerResponse) {
                            //预检成功时更新请求参数
                            if (payPerResponse.result) {
                                // Only a passed check replaces the second method parameter, which
                                // is typed as String; after a failure the request keeps its old
                                // parameters.
                                bizRequest.methodParams2 = payPerResponse.params
                                bizRequest.methodParamsClass2 = String::class.java.name
                            }
                            //判断是否可以使用payPreOrder
                            if (!PluginUtils.isActionSupported(context, "com.heytap.htms", "msppay.plugin.host.startup.action.pre_pay")) {
                                //不可以使用payPreorder,强制使用pay
                                bizRequest.methodName = "pay"
                            }
                            finish(payPerResponse, callback)
                        }
                    })
                } else {
                    // Without a check the SDK call happens here, and the response still reports
                    // success.
                    PayOpenSdk.preOrderPay(context, oPreOrderParameters)
                    finish(payPerResponse, callback)
                }
            }
            "pay" -> {
                val bizRequest: BizRequest<PayRequest> = request.bizRequest as BizRequest<PayRequest>
                val oPayRequest: PayRequest = bizRequest.originalRequest
                if (needCheck) {
                    //预检
                    startPay(context, oPayRequest, payPerResponse, object : MspCheckCallback {
                        override fun onDone(payPerResponse: PayPerResponse) {
                            if (payPerResponse.result) {
                                bizRequest.methodParams2 = payPerResponse.params
                                bizRequest.methodParamsClass2 = String::class.java.name
                            }
                            finish(payPerResponse, callback)
                        }
                    })
                } else {
                    PayOpenSdk.pay(context, oPayRequest)
                    finish(payPerResponse, callback)
                }
            }

            else -> {
                // no match method
                payPerResponse.response.setCode(30505)
                payPerResponse.response.message = "method not match"
                finish(payPerResponse,callback)
            }
        }
    }

}
