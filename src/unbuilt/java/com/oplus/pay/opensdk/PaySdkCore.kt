/*
 * Validates a payment request through a chain of checks, then launches the payment app, offers an
 * update, or reports the failure. Both pay entry points lead into the PreOrderParameters overload
 * of mspCheck. That overload assembles the check sequence, picks the launch action from the
 * pre-pay token and what the installed app handles, and hands one Resource to the chain. Each
 * callback reads that Resource's code and data to choose a launch, an update dialog, or a
 * statistics event plus a broadcast. payRecombine works on its own and reads mPayId.
 */
package com.oplus.pay.opensdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.client.platform.opensdk.pay.PayRequest
import com.oplus.pay.opensdk.chain.CheckChain
import com.oplus.pay.opensdk.chain.CheckEnd
import com.oplus.pay.opensdk.chain.CheckInstall
import com.oplus.pay.opensdk.chain.CheckIntent
import com.oplus.pay.opensdk.chain.CheckParams
import com.oplus.pay.opensdk.chain.CheckPreOrder
import com.oplus.pay.opensdk.chain.CheckPreOrderParams
import com.oplus.pay.opensdk.chain.CheckStart
import com.oplus.pay.opensdk.chain.ICheck
import com.oplus.pay.opensdk.eum.PaySdkEnum
import com.oplus.pay.opensdk.model.PayParameters
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import com.oplus.pay.opensdk.statistic.statistic.StatisticManager
import com.oplus.pay.opensdk.utils.ConvertUtil
import com.oplus.pay.opensdk.utils.PaySdkConst
import com.oplus.pay.opensdk.utils.PaySdkUtil
import com.oplus.pay.opensdk.utils.Resource

object PaySdkCore {
    /**
     * Shared mutable id that payRecombine sends as the recombine_pay_id extra.
     */
    var mPayId: String = ""
    /**
     * @param context 需要注意，如果context非Activity的话，需要增加  Intent.FLAG_ACTIVITY_NEW_TASK这个Flag
     */
    fun mspCheck(
        context: Context,
        mPayRequest: PayRequest,
        mspPackageName: String?,
        mspAction: String?,
        preOrderMspAction: String?,
        isEU: Boolean = false,
        callback: ICheck.CheckCallback
    ) {
        PayLogUtil.d("pay check start")
        // The converted PayParameters is passed to the PreOrderParameters overload, so both
        // request types follow the same check path.
        val parameters: PayParameters = ConvertUtil.convertPayParameters(mPayRequest)
        mspCheck(context, parameters, mspPackageName, mspAction, preOrderMspAction, isEU, callback)
    }

    fun mspCheck(
        context: Context,
        mPayRequest: PreOrderParameters,
        mspPackageName: String?,
        mspAction: String?,
        preOrderMspAction: String?,
        isEU: Boolean = false,
        callback: ICheck.CheckCallback
    ) {
        val resource: Resource<Intent> = Resource()
        // Starts as CheckSuccess; the EU branch overwrites it, and the chain receives it before
        // the callback reads the final status.
        resource.updateStatus(PaySdkEnum.CheckSuccess)
        // In EU mode no check runs: the callback is invoked at once with CheckEU.
        if(isEU){
            resource.updateStatus(PaySdkEnum.CheckEU)
            callback.onResult(resource)
        }else{
            val chain = CheckChain()
            // Every chain begins with the start and install checks and ends with the intent and
            // end checks; only the parameter checks in between vary.
            chain.addCheck(CheckStart())
                .addCheck(CheckInstall(mspPackageName))
            var action: String? = mspAction
            // A non-empty pre-pay token selects a pre-order path; otherwise plain parameter checks
            // run and mspAction is kept.
            if (!TextUtils.isEmpty(mPayRequest.prePayToken)) {
                // Falls back to the pay app's package name when none is given, so the action probe
                // targets that app.
                val packageName = mspPackageName?: PaySdkUtil.getPayApkPackageName(context)
                // Example: with a token and an app that handles preOrderMspAction, the chain is
                // start, install, pre-order params, intent(preOrderMspAction), end; otherwise it
                // is start, install, pre-order, params, intent(mspAction), end.
                if (PaySdkUtil.existApkFromAction(context, packageName, preOrderMspAction)) {
                    // 升级了收银台apk的版本，走主动前置
                    chain.addCheck(CheckPreOrderParams())
                    action = preOrderMspAction
                } else {
                    chain.addCheck(CheckPreOrder()) //没有升级收银台apk的版本，走被动前置
                        .addCheck(CheckParams())
                }
            } else {
                chain.addCheck(CheckParams())
            }
            chain.addCheck(CheckIntent(mspPackageName, action))
                .addCheck(CheckEnd())
            chain.check(context,mPayRequest,resource,chain,callback)
        }

    }
    /**
     * @param context 需要注意，如果非在Activity中调用SDK，需要添加  Intent.FLAG_ACTIVITY_NEW_TASK这个Flag到intent中
     */
    @Deprecated("")
    fun pay(context: Context, mPayRequest: PayRequest, isEU: Boolean) {
        PayLogUtil.d("pay start")
        // Passes no package name and no pre-order action, so SINGLE_PAY_STARTUP_ACTION is the only
        // non-null action candidate.
        mspCheck(context, mPayRequest, null, PaySdkConst.SINGLE_PAY_STARTUP_ACTION, null, isEU) {
            PayLogUtil.d("pay end : ${it.code}")
            when(it.code){
                PaySdkEnum.CheckSuccess.code -> {
                    // On success the Resource data is the intent that gets launched.
                    mspPay(context, it.data)
                }
                PaySdkEnum.CheckInstall.code -> {
                    // CheckInstall shows the optional update dialog instead of paying; context is
                    // cast to Activity, so it must be one on this path.
                    PaySdkHelper.showOptionalUpdateDialog(
                        context as Activity, "",
                        "", "",
                        ConvertUtil.convertPayParameters(mPayRequest)
                    )
                }
                else -> {
                    // Any other code is recorded with its message as result_id and then broadcast
                    // back.
                    val extensionInfo = mutableMapOf<String, String>()
                    extensionInfo["result_id"] = it.msg
                    extensionInfo["fail_package"] = "SDK"
                    StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", extensionInfo)
                    // The code is asserted non-null; the broadcast carries the partner order, with
                    // token and expand info sent empty.
                    PaySdkUtil.sendBroadCast(context, it.code!!, mPayRequest.mPartnerOrder, "", "")
                }
            }
        }
    }

