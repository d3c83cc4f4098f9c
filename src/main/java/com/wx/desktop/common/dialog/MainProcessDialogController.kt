/*
 * Drives the role-trial dialog from the main process: buying the role, buying or using a month
 * card, and closing the dialog. A purchase creates an order through the API service, records its
 * partner order, and hands it to the pay provider. The outcome arrives either as a non-zero
 * response code from that call or as a later "payResult" EventBus event that is matched against
 * the recorded order. Success clears the trial and refreshes the role; failure shows a toast,
 * shows the dialog again, or restores the role. The EventBus registration made at construction
 * stays until destroy() is called, which also disposes the pending request.
 */
package com.wx.desktop.common.dialog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.arover.app.logger.Alog
import com.misadex.androidutils.ProcessUtil
import com.google.gson.Gson
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.api.paysdk.IPayProvider
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.R
import com.wx.desktop.common.app.FloatWinToast
import com.wx.desktop.common.app.UiErrHandler
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.exception.ServerInternalException
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.httpapi.request.CreateOrderReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.dialog.LoadingOverlay

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "trial:MainDlgController"

class MainProcessDialogController(
    private var dialog: IRoleTrialDialog?,
    private var dialogModel: RoleTrialDialogViewModel
) : IRoleTrialDialogController {
    /**
     * Volatile because it is written in the order callback on an io thread and read and cleared by
     * the EventBus handler, which may run on another thread.
     */
    @Volatile
    private var currentOrder: String? = null
    private val app: IApp = ContextUtil.getApp()

    /**
     * Holds only the latest buy() or useMonthCard() request, so destroy() can cancel only that
     * one.
     */
    private var disposable: Disposable? = null
    private val context: Context = ContextUtil.getContext()
    private var loadingDialog: LoadingOverlay? = null
    /**
     * Works as a one-shot guard: buy() sets it, and the first onPayFailed clears it, so any later
     * failure report for the same attempt is ignored.
     */
    private var payRequestId: String? = null

    /**
     * Registering here means every instance must reach destroy(), or EventBus keeps a reference to
     * it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Checks isRegistered first, so calling destroy() twice does not throw on unregister.
     */
    fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposable?.dispose()
        dialog = null
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: EventActionBaen) {
        // Other event flags on the shared bus are ignored.
        if (event.eventFlag == "payResult") {
            Alog.d(TAG, "onEvent: onReceivePayResult")
            onReceivePayResult(event)
        }
    }

    override fun updateModel(dialogModel: RoleTrialDialogViewModel) {
        this.dialogModel = dialogModel
    }


    /**
     * Acts only when the event's order equals currentOrder. Example: with currentOrder "A", order
     * "A" and code 0 leads to success, order "A" with code 5 leads to failure, and order "B" does
     * nothing. currentOrder is cleared before the work is scheduled, so a repeated event for "A"
     * is dropped.
     */
    private fun onReceivePayResult(event: EventActionBaen) {
        val jsonData = event.jsonData
        if (!jsonData.isNullOrEmpty()) {
            val json = JSONObject(jsonData)
            try {
                val order = json.getString("order")
                val code = json.getInt("code")
                val msg = json.getString("msg")
                Alog.d(TAG, "onEvent currentOrder = $currentOrder, json=$json")
                if (TextUtils.equals(order, currentOrder) && code == 0) {
                    Alog.i(TAG, "onEvent: onPaySuccess()")
                    currentOrder = null
                    // Posted to the main thread because the handlers show toasts and touch UI.
                    AndroidSchedulers.mainThread().scheduleDirect { onPaySuccess() }
                } else if (TextUtils.equals(order, currentOrder)) {
                    Alog.i(TAG, "onEvent: onPayFailed ")
                    currentOrder = null
                    AndroidSchedulers.mainThread().scheduleDirect { onPayFailed(order, code, msg) }
                }
            } catch (e: JSONException) {
                Alog.e(TAG, "onEvent: ", e)
            }
        }
    }


    /**
     * isUseMonthCardRole only chooses which success toast appears; both paths clear the trial and
     * ask for a refresh of the dialog's role.
     */
    private fun onPaySuccess(isUseMonthCardRole: Boolean = false) {
        Alog.i(TAG, "onPaySuccess $isUseMonthCardRole")
        if (isUseMonthCardRole){
            FloatWinToast().show(context, context.getString(R.string.user_month_card_role_success))

        } else {
            FloatWinToast().show(context, context.getString(R.string.payment_success))
        }
        // 支付成功
        app.roleManager.clearRoleTrial()
        app.roleManager.notifyBathmosRefresh(
            dialogModel.roleId,
            "onPaySuccess",
            "", true
        )
    }


    /**
     * Example: code 1004 with showDialogOnPaymentCancel set shows the trial dialog again and
     * returns without restoring the role. Code 125 with message "x" toasts "x". Code 125 with an
     * empty message, or any other code, toasts the formatted code. Every case except the re-shown
     * cancel then restores the role.
     */
    private fun onPayFailed(order: String, code: Int, msg: String) {
        Alog.d(TAG, "onPayFailed() called with: order = $order, code = $code, msg = $msg")
        if (null != payRequestId) {
            payRequestId = null
            // 1004: payment cancelled by the user
            if (code == 1004 && dialogModel.showDialogOnPaymentCancel) {
                // A zero alertRangeFrom means there is no alert range to reset, so the dialog is
                // shown straight away.
                if (dialogModel.alertRangeFrom != 0){
                    val completable = ContextUtil.getApp()
                        .roleChangeRepository
                        .updateTrialPlanRangeAlerted(
                            dialogModel.alertRangeFrom,
                            dialogModel.alertRangeTo,
                            false
                        )
                        .andThen(Completable.fromRunnable {
                            RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                    // This subscription is not stored in disposable, so destroy() does not cancel
                    // it.
                    completable.subscribe(
                        { Alog.i(TAG, "onPayFailed: update and show ok") },
                        { th: Throwable -> Alog.e(TAG, "onPayFailed: update and show err", th) })

                }else{
                    RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
                }
                return
            }
            // A cancel that does not re-show the dialog skips the toast but still restores the
            // role below.
            if (1004 != code) {
                var message = msg
                // only code 125 with a non-empty message shows the message as is
                if (code != 125 || message.isEmpty()) {
                    message = context.getString(R.string.payment_failed_with_code, code)
                }
                val message1: String? = message
                Toast.makeText(
                    context,
                    message1,
                    Toast.LENGTH_SHORT
                ).show()
            }
            Alog.i(TAG, "onPayFailed: restoreRole $code")
            restoreRole()
        } else {
            Alog.d(TAG, "onPayFailed handled. ignore")
        }
    }

    private fun onPaymentCancel(dialogModel: RoleTrialDialogViewModel) {
        if (dialogModel.alertRangeFrom != 0){
            val completable = ContextUtil.getApp()
                .roleChangeRepository
                .updateTrialPlanRangeAlerted(
                    dialogModel.alertRangeFrom,
                    dialogModel.alertRangeTo,
                    false
                )
                .andThen(Completable.fromRunnable {
                    RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
            completable.subscribe(
                { Alog.i(TAG, "onPaymentCancel: update and show ok") },
                { th: Throwable -> Alog.e(TAG, "onPaymentCancel: update and show err", th) })

        }else{
            RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
        }
    }

    /**
     * A close before expiry leaves the trial running; only an expired trial rolls the role back.
     */
    override fun onUserCancelOrClose() {
        if (dialogModel.isRoleTrailExpired) {
            // 试用到期
            Alog.d(TAG, "onUserCancelOrClose() restoreRole")
            restoreRole()
        }
    }

    /**
     * A new payRequestId arms the failure handling for this attempt. The dialog is destroyed
     * before the request, so the loading overlay and later toasts stand alone.
     */
    override fun buy() {
        TrialTrackerHelper.onClickBuy(dialogModel)
        payRequestId = UUID.randomUUID().toString()
        val req = CreateOrderReq(
            accountId, dialogModel.roleId, dialogModel.price, dialogModel.tryType
        )

        Alog.i(TAG, "buy: req = $req")
        dialog?.destroy()
        app.apiService.createOrder(req)
        showLoading()
        disposable = app.apiService.createOrder(req)
            .flatMap { param: PayParam? ->
                Alog.i(TAG, "buy: param ok")
                hideLoading()
                // Recorded before the pay call starts, so a payResult event that arrives later can
                // be matched to this order.
                currentOrder = param!!.partnerOrder
                Alog.i(TAG, "buy: currentOrder=$currentOrder " + param.price)
                // A non-positive price becomes an error and ends in onPayFailed, with the code
                // taken from UiErrHandler.
                if (param.price <= 0) {
                    return@flatMap Single.error(ServerInternalException("price <= 0"))
                }
                ARouter.getInstance().navigation(IPayProvider::class.java).createOrder(context, param)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Alog.i(TAG, " PaySdk.pay getCode : ${response.code}")

                // Code 0 here only means the pay call was accepted; success is applied when the
                // matching payResult event arrives.
                if (response.code != 0) {
                    onPayFailed(currentOrder ?: "", response.code, response.message)
                }
                Alog.d(TAG, "请求支付结果:" + response.code + "," + response.message)
            },
                { throwable: Throwable ->
                    Alog.d(TAG, "buy: ", throwable)
                    hideLoading()
                    val code = UiErrHandler.getCode(throwable)
                    // currentOrder is still null if order creation itself failed, so an empty
                    // order string is passed.
                    onPayFailed(currentOrder ?: "", code, throwable.message ?: "")
                })
    }

    /**
     * Prefers the in-memory Constant.accountID. Otherwise it parses the saved user info JSON; a
     * null accountID or any parse exception yields 0.
     */
    private val accountId: Long
        get() {
            if (Constant.accountID != 0L) {
                return Constant.accountID
            }
            val userAppInfo = SpUtils.getUserAppInfo()
            var accountID: Long = 0
            try {
                accountID = Gson().fromJson(userAppInfo, UserInfo::class.java).accountID ?: 0
            } catch (e: Exception) {
                Alog.e(TAG, "getAccountId: ", e)
            }
            return accountID
        }

    /**
     * Opens the month-card page first, then closes the dialog.
     */
    override fun buyMonthCard() {
        TrialTrackerHelper.onClickBuyMonthCard(dialogModel)
        Alog.d(TAG, "buyMonthCard")
        redirectToBathmosBuyMonthCardPage()
        dialog?.destroy()
    }

    /**
     * Success counts as a paid role, so the trial is cleared with the month-card toast. On error
     * the dialog is kept and a toast shows the error code so the user can retry.
     */
    override fun useMonthCard() {
        TrialTrackerHelper.onClickUseMonthCard(dialogModel)
        val req = UserMonthCardRoleReq(this.accountId, dialogModel.roleId)
        Alog.i(TAG, "useMonthCard: $req")
        showLoading()
        disposable =
            app.apiService
                .useMothCardRole(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Boolean ->
                        Alog.i(TAG, "useMonthCard:" + "response = $response ")
                        hideLoading()
                        onPaySuccess(true)
                        dialog?.destroy()
                    }
                ) { throwable: Throwable ->
                    Alog.e(
                        TAG, "useMonthCard: ", throwable
                    )
                    hideLoading()
                    val code = UiErrHandler.getCode(throwable)
                    Toast.makeText(
                        context, "加载失败,请重试[$code]", Toast.LENGTH_SHORT
                    ).show()
                }
    }

    /**
     * Drops only the dialog reference, unlike destroy(), which also unregisters from EventBus and
     * disposes the request.
     */
    override fun detach() {
        dialog = null
    }

    fun restoreRole() {
        ContextUtil.getApp().roleManager.restoreRole()
    }

    /**
     * Buttons are re-enabled on the calling thread, while the overlay close is posted to the main
     * thread.
     */
    private fun hideLoading() {
        dialog?.disableButtonClick(false)
        AndroidSchedulers.mainThread()
            .scheduleDirect { loadingDialog?.close() }
    }

    /**
     * The overlay is created lazily once and reused by later calls.
     */
    private fun showLoading() {
        dialog?.disableButtonClick(true)
        AndroidSchedulers.mainThread().scheduleDirect {
            if (null == loadingDialog) {
                loadingDialog = LoadingOverlay()
            }
            loadingDialog!!.showDefault(context)
        }
    }

    /**
     * Passes a JSON referer with jumpType 3, source and the role ID as the "referer" extra.
     */
    private fun redirectToBathmosBuyMonthCardPage() {
        val json: JSONObject = JSONObject()
        json.put("jumpType", 3)
        json.put("source", "pendant_home")
        json.put("roleID", dialogModel.roleId)
        val referer = json.toString()
        Intent().apply {
            // An explicit component is set only when the Bathmos process is detected as running.
            if (ProcessUtil.isBathmosRunning(context,SpUtils.getCheckPlocy())){
                component = ComponentName(
                    context,IBathmosApiProvider.get().getTitle()!!
                )
            }
            this.putExtra("referer", referer)
            // NEW_TASK is set because the context here may not be an Activity.
            this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The activity is started only if the intent resolves, so an unresolved intent is
            // skipped quietly instead of throwing.
            if (resolveActivity(
                    context.packageManager
                ) != null
            ) {
                context.startActivity(this)
            }
        }
    }
}
