/*
 * Runs the buy and month-card actions of a role trial dialog and reacts to payment results
 * delivered on EventBus. buy shows a loading overlay, asks over IPC for an order, stores its
 * partner order in currentOrder and a fresh payRequestId, then requests payment over IPC. The
 * outcome comes back either as that IPC response or later as a "payResult" event matched against
 * currentOrder. Success refreshes state and tears down; failure either reopens the trial dialog or
 * posts a dismissal callback. The instance registers on EventBus when it is built, so destroy must
 * run to unregister it and dispose the pending request.
 */
package com.wx.desktop.common.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.arover.app.logger.Alog
import com.misadex.androidutils.ProcessUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.msp.bean.BizResponse
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.R
import com.wx.desktop.common.app.UiErrHandler
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.httpapi.request.CreateOrderReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.core.dialog.LoadingOverlay

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.security.InvalidParameterException
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "trial:BathDlgController"

class BathmosDialogController(
    dialog: IRoleTrialDialog?,
    dialogModel: RoleTrialDialogViewModel
) : IRoleTrialDialogController {
    private var dialog: IRoleTrialDialog? = dialog
    private var dialogModel: RoleTrialDialogViewModel = dialogModel
    /**
     * Set on each buy call; onPayFailed acts only while it is non-null and then clears it, so a
     * failure reported by both the IPC response and the event is handled once.
     */
    private var payRequestId: String? = null
    /**
     * Partner order of the payment in flight; a payResult event counts as success only when its
     * order equals this value, and it is cleared after either outcome.
     */
    private var currentOrder: String? = null
    private var loadingDialog: LoadingOverlay? = null
    /**
     * Order and payment subscription started by buy, disposed in destroy.
     */
    private var disposable: Disposable? = null

    private val app: IApp = ContextUtil.getApp()
    private val context: Context = ContextUtil.getContext()

    init {
        Alog.d(TAG, ": process=${ContextUtil.getApp().processName}")
        // Pairs with the unregister in destroy; until destroy runs this controller keeps receiving
        // bus events.
        EventBus.getDefault().register(this)
    }

    /**
     * Called from several paths, so the isRegistered check keeps repeated calls from unregistering
     * twice.
     */
    fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposable?.dispose()
        dialog = null
    }

    @Subscribe
    fun onEvent(event: EventActionBaen) {
        when (event.eventFlag) {
            "payResult" -> {
                Alog.d(TAG, "onEvent: ")
                onReceivePayResult(event)
            }
        }
    }

    private fun onReceivePayResult(event: EventActionBaen) {
        val eventData = event.jsonData
        // Events without data are ignored.
        if (eventData.isNullOrEmpty().not()) {
            val json = JSONObject(eventData!!)
            try {
                val order = json.getString("order")
                val code = json.getInt("code")
                val msg = json.getString("msg")
                Alog.d(TAG, "onEvent currentOrder = $currentOrder, json=$json")
                // A matching order with code 0 is success; any other result while an order is
                // pending counts as failure, even when the order differs; with no pending order
                // the event is dropped. Both outcomes are posted to the main thread, where the
                // Toast and dialog work run.
                if (TextUtils.equals(order, currentOrder) && code == 0) {
                    Alog.i(TAG, "onEvent: onPaySuccess()")
                    AndroidSchedulers.mainThread().scheduleDirect {
                        onPaySuccess()
                        currentOrder = null
                    }
                } else if (currentOrder != null) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        Alog.i(TAG, "onEvent: onPayFailed ")
                        onPayFailed(order, code, msg)
                        currentOrder = null
                    }
                }
            } catch (e: JSONException) {
                Alog.e(TAG, "onEvent: ", e)
            }
        }
    }

    /**
     * Code 1004 with showDialogOnPaymentCancel set reopens the trial dialog; otherwise a Toast is
     * shown for every code but 1004, then the controller tears down and reports a close. For
     * example, code 125 with msg "x" shows "x", while code 7 shows payment_failed_with_code
     * formatted with 7.
     */
    private fun onPayFailed(order: String, code: Int, msg: String) {
        Alog.d(TAG, "onPayFailed() called with: order = $order, code = $code, msg = $msg")
        if (payRequestId != null) {
            if (1004 == code && dialogModel.showDialogOnPaymentCancel) {
                onPaymentCancel(dialogModel)
                destroy()
            } else {
                if (1004 != code) {
                    Toast.makeText(
                        context, if (125 == code && msg.isNotEmpty()) {
                            msg
                        } else {
                            context.getString(R.string.payment_failed_with_code, code)
                        }, Toast.LENGTH_SHORT
                    ).show()
                }
                Alog.i(TAG, "onPayFailed: destroy restore role $code")
                destroy()
                onUserCancelOrClose()
            }
        } else {
            Alog.d(TAG, "onPayFailed handled. ignore")
        }
        payRequestId = null
    }

    private fun onPaymentCancel(dialogModel: RoleTrialDialogViewModel) {
        // A nonzero alertRangeFrom first resets the alerted flag of that range on the io
        // scheduler, and the dialog is reshown only after that update completes; with 0 it is
        // reshown at once.
        if (dialogModel.alertRangeFrom != 0) {
            ContextUtil.getApp().roleChangeRepository.updateTrialPlanRangeAlerted(
                dialogModel.alertRangeFrom,
                dialogModel.alertRangeTo, false
            ).andThen(Completable.fromRunnable {
                RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
            }).subscribeOn(
                Schedulers.io()
            ).observeOn(Schedulers.io()).subscribe(
                { Alog.i(TAG, "onPaymentCancel: update and show ok") },
                { Alog.e(TAG, "onPaymentCancel: update and show err", it) },
            )
        } else {
            RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
        }
    }

    private fun onPaySuccess() {
        Alog.i(TAG, "onPaySuccess")
        // 刷新月卡状态
        ContextUtil.getApp().ipcClient.requestAsync(2, 18, "")
        // 刷新用户状态
        notifyBathmosRefresh()
        // 关闭 Dialog
        destroy()
    }

    /**
     * Posts an event whose Bundle carries the role id, a from tag and now=true for listeners of
     * SendEventHelper.
     */
    private fun notifyBathmosRefresh() {
        Alog.d(TAG, "notifyBathmosRefresh() called")
        val actionBaen = EventActionBaen()
        val eventData = Bundle()
        eventData.putInt("role_id", dialogModel.roleId)
        eventData.putString("from", "TrialExpireDialogController#onPaySuccess")
        eventData.putBoolean("now", true)
        actionBaen.eventData = eventData
        SendEventHelper.postEvent(actionBaen)
    }

    /**
     * The overlay is shown and the dialog destroyed before the request, and a new payRequestId
     * arms onPayFailed for this attempt.
     */
    override fun buy() {
        // 埋点
        TrialTrackerHelper.onClickBuy(dialogModel)
        showLoading()
        dialog?.destroy()
        payRequestId = UUID.randomUUID().toString()
        Alog.d(TAG, "buy() called $payRequestId")

        disposable = requestCreateOrderHttpApi()
            .flatMap {
                Alog.i(TAG, "buy: create pay param ok $it")
                hideLoading()
                val payParam = Gson().fromJson(it, PayParam::class.java)
                // currentOrder is set before payment is requested so the later payResult event can
                // be matched; a price of zero or below ends the chain with an error that reaches
                // onPayFailed.
                currentOrder = payParam.partnerOrder
                Alog.i(TAG, "buy: currentOrder=$currentOrder ${payParam.price}")
                if (payParam.price <= 0) {
                    Single.error(InvalidParameterException("price <= 0"))
                } else {
                    app.ipcClient.requestReactive(
                        2,
                        -4,
                        it
                    )
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Alog.d(TAG, "result=$it")
                val token = object : TypeToken<BizResponse<String>>() {

                }.type
                val response = Gson().fromJson<BizResponse<String?>>(it, token)
                Alog.i(TAG, " Pay response code=" + response.code)
                // A nonzero code here is a failure; code 0 does nothing, since onPaySuccess runs
                // only from the payResult event.
                if (response.code != 0) {
                    onPayFailed(currentOrder ?: "", response.code, response.message)
                }
                Alog.d(TAG, "请求支付结果:" + response.code + "," + response.message)
            }, {
                // Errors from either IPC call or the price check land here; UiErrHandler turns the
                // throwable into the code passed to onPayFailed.
                hideLoading()
                Alog.d(TAG, "buy: ", it)
                onPayFailed(
                    currentOrder ?: "",
                    UiErrHandler.getCode(it),
                    it.message ?: ""
                )
            })
    }

    private fun requestCreateOrderHttpApi(): Single<String> {
        val resp = CreateOrderReq(
            accountID = getAccountId(),
            roleID = dialogModel.roleId,
            price = dialogModel.price,
            tryType = dialogModel.tryType
        )
        val jsonP = Gson().toJson(resp)
        Alog.i(TAG, "buy: requestCreateOrderHttpApi reqJson = $jsonP")
        return app.ipcClient.requestReactive(
            4,
            -7,
            jsonP
        )
    }

    /**
     * Prefers the in-memory Constant.accountID; when it is 0 the stored user JSON is parsed, and
     * any failure there, including a null accountID, returns 0 for the order request.
     */
    private fun getAccountId(): Long {
        if (0L != (Constant.accountID)) {
            return Constant.accountID
        }
        val userInfo = SpUtils.getUserAppInfo()
        return try {
            val userInfo1 = Gson().fromJson(userInfo, UserInfo::class.java)
            val accountId = userInfo1.accountID
            accountId!!
        } catch (e: Exception) {
            Alog.e(TAG, "getAccountId: ", e)
            0L
        }
    }

    /**
     * Opens the month-card page first, then closes the dialog and removes trial state: the trial
     * timer and the role change records of type 4.
     */
    override fun buyMonthCard() {
        // 埋点
        TrialTrackerHelper.onClickBuyMonthCard(dialogModel)
        Alog.d(TAG, "buyMonthCard: deleteByType TYPE_ROLE_TRIAL")
        redirectToBathmosBuyMonthCardPage()
        dialog?.destroy()
        app.roleManager.clearRoleTrialTimer()
        app.roleChangeRepository.deleteByType(4)
    }

    override fun useMonthCard() {
        // 埋点
        TrialTrackerHelper.onClickUseMonthCard(dialogModel)
        notifyBathmosDialogDismissed(4)
    }

    /**
     * Overlay work is posted to the main thread so this can be called from the request chain as
     * well as from the UI.
     */
    private fun hideLoading() {
        dialog?.disableButtonClick(false)
        AndroidSchedulers.mainThread().scheduleDirect {
            loadingDialog?.close()
        }
    }

    /**
     * The overlay is created on first use and reused on later calls.
     */
    private fun showLoading() {
        dialog?.disableButtonClick(true)
        AndroidSchedulers.mainThread().scheduleDirect {
            if (null == loadingDialog) {
                loadingDialog = LoadingOverlay()
            }
            loadingDialog?.showDefault(context)
        }
    }

    // region 一些跳转
    private fun redirectToBathmosBuyMonthCardPage() {
        val jsonObject = JSONObject()
        jsonObject.put("jumpType", 3)
        jsonObject.put("source", "pendant_home")
        jsonObject.put("roleID", dialogModel.roleId)

        val range = JSONObject()
        range.put("from", dialogModel.alertRangeFrom)
        range.put("to", dialogModel.alertRangeTo)
        jsonObject.put("range", range)
        val referer = jsonObject.toString()
        Alog.d(TAG, "referer : $referer")
        val isBathMosRunning =
            ProcessUtil.isBathmosRunning(context, SpUtils.getCheckPlocy())

        // The page is started only while the bathmos process is running; otherwise nothing opens.
        if (isBathMosRunning) {
            ARouter.getInstance().startBathmos(
                context, referer, "1", false, 0
            )
        }
    } // endregion

    override fun updateModel(viewModel: RoleTrialDialogViewModel) {
        dialogModel = viewModel
    }

    /**
     * The callback event is posted only from the process named bathmos; in any other process it is
     * just logged as an error.
     */
    fun notifyBathmosDialogDismissed(code: Int) {
        // 创建 RoleTrialCbParam
        val param = RoleTrialCbParam()
        param.roleID = dialogModel.roleId
        param.code = code
        param.price = dialogModel.price
        Alog.d(TAG, "notifyBathmosDialogDismissed。param=$param")

        val actionBaen = EventActionBaen()
        val eventData = param
        actionBaen.eventData = eventData
        actionBaen.eventFlag = "EVENT_NOTIFY_ROLE_TRIAL_CALLBACK"

        if (ContextUtil.getApp().processName == "bathmos") {
            SendEventHelper.postEvent(actionBaen)
        } else {
            Alog.e(TAG, "myProcessName != BATHMOS_PROCESS_NAME")
        }
    }

    /**
     * Only an expired trial reports dismissal, with code 2; otherwise closing has no effect here.
     */
    override fun onUserCancelOrClose() {
        if (dialogModel.isRoleTrailExpired) {
            notifyBathmosDialogDismissed(2)
        }
    }

    /**
     * Drops only the dialog reference and stays registered on EventBus, unlike destroy.
     */
    override fun detach() {
        dialog = null
    }
}