    /**
     * Pre-order counterpart of pay: it supplies both the normal and the pre-order startup actions
     * so the chain can pick one.
     */
    fun payPreOder(
        context: Context,
        preOrderParameters: PreOrderParameters,
        isEU: Boolean
    ) {
        PayLogUtil.d("pay pre-order start")
        mspCheck(
            context,
            preOrderParameters,
            null,
            PaySdkConst.SINGLE_PAY_STARTUP_ACTION,
            PaySdkConst.SINGLE_PAY_STARTUP_PREORDER_ACTION,
            isEU
        ) {
            PayLogUtil.d("pay pre-order end : ${it.code}")

            when(it.code){
                PaySdkEnum.CheckSuccess.code -> {
                    mspPay(context, it.data)
                }
                PaySdkEnum.CheckInstall.code -> {
                    PaySdkHelper.showOptionalUpdateDialog(
                        context as Activity, "",
                        "", "",
                        preOrderParameters
                    )
                }
                else -> {
                    val extensionInfo = mutableMapOf<String, String>()
                    extensionInfo["result_id"] = it.msg
                    extensionInfo["fail_package"] = "SDK"
                    StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", extensionInfo)
                    // Unlike pay, the broadcast carries the pre-pay token and expand info and
                    // leaves the partner order empty.
                    PaySdkUtil.sendBroadCast(
                        context,
                        it.code!!,
                        "",
                        preOrderParameters.prePayToken,
                        preOrderParameters.expandInfo
                    )
                }
            }

        }

    }

    /**
     * @param context 需要注意，如果非在Activity中调用SDK，需要添加  Intent.FLAG_ACTIVITY_NEW_TASK这个Flag到intent中
     */
    fun mspPay(context: Context, intent: Intent?) {
        // A launch exception is caught and only recorded as a statistics event; no failure
        // broadcast is sent and nothing reaches the caller.
        try {
            context.startActivity(intent)

            val extensionInfo = mutableMapOf<String, String>()
            extensionInfo["result_id"] = "success"
            extensionInfo["fail_package"] = "SDK"
            StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", extensionInfo)
        } catch (e: Exception) {

            val extensionInfo = mutableMapOf<String, String>()
            extensionInfo["result_id"] = "startActivity failed"
            extensionInfo["fail_package"] = "SDK"
            StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", extensionInfo)
        }
    }

    /**
     * Broadcasts a recombine request to the pay app with the shared mPayId; moduleId defaults to
     * empty and is attached only when non-empty.
     */
    fun payRecombine(context: Context, moduleId : String? = "") {
        val intent = Intent(PaySdkConst.ACTION_RECOMBINE)
        intent.setPackage(PaySdkUtil.getPayApkPackageName(context))
        intent.putExtra("recombine_pay_id", mPayId)
        if (!moduleId.isNullOrEmpty()) {
            intent.putExtra("recombine_module_id", moduleId)
        }
        if(context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.sendBroadcast(intent)

        // Records the close event, with no extra info, after the broadcast is sent.
        StatisticManager.onEvent(context, "event_id_sdk_get_close", null)

    }
}
