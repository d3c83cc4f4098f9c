/*
 * Drives the purchase flow of a role-trial dialog: buy2 creates an order through the network API,
 * turns the returned pay parameters into a payment request, and then waits for a "payResult"
 * EventBus event to decide between success and failure. The controller registers itself on the
 * EventBus when constructed, and release unregisters it, disposes the running request and drops
 * the view. requestId marks a purchase in progress so that onPayFailed2 acts once per purchase.
 * currentOrderId ties incoming results to the order created here. Outcomes leave as posted events,
 * toasts and the dialog-dismiss callback.
 */
package com.wx.desktop.common.trial

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import common.core.log.util.LogUtil2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.msp.bean.BizResponse
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.util.ErrorCodeMapper
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.util2.HomeRouter
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.dialog.LoadingOverlay
import com.wx.desktop.core.httpapi.request.CreateOrderReq
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.desktop.core.utils.SendEventHelper

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.security.InvalidParameterException
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

/**
 * view is nullable because detach and release clear it, so every use of it goes through a null
 * check.
 */
class TrialDialogController(private var view: TrialDialogView?, dialogModel: RoleTrialDialogViewModel) :
    TrialDialogPresenter {

    private val context: Context = ContextUtil.getContext()
    private val app: AppProvider = ContextUtil.getApp()
    private var viewModel = dialogModel
    /**
     * Set from partnerOrder in createPayOrder, and cleared on the main thread after a pay result
     * for it has been handled.
     */
    private var currentOrderId: String? = null
    /**
     * Non-null only between buy2 and the first onPayFailed2, so a second failure report for the
     * same purchase is ignored.
     */
    private var requestId: String? = null
    private var loadingDialog: LoadingOverlay? = null
    private var disposable: Disposable? = null

    private val ioScheduler = Schedulers.io()
    private val mainThreadScheduler = AndroidSchedulers.mainThread()

    init {
        LogUtil2.d(TAG, ": process=" + ContextUtil.getApp().processName)
        // Paired with release; until release runs, the bus keeps delivering events to this
        // instance.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("CheckResult")
    private fun checkAlertRange(model: RoleTrialDialogViewModel) {
        // A non-zero alertRangeFrom means a range must be restored first, and andThen runs the
        // dialog check only after the update completes; an update error skips the check and is
        // only logged.
        if (model.alertRangeFrom != 0) {
            ContextUtil.getApp().roleApi
                .updateAlertRange(model.alertRangeFrom, model.alertRangeTo, false)
                .andThen(Completable.fromAction {
                    restoreRoleTrialState()
                })
                .subscribeOn(ioScheduler)
                .observeOn(ioScheduler)
                .subscribe(
                    { onCancelUpdateOk() },
                    { e -> onCancelUpdateError(e) }
                )
        } else {
            RoleTrialDialogManager.checkAndShow()
        }
    }

    private fun restoreRoleTrialState() {
        RoleTrialDialogManager.checkAndShow()
    }

    private fun onCancelUpdateOk() {
        LogUtil2.i(TAG, "onPaymentCancel: update and show ok")
    }

    private fun onCancelUpdateError(e: Throwable) {
        LogUtil2.e(TAG, "onPaymentCancel: update and show err", e)
    }

    private fun handlePayResult(baen: EventActionBaen) {
        val jsonData = baen.jsonData
        // A null or empty payload is ignored without touching currentOrderId.
        if (jsonData.isNullOrEmpty()) return
        val json = JSONObject(jsonData.toString())
        try {
            val order = json.getString("order")
            val code = json.getInt("code")
            val msg = json.getString("msg")
            LogUtil2.d(TAG, "onEvent currentOrder = $currentOrderId, json=$json")
            // Success needs both the matching order and code 0. A result with order "A" while
            // currentOrderId is "B" goes to the failure branch even with code 0, and with no
            // pending order nothing happens.
            if (TextUtils.equals(order, currentOrderId) && code == 0) {
                LogUtil2.i(TAG, "onEvent: onPaySuccess()")
                // The handling is moved to the main thread, and currentOrderId is cleared inside
                // the scheduled block, after the outcome is handled.
                mainThreadScheduler.scheduleDirect {
                    onPaySuccess2()
                    currentOrderId = null
                }
            } else if (currentOrderId != null) {
                mainThreadScheduler.scheduleDirect {
                    LogUtil2.i(TAG, "onEvent: onPayFailed ")
                    onPayFailed2(order, code, msg)
                    currentOrderId = null
                }
            }
        } catch (e: JSONException) {
            LogUtil2.e(TAG, "onEvent: ", e)
        }
    }

    private fun openBathRoleReferer() {
        // Builds a referer such as
        // {"jumpType":3,"source":"pendant_home","roleID":…,"range":{"from":…,"to":…}} from the
        // current view model.
        val referer = JSONObject().apply {
            put("jumpType", 3)
            put("source", "pendant_home")
            put("roleID", viewModel.roleId)
            put("range", JSONObject().apply {
                put("from", viewModel.alertRangeFrom)
                put("to", viewModel.alertRangeTo)
            })
        }.toString()
        LogUtil2.d(TAG, "referer : $referer")
        // Navigation happens only when ProcessUtil2 reports the bathmos process; otherwise the
        // referer is just logged.
        if (ProcessUtil2.isBathmosProcess(context, SpUtils.isCheckPolicy())) {
            HomeRouter.navigateToHome(context, referer, "1", false)
        }
    }

    private fun requestCreateOrder(): Single<String> {
        val item = viewModel
        // The account comes from getAccountId, and roleId, price and tryType come from whichever
        // view model is set at call time.
        val req = CreateOrderReq(getAccountId(), item.roleId, item.price, item.tryType)
        val json = Gson().toJson(req)
        LogUtil2.i(TAG, "buy: requestCreateOrderHttpApi reqJson = $json")
        // The response string is handed to createPayOrder as the JSON of the pay parameters.
        return app.netApi.sendRequest(4, -7, json)
    }

    private fun showLoadingDialog() {
        view?.setLoading(true)
        // The overlay is created once and reused by later calls; hideLoadingDialog closes this
        // same instance.
        mainThreadScheduler.scheduleDirect {
            if (loadingDialog == null) {
                loadingDialog = LoadingOverlay()
            }
            loadingDialog!!.showDefault(context)
        }
    }

    private fun createPayOrder(stringSingle: String): Single<String> {
        return Single.just(stringSingle)
            .flatMap { param: String ->
                LogUtil2.i(TAG, "buy: create pay param ok $param")
                // The overlay is hidden as soon as the pay parameters arrive, before the payment
                // request is sent.
                hideLoadingDialog()
                val payParam = Gson().fromJson(param, PayParam::class.java)
                // Stored before the price check, so a failure caused by an invalid price still
                // reports this order id through onPayError.
                currentOrderId = payParam.partnerOrder
                LogUtil2.i(TAG, "buy: currentOrder=$currentOrderId ${payParam.price}")
                // A price of 0 or less ends the chain with InvalidParameterException, and
                // ErrorCodeMapper turns it into a code in onPayError.
                if (payParam.price <= 0) {
                    Single.error(InvalidParameterException("price <= 0"))
                } else {
                    app.netApi.sendRequest(2, -4, param)
                }
            }
    }


    private fun onPayResponse(result: String) {
        LogUtil2.d(TAG, "result=$result")
        // The TypeToken keeps the generic argument, so Gson parses the response data as a String.
        val type: Type = object : TypeToken<BizResponse<String?>?>() {}.type
        val responses = Gson().fromJson<BizResponse<String>>(result, type)
        LogUtil2.i(TAG, " Pay response code=" + responses.code)
        // Only a non-zero code counts as a failure here; with code 0 nothing further happens, and
        // success is handled only in handlePayResult.
        if (responses.code != 0) {
            onPayFailed2(currentOrderId ?: "", responses.code, responses.message)
        }
        LogUtil2.d(TAG, "请求支付结果:" + responses.code + "," + responses.message)
    }

    private fun onPayError(throwable: Throwable) {
        hideLoadingDialog()
        LogUtil2.error(TAG, "buy: ", throwable)
        val code = ErrorCodeMapper.getErrorCode(throwable)
        // A missing order id or a missing exception message becomes an empty string.
        onPayFailed2(currentOrderId ?: "", code, throwable.message ?: "")
    }

    private fun getAccountId(): Long {
        val start = UserSession.lastUpdateTime
        // A non-zero UserSession.lastUpdateTime is returned as the account id unchanged; otherwise
        // the stored user info is parsed.
        if (start != 0L) return start
        val userInfoStr = SpUtils.getUserAppInfo()
        // A missing or unparsable stored value ends in the catch and yields 0.
        return try {
            Gson().fromJson(userInfoStr, UserInfo::class.java).accountID
        } catch (e: Exception) {
            LogUtil2.e(TAG, "getAccountId: ", e)
            0L
        }
    }

    private fun hideLoadingDialog() {
        view?.setLoading(false)
        mainThreadScheduler.scheduleDirect {
            // Closing is skipped if the overlay was never created.
            if (loadingDialog != null) {
                loadingDialog!!.close()
            }
        }
    }

    private fun notifyBathmosRefresh2() {
        LogUtil2.d(TAG, "notifyBathmosRefresh() called")
        val bathDto = EventActionBaen()
        val bundle = Bundle()
        bundle.putInt("role_id", viewModel.roleId)
        bundle.putString("from", "TrialExpireDialogController#onPaySuccess")
        bundle.putBoolean("now", true)
        bathDto.eventData = bundle
        // The posted event carries the role id and now=true in a Bundle, and it sets no eventFlag.
        SendEventHelper.postEvent(bathDto)
    }

    private fun onPayFailed2(order: String, errCode: Int, msg: String) {
        LogUtil2.d(
            TAG, "onPayFailed() called with: " +
                    "order = " + order + ", code = " + errCode + ", msg = " + msg
        )
        // A null requestId means no purchase is pending or its failure was already handled, so the
        // call only logs.
        if (requestId != null) {
            val model = viewModel
            // 1004: payment cancelled
            if (1004 == errCode && model.showDialogOnPaymentCancel) {
                checkAlertRange(model)
                release()
            } else {
                var errorMsg = msg
                // A cancel without that flag skips the toast but still releases and checks for
                // expiry. For any other code, 500 for example, the toast reads
                // payment_failed_with_code filled with 500.
                if (1004 != errCode) {
                    // only code 125 shows its own non-empty message
                    if (errCode != 125 || errorMsg.isEmpty()) {
                        errorMsg = context.getString(R.string.payment_failed_with_code, errCode)
                    }
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
                LogUtil2.i(TAG, "onPayFailed: destroy restore role $errCode")
                release()
                // Runs after release, using the view model that is still held, and dismisses with
                // code 2 when the trial has expired.
                checkTrialExpired()
            }
        } else {
            LogUtil2.d(TAG, "onPayFailed handled. ignore")
        }
        // Cleared on both branches, so any later failure for this purchase takes the ignore path.
        requestId = null
    }

    override fun checkTrialExpired() {
        if (viewModel.isRoleTrailExpired) {
            // Code 2 marks dismissal because the trial expired; dismissDialog uses 4.
            notifyDialogDismissed(2)
        }
    }

    private fun onPaySuccess2() {
        LogUtil2.i(TAG, "onPaySuccess")
        val app = ContextUtil.getApp()
        app.netApi.reportEvent(2, 18, "")
        notifyBathmosRefresh2()
        // Releasing after success stops further pay events from reaching this controller.
        release()
    }

    @SuppressLint("CheckResult")
    override fun buy2() {
        RoleTrialReporter.reportBuyClick(viewModel)
        showLoadingDialog()

        // The loading state is set on the view before it is destroyed, and the overlay shown by
        // showLoadingDialog stays up.
        if (view != null) {
            view!!.destroy()
        }

        // A fresh requestId arms onPayFailed2 for this purchase.
        requestId = UUID.randomUUID().toString()
        LogUtil2.d(TAG, "buy() called $requestId")
        // Order creation and the pay request run on the io scheduler, and the results are observed
        // on the main thread; the disposable is kept so that release can cancel the chain.
        disposable = requestCreateOrder()
            .flatMap(this::createPayOrder)
            .subscribeOn(ioScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe(this::onPayResponse, this::onPayError)
    }

    override fun setViewModel(viewModel: RoleTrialDialogViewModel) {
        this.viewModel = viewModel
    }

    override fun dismissDialog() {
        RoleTrialReporter.reportMonthCardGetClick(viewModel)
        notifyDialogDismissed(4)
    }

    override fun detach() {
        // Only the view is dropped; the EventBus registration and any running request remain until
        // release.
        view = null
    }

    override fun buyMonthCard() {
        RoleTrialReporter.reportBuyMonthCardClick(viewModel)
        LogUtil2.d(TAG, "buyMonthCard: deleteByType TYPE_ROLE_TRIAL")
        // Navigation with the referer happens before the month-card screen opens.
        openBathRoleReferer()
        if (view != null) {
            view!!.destroy()
        }
        app.navigator.openMonthCard()
        app.roleApi.navigate(4)
    }

    fun release() {
        // The check lets repeated release calls skip unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposable?.dispose()
        view = null
    }
    /**
     * With the default thread mode, the handler runs on the posting thread, which is why
     * handlePayResult schedules its work onto the main thread.
     */
    @Subscribe
    fun onEvent(event: EventActionBaen) {
        if ("payResult" == event.eventFlag) {
            LogUtil2.d(TAG, "onEvent: ")
            handlePayResult(event)
        }
    }

    fun notifyDialogDismissed(code: Int) {
        val param = RoleTrialCbParam()
        param.roleID = viewModel.roleId
        param.code = code
        param.price = viewModel.price
        LogUtil2.d(TAG, "notifyBathmosDialogDismissed。param=$param")
        val baen = EventActionBaen()
        baen.eventData = param
        baen.eventFlag = "EVENT_NOTIFY_ROLE_TRIAL_CALLBACK"
        val myProcessName = ContextUtil.getApp().processName
        // The callback event is posted only when the process is named "bathmos"; elsewhere it is
        // only logged.
        if (myProcessName == "bathmos") {
            SendEventHelper.postEvent(baen)
        } else {
            LogUtil2.w(TAG, "myProcessName != BATHMOS_PROCESS_NAME")
        }
    }

    companion object {
        private const val TAG = "trial:BathDlgController"
    }
}
