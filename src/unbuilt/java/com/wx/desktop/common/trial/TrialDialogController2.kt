/*
 * Drives the role trial dialog's purchase flows: buying the trial role through a created order and
 * the pay provider, redeeming a month card for the role, or opening the month card page. The
 * controller registers on EventBus when it is built, so "payResult" events are matched against
 * currentOrder and passed to the main thread as a success or a failure. pendingOrderId is set when
 * a purchase starts and cleared by the first failure handled, so a failure reported by both the Rx
 * chain and an event is acted on once. Success refreshes roles; failure either shows the trial
 * dialog again after a user cancel or restores the previous role.
 */
package com.wx.desktop.common.trial

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.widget.Toast
import com.google.gson.Gson
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.api.paysdk.IPayProvider
import com.wx.desktop.api.paysdk.Response
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.util.ErrorCodeMapper
import com.wx.desktop.common.util.FloatWinToast
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.exception.ServerInternalException
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.httpapi.request.CreateOrderReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.desktop.core.dialog.LoadingOverlay
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import common.core.log.util.LogUtil2
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class TrialDialogController2(private var view: TrialDialogView?,
    private var dialogModel: RoleTrialDialogViewModel
) :
    TrialDialogPresenter {
    private val TAG = "trial:MainDlgController"
    /**
     * Holds the subscription of the latest order or month card request; each new request
     * overwrites it.
     */
    private var payDisposable: Disposable? = null
    private var loadingDialog : LoadingOverlay? = null
    /**
     * Random id set in buy2 to mark a purchase in progress; onPayFailed does nothing while it is
     * null.
     */
    private var pendingOrderId: String? = null
    private val app = ContextUtil.getApp()
    private val context = ContextUtil.getContext()
    /**
     * Order id returned by createOrder. It is written on the IO thread and read by the EventBus
     * handler, and it is cleared once a matching result arrives.
     */
    @Volatile
    private var currentOrder: String? = null

    /**
     * Registering here means the controller receives payResult events from the moment it is built.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * isUseSuccess picks the toast text: true for a month card redemption, false for a paid order.
     * Both paths then refresh roles and switch to the dialog's role.
     */
    private fun onPaySuccess(isUseSuccess: Boolean) {
        LogUtil2.info(TAG, "onPaySuccess " + isUseSuccess)
        if (isUseSuccess) {
            FloatWinToast() .show(context, context.getString(R.string.user_month_card_role_success))
        } else {
            FloatWinToast() .show(context, context.getString(R.string.payment_success))
        }
        app.getRoleManager().refreshRoles()
        app.getRoleManager().updateRole(dialogModel.roleId, "onPaySuccess","", true)
    }

    @Subscribe
    @Throws(JSONException::class)
    fun onEvent(eventActionBaen: EventActionBaen) {
        // Events with any other flag are ignored.
        if (eventActionBaen.eventFlag == "payResult") {
            LogUtil2.debug(TAG, "onEvent: onReceivePayResult")
            handlePayResult(eventActionBaen)
        }
    }

    @Throws(JSONException::class)
    private fun handlePayResult(eventActionBaen: EventActionBaen) {
        val jsonData = eventActionBaen.jsonData
        // Null or empty payloads are dropped. Malformed JSON throws from JSONObject here, outside
        // the try, and reaches the caller as the declared JSONException.
        if (jsonData != null && !jsonData.isEmpty()) {
            val stateJson = JSONObject(jsonData)
            try {
                val order = stateJson.getString("order")
                val code = stateJson.getInt("code")
                val msg = stateJson.getString("msg")
                LogUtil2.debug(TAG, "onEvent currentOrder = $currentOrder, json=$stateJson")
                // Results for other orders are ignored. Code 0 means success, and any other code
                // on a matching order is a failure. Clearing currentOrder first makes a repeated
                // event for the same order fall through. The handlers run on the main thread
                // because they show toasts and change roles.
                if (order == currentOrder && code == 0) {
                    LogUtil2.info(TAG, "onEvent: onPaySuccess()")
                    currentOrder = null
                    AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                        onPaySuccess(false)
                    })
                } else if (order == currentOrder) {
                    LogUtil2.info(TAG, "onEvent: onPayFailed ")
                    currentOrder = null
                    AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                        onPayFailed(order, code, msg)
                    })
                }
            } catch (e: JSONException) {
                LogUtil2.error(TAG, "onEvent: ", e)
            }
        }
    }

    private fun openMonthCardPage() {
        val referer = JSONObject()
        referer.put("jumpType", 3)
        referer.put("source", "pendant_home")
        referer.put("roleID", dialogModel.roleId);
        val extra = referer.toString()
        val intent = Intent()
        // An explicit component is set only inside the Bathmos process. Otherwise the intent has
        // no target and is started only if resolveActivity finds a match, which avoids an
        // ActivityNotFoundException.
        val localRunningOnBathmos = ProcessUtil2.isBathmosProcess(context, SpUtils.isCheckPolicy())
        if (localRunningOnBathmos) {
            intent.component = ComponentName(context, IBathmosApiProvider.getAccessor().getEntryActivityName())
        }
        intent.putExtra("referer", extra)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    private fun startLoading() {
        // The view flag is set on the calling thread, while the overlay is created once, lazily,
        // and shown on the main thread.
        view?.setLoading(true)
          AndroidSchedulers.mainThread().scheduleDirect(Runnable {
              if (loadingDialog == null) {
                  loadingDialog = LoadingOverlay()
              }
              loadingDialog?.showDefault(context)
        })
    }

    /**
     * Uses UserSession.lastUpdateTime as the account id when it is non-zero; otherwise it parses
     * accountID from the stored user app info JSON. Any failure while parsing, including missing
     * info, is logged and yields 0.
     */
    private fun getAccountId(): Long {
        val accountId = UserSession.lastUpdateTime
        if (accountId != 0L) {
            return accountId
        }
        var userInfo = 0L
        val userAppInfo = SpUtils.getUserAppInfo()
        try {
            userInfo = Gson().fromJson(userAppInfo, UserInfo::class.java).accountID
        } catch (e: Exception) {
            LogUtil2.error(TAG, "getAccountId: ", e)
        }
        return userInfo
    }

    private fun stopLoading() {
        view?.setLoading(false)
        // Does nothing to the overlay if startLoading never created one.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable { loadingDialog?.close() })
    }

    @SuppressLint("CheckResult")
    private fun onPayFailed(order: String, code: Int, msg: String) {
        LogUtil2.debug(TAG, "onPayFailed() called with: order = $order, code = $code, msg = $msg")
        // A null pendingOrderId means this purchase's failure was already handled, for example
        // when the Rx chain reported a non-zero code and then a payResult event for the same order
        // arrives.
        if (pendingOrderId != null) {
            pendingOrderId = null
            // 1004: payment cancelled by the user
            if (1004 == code) {
                // On a user cancel with showDialogOnPaymentCancel set, the trial dialog is shown
                // again instead of restoring the role. When alertRangeFrom is non-zero, the range
                // alertRangeFrom..alertRangeTo is requested first and the dialog is shown only
                // after that completes.
                if (dialogModel.showDialogOnPaymentCancel) {
                    if (dialogModel.alertRangeFrom != 0) {
                        ContextUtil.getApp().getRoleRepository().requestRoleUpdate(dialogModel.alertRangeFrom, dialogModel.alertRangeTo, false)
                                .andThen(Completable.fromAction {
                                    RoleTrialDialogManager.instance.showTrialDialog()
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe({
                                    LogUtil2.info(TAG, "onPayFailed: update and show ok")
                                }, { e ->
                                    LogUtil2.error(TAG, "onPayFailed: update and show err", e)
                                })
                    } else {
                        RoleTrialDialogManager.instance.showTrialDialog()
                    }
                    return
                }
            }
            if (1004 != code) {
                var message = context.getString(R.string.payment_failed_with_code, code)
                // For example, code 125 with msg "x" shows "x"; code 125 with an empty msg, or any
                // other code, shows the formatted payment_failed_with_code text.
                if (code == 125 && !msg.isEmpty()) {
                    message = msg
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }

            LogUtil2.info(TAG, "onPayFailed: restoreRole $code")
            // Every failure that does not show the dialog again ends here, including a cancel with
            // showDialogOnPaymentCancel off.
            restoreRole()
        } else {
            LogUtil2.debug(TAG, "onPayFailed handled. ignore")
        }
    }

    @SuppressLint("CheckResult")
    fun restoreRole() {
        ContextUtil.getApp().getRoleManager().restoreRole()
    }


    override fun checkTrialExpired() {
        // The previous role is restored only when the trial has already expired.
        if (dialogModel.isRoleTrailExpired) {
            LogUtil2.debug(TAG, "onUserCancelOrClose() restoreRole")
            restoreRole()
        }
    }

    @SuppressLint("CheckResult")
    override fun buy2() {
        val provider: IPayProvider = ARouter.getInstance().navigation(IPayProvider::class.java)
        RoleTrialReporter.reportBuyTrailRoleClick(dialogModel)
        pendingOrderId = UUID.randomUUID().toString()
        val createOrderReq = CreateOrderReq(getAccountId(), dialogModel.roleId, dialogModel.price, dialogModel.tryType)
        LogUtil2.info(TAG, "buy: req = $createOrderReq")
        // The dialog view is destroyed before the order exists, so from here on progress is shown
        // only by the loading overlay.
        view?.destroy()
        app.getPayRepository().createOrder(createOrderReq)
        startLoading()
        payDisposable = app.getPayRepository().createOrder(createOrderReq)
            .flatMap { param ->
                LogUtil2.info(TAG, "buy: param ok")
                // Loading stops as soon as the order parameters arrive, before the pay provider
                // runs.
                stopLoading()
                // Set before pay runs so that the payResult event for this order can be matched in
                // handlePayResult.
                currentOrder = param.orderId
                LogUtil2.info(TAG, "buy: currentOrder=$currentOrder ${param.price}")
                // A non-positive price becomes an error, which goes to the error callback and is
                // reported through onPayFailed with the mapped error code.
                if (param.price <= 0) Single.error<Response>(ServerInternalException("price <= 0"))
                else provider.pay(context, param)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LogUtil2.info(TAG, " PaySdk.pay getCode : " + response.code)
                // Code 0 triggers nothing here; success is acted on only through the payResult
                // event.
                if (response.code != 0) {
                    onPayFailed(currentOrder ?: "", response.code, response.message)
                }
                LogUtil2.debug(TAG, "请求支付结果:" + response.code + "," + response.message)
            }
            ) { throwable ->
                LogUtil2.warn(TAG, "buy: ", throwable)
                stopLoading()
                val errorCode = ErrorCodeMapper.getErrorCode(throwable)
                // If createOrder itself failed, currentOrder can still be null, and an empty order
                // id is passed.
                onPayFailed(currentOrder ?: "", errorCode, throwable.message ?: "")
            }
    }

    override fun setViewModel(viewModel: RoleTrialDialogViewModel) {
        this.dialogModel = viewModel
    }

    /**
     * Redeems a month card for the dialog's role. On success it shows the redemption toast,
     * refreshes roles through onPaySuccess(true) and destroys the view; on error it shows a retry
     * toast with the mapped error code and keeps the view.
     */
    override fun dismissDialog() {
        RoleTrialReporter.reportMonthCardGetClick(dialogModel)
        val userMonthCardRoleReq = UserMonthCardRoleReq(getAccountId(), dialogModel.roleId)
        LogUtil2.info(TAG, "useMonthCard: $userMonthCardRoleReq")
        startLoading()
        payDisposable = app.getPayRepository().useMonthCardRole(userMonthCardRoleReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                LogUtil2.info(TAG, "useMonthCard:response = $response ")
                stopLoading()
                onPaySuccess(true)
                view?.destroy()
            }
            ) { throwable ->
                LogUtil2.error(TAG, "useMonthCard: ", throwable)
                stopLoading()
                var errorCode = ErrorCodeMapper.getErrorCode(throwable)
                Toast.makeText(context, "加载失败,请重试[$errorCode]", Toast.LENGTH_SHORT).show()
            }
    }

    override fun detach() {
        // After this, every view?. call in the controller does nothing.
        view = null
    }

    override fun buyMonthCard() {
        RoleTrialReporter.reportBuyMonthCardClick(dialogModel)
        LogUtil2.debug(TAG, "buyMonthCard")
        openMonthCardPage()
        // The view is destroyed whether or not an activity was started.
        view?.destroy()
    }
}
