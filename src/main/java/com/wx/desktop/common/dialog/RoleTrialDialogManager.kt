/*
 * Decides whether to show a role trial's expiry dialog and shows it, either as "about to expire"
 * or "expired". It loads the saved trial plan, fetches month-card and price info when the user
 * policy check passes, then picks a matching alert time range. The main path is
 * showRoleTrialDialogBySavedTrialInfo → findTrialExpireAlertTimeRange → showRoleExpireDialog →
 * showDialog; the last step branches on process name ("main_process" or "bathmos"). One dialogRef
 * instance is shared and updated in place if already created, and currentAlertedRange suppresses
 * repeats of the same range for the same role. Ranges shown outside the main process are sent to
 * it over IPC, and the bathmos process asks it which range it already showed.
 */
package com.wx.desktop.common.dialog

import android.app.Activity
import android.util.Log
import android.view.WindowManager
import com.arover.app.logger.Alog
import com.google.gson.Gson
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.api.privateapi.ISystemPrivateApiModule
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.app.exception.ServiceRejectException
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.TrialDialogParam
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.InvalidParameterException

private const val TAG = "trial:DialogMgr"

/**
 * Package names of the top activity that count as a launcher; in the main process a dialog with
 * zero time left is shown only when the top activity belongs to one of these.
 */
private val DEFAULT_WHITE_LIST =
    arrayOf("com.oppo.launcher", "com.android.launcher", "com.oplus.ipspace")

object RoleTrialDialogManager {
    private const val TAG = "trial:DialogMgr"

    // Carries the plan and the month-card response together, so the second flatMap in
    // showRoleTrialDialogBySavedTrialInfo has both.
    data class RoleTrialPlanAndInfo (
        val plan: RoleChangePlan,
        val info: UserMonthCardInfoRsp
    )
    // Returns the first unalerted range matching the current moment, or null. Range bounds are
    // seconds before expireTs, so from > to. Without h5param a range matches when now is in
    // [expireTs - from, expireTs - to) and canShowAlertOnLauncher() holds; e.g. expireTs=10000,
    // from=3600, to=600 matches now from 6400 up to 9399. With h5param, the H5 leftTime must lie
    // strictly between to and from instead.
    fun findTrialExpireAlertTimeRange(plan: RoleChangePlan, h5param: TrialDialogParam? = null): RoleTrialAlertTimeRange? {
        var result : RoleTrialAlertTimeRange? = null;
        if (plan.roleTrailInfo == null) {
            Alog.e(TAG, "checkShowExpireTipDialog: 参数不合法 roleTrialInfo=null")
            return result
        }
        val roleTrialInfo = plan.roleTrailInfo!!;

        val times = roleTrialInfo.times;
        if (times.isNullOrEmpty()) {
            Alog.w(TAG, "checkShowExpireTipDialog: 无即将到期提示区间数据")
            return result;
        }
        /**
         * Whole seconds, the same unit as expireTs.
         */
        val now = System.currentTimeMillis() / 1000
        val left = roleTrialInfo.expireTs - now

        Alog.i(TAG, "now=$now, left=$left  times=${roleTrialInfo.times}")
        Alog.i(TAG, "h5param.left=${h5param?.leftTime}")


        /**
         * The h5param branch ignores now and the launcher check; only its leftTime and the alerted
         * flag decide.
         */
        val list = h5param?.let { h5param1 ->
                    times.filter {
                        it.from > h5param1.leftTime && it.to < h5param1.leftTime && !it.alerted
                    }
        } ?: times.filter {
            now >= roleTrialInfo.expireTs - it.from && now < roleTrialInfo.expireTs - it.to &&
                it.canShowAlertOnLauncher() && !it.alerted
        }

        if (list.isNullOrEmpty()) {
            Log.d(TAG, "not in range or alerted. skip.")
        } else {
            Alog.i(TAG, "在即将过期提醒区间 ${list.first()}")
            result = list.first()
        }
        return result;
    }
    // Last range this process showed, with roleId set on it after showing; showRoleExpireDialog
    // skips a range equal to it for the same role.
    var currentAlertedRange :RoleTrialAlertTimeRange?= null;
    // The single dialog instance; later shows call update(model) on it instead of creating another
    // until it is dismissed or cleared.
    private var dialogRef: RoleTrialExpireTipDialog? = null

    // Runs the full flow on the io scheduler and reports the outcome back to the H5 page via
    // notifyH5DialogIsShow. Errors report shown=false. A missing plan or trial info makes the
    // chain fail; a failed account request does so only when the policy check passes.
    fun showRoleTrialDialogBySavedTrialInfo(
        h5param: TrialDialogParam? = null,
        activity: Activity? = null,
    ) {
        Alog.d(TAG, "showRoleTrialDialogBySavedTrialInfo() called")

        loadRoleTrialPlan()
            .flatMap { plan ->
                if (plan.roleTrailInfo == null) {
                    Single.error(InvalidParameterException("roleTrialInfo is null"))
                } else {
                    Alog.d(TAG, "roleTrailInfo: ${plan.roleTrailInfo}")
                    // 先去请求月卡等信息
                    if(!SpUtils.getCheckPlocy()) {
                        Alog.i(TAG, "未通过用户协议")
                        Single.just(RoleTrialPlanAndInfo(plan, UserMonthCardInfoRsp()))
                    } else {
                        Alog.i(TAG, "已通过用户协议")
                        requestAccountInfo(plan.roleTrailInfo!!.roleId)
                            .map {
                                RoleTrialPlanAndInfo(plan, it)
                            }
                    }
                }
            }
            .flatMap {  result ->
                val range = findTrialExpireAlertTimeRange(result.plan, h5param)
                // In the bathmos process a range the main process already showed is dropped, so
                // the dialog falls through to the "not expired and no range" check or the expired
                // path.
                val range2 = range?.let { if(shownInMainProcess(it)) null else range }
                // 如果价格为0，且已同意用户协议，可能价格拉取失败
                if(SpUtils.getCheckPlocy() && result.info.price <= 0) {

                    Alog.e(TAG, "ERROR 最新价格错误=${result.info.price}")

                } else {
                    Alog.i(TAG, "最新价格=${result.info.price}")
                }
                result.plan.roleTrailInfo!!.price = result.info.price
                showRoleExpireDialog(result.info, result.plan, range2, h5param, activity)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(TAG, "显示弹窗 shown=$it")
                notifyH5DialogIsShow(it, h5param)
            }, {
                notifyH5DialogIsShow(false, h5param)
                // A ServiceRejectException with this code is logged as a warning; every other
                // error is logged as an error with its stack trace.
                if (it is ServiceRejectException && it.code == 70104) {
                    Alog.w(TAG, "显示弹窗 异常：${it.message}")
                } else {
                    Alog.e(TAG, "显示弹窗 异常：", it)
                }
            })
    }

    // Posts EVENT_NOTIFY_ROLE_TRIAL_CALLBACK with code 5, the shown flag and the H5 role id. It
    // posts only when an H5 request exists and the process is "bathmos"; otherwise it does
    // nothing.
    private fun notifyH5DialogIsShow(shown: Boolean, h5param: TrialDialogParam?) {
        // 如果是bathmos进程，则回调
        if(h5param != null && ContextUtil.getApp().getProcessName() == "bathmos") {
            RoleTrialCbParam().apply {
                code = 5
                this.show = shown
                roleID = h5param.roleID
            }.let {
                EventActionBaen().apply {
                    this.eventData = it
                    this.eventFlag = "EVENT_NOTIFY_ROLE_TRIAL_CALLBACK"
                }
            }.also {
                Alog.i(TAG, "notifyH5DialogIsShow: ${h5param.roleID}")
                SendEventHelper.postEvent(it)
            }
        }
    }

    // 判断当前提醒区间是否已被主进程弹窗了。
    private fun shownInMainProcess(
        range: RoleTrialAlertTimeRange,
    ): Boolean {

        // Outside bathmos there is nothing to ask, so the range counts as not shown.
        if(ContextUtil.getApp().getProcessName() != "bathmos")
            return false;

        // Blocks the calling io thread on an IPC request; a non-empty reply is read as the JSON of
        // a range.
        val mainProcessShown = ContextUtil.getApp().ipcClient.requestReactive(
            2,
            20,
            "")
            .blockingGet() as String

        if (mainProcessShown.length > 0){
            val alertedRangeMain = Gson().fromJson( mainProcessShown, RoleTrialAlertTimeRange::class.java)
            // When the ranges are equal, the range is also marked alerted in the repository so
            // later lookups skip it.
            if(range == alertedRangeMain) {
                Log.i(TAG, "此区间主进程已弹窗$alertedRangeMain")
                ContextUtil.getApp().roleChangeRepository.updateTrialPlanRangeAlerted(mainProcessShown, true).blockingGet()
                return true
            }
        }
        return false
    }

    // Shows a dialog for a given range without H5 parameters or an activity; in bathmos showDialog
    // then falls back to the top activity. Returns at once if the plan has no trial info.
    fun loadAccountInfoAndShow(
        plan: RoleChangePlan,
        range: RoleTrialAlertTimeRange,
    ) {
        if (plan.roleTrailInfo == null) {
            Alog.e(TAG, "loadAccountInfoAndShow: no roleTrailInfo")
            return
        }
        requestAccountInfo(plan.roleTrailInfo!!.roleId)
            .flatMap {
                Alog.i(TAG, "loadAccountInfoAndShow: $it")
                showRoleExpireDialog(it, plan, range)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(TAG, "显示期弹窗 done $it")
            }, {
                Alog.e(TAG, "显示弹窗 异常：" + "${it.message}")
            }
            )
    }

    // Deferred: the repository lookup runs on subscription, so on the io scheduler in the chains
    // above; a missing plan ends the chain with IllegalStateException.
    private fun loadRoleTrialPlan(): Single<RoleChangePlan> {

        val saved = Single.create<RoleChangePlan> {
            val findByType = ContextUtil.getApp().roleChangeRepository.findByType(4)
            if (findByType != null) {
                it.onSuccess(findByType)
            } else {
                it.onError(IllegalStateException("no role trial plan info"))
            }
        }

        return saved
    }

    // Builds the request from the saved user JSON, then calls the month-card API. A blank or
    // unparsable JSON or an accountID of 0 ends the chain with an error before any request is
    // sent.
    fun requestAccountInfo(roleId: Int): Single<UserMonthCardInfoRsp> {
        // 请求用户信息
        val userMonthCardInfoRspSingle = Single.create<UserMonthCardInfoReq> {
            val userAppInfo: String? = SpUtils.getUserAppInfo()
            if (userAppInfo.isNullOrBlank()) {
                it.onError(DataNotFoundException("no current user info: getUserAppInfo return empty."))
                return@create
            }

            val userInfo: UserInfo
            try {
                userInfo = Gson().fromJson(userAppInfo, UserInfo::class.java)
            } catch (e: Exception) {
                it.onError(DataNotFoundException("invalid user info"))
                return@create
            }

            // A null accountID throws here; Single.create routes a throw from its body to the
            // error path.
            val accountID: Long = userInfo.accountID!!;
            if (accountID == 0L) {
                Alog.e(TAG, "requestAccountInfo no accountID?: ${Constant.accountID}")
                it.onError(InvalidParameterException("no accountID: ${Constant.accountID}"))
                return@create
            }

            val request = UserMonthCardInfoReq(accountID, roleId)
            Alog.d(TAG, "requestAccountInfo: ${request}")
            it.onSuccess(request)
        }.flatMap { req ->
            return@flatMap ContextUtil.getApp().apiService.getUserMonthCardInfo(req)
        }

        return userMonthCardInfoRspSingle
    }


    // Dismisses and forgets the dialog so the next show creates a new one.
    fun dismissDialog() {
        Alog.d(TAG, "dismissDialog: ")
        dialogRef?.dismiss()
        dialogRef = null // 解除associated dialog
    }

    // Forgets the dialog without dismissing it, e.g. when it has already closed on its own; the
    // next show creates a new one.
    fun clearDialog() {
        Alog.d(TAG, "clearDialog() called")
        dialogRef = null
    }

    // Emits true only when a dialog was shown or scheduled. Order of checks: missing trial info,
    // same range already shown, not expired with no range, and in the main process a zero-time
    // dialog while a non-launcher app is on top; any of these emits false. After a show it records
    // the alert, either on the range or on the plan's expired flag.
    private fun showRoleExpireDialog(
        monthCardInfoRsp: UserMonthCardInfoRsp, plan: RoleChangePlan,
        alertTimeRange: RoleTrialAlertTimeRange?,
       h5param: TrialDialogParam? = null,
       activity: Activity? = null): Single<Boolean> {

        Alog.d(TAG, "showRoleExpireDialog: account info: $monthCardInfoRsp")
        return Single.create<Boolean> { emitter ->
            if (plan.roleTrailInfo == null) {
                Alog.e(TAG, "showRoleExpireDialog: roleTrailInfo is null")
                emitter.onSuccess(false)
                return@create // todo 错误处理
            }
            Alog.i(TAG, "showRoleExpireDialog: plan.roleTrailInfo = ${plan.roleTrailInfo}")
            // An expired H5 request forces leftTs to 0 so the expired layout shows; otherwise
            // leftTs is seconds to expiry, e.g. expireTs 10000 at now 9400 gives 600.
            val expire2wakeupAll = (h5param!=null && h5param.expired())
            // 最新已过期的界面，刚过期显示时取当前时间计算过期时间
            val leftTs = if(expire2wakeupAll) 0 else (plan.roleTrailInfo!!.expireTs - System.currentTimeMillis() / 1000).toInt();
            Alog.i(TAG, "showRoleExpireDialog timeLeft=${leftTs}")
            // Repeats of the same range for the same role within this process are suppressed by
            // currentAlertedRange.
            if(alertTimeRange!=null && alertTimeRange == currentAlertedRange
                && currentAlertedRange?.roleId == plan.roleTrailInfo!!.roleId)
            {
                Alog.w(TAG, "showRoleExpireDialog 已弹窗 $alertTimeRange")
                emitter.onSuccess(false)
                return@create
            } else if(leftTs>0 && alertTimeRange == null) {
                Alog.w(TAG, "WARNING: 未过期且不在提醒区间")
                emitter.onSuccess(false)
                return@create
            } else if(leftTs <0) {
                if (plan.roleTrailInfo!!.roleExpiredAlerted)
                    Alog.w(TAG,"showRoleExpireDialog: roleExpiredAlerted ??? ")
            }

            // 已过期时若当前应用非桌面，不弹窗。
            if(ContextUtil.getApp().processName == "main_process") {
                // Only exactly zero triggers the launcher check; if the private API module is
                // missing, the check is skipped and the dialog proceeds.
                if(leftTs == 0) {
                    val privateApi = ISystemPrivateApiModule.get()
                    if (privateApi != null) {
                        val topActivityClass = privateApi.topActivityComponentName.blockingGet()
                        val isLauncher = topActivityClass.packageName in DEFAULT_WHITE_LIST
                        if(!isLauncher) {
                            Alog.d(TAG, "当前应用非launcher，不弹框。")
                            emitter.onSuccess(false)
                            return@create
                        }
                    }
                }
            }
            // 0 means no string resource: no sub button. With a month card and choices left (e.g.
            // total 3, chosen 1, so 2 > 0) the main button uses a month-card choice; with none
            // left, buying forever becomes the main button.
            var subBtnText = 0
            var mainBtnText = 0
            if(monthCardInfoRsp.isMonth) {
                if(monthCardInfoRsp.monthTotalCount - monthCardInfoRsp.monthChoiceCount > 0) {
                    mainBtnText = R.string.user_month_card_role
                    subBtnText = R.string.buy_forever
                } else {
                    mainBtnText = R.string.buy_forever
                    subBtnText = 0
                }
            } else {
                if(SpUtils.getCheckPlocy()) {
                    if(plan.roleTrailInfo!!.type == 2) {
                        // 限时角色试玩：主按钮去领取角色，次按钮错过机会了
                        mainBtnText = R.string.buy_timelimit_role
                        subBtnText = R.string.miss_opportunity
                    } else {
                        mainBtnText = R.string.buy_month_card
                        subBtnText = R.string.buy_forever
                    }
                } else  {
                    // 不同意协议时：主按钮去领取角色，不显示次按钮
                    mainBtnText = R.string.go_to_app_get_role
                    subBtnText = 0
                }
            }

            // A role without a known name yields an empty string in the texts.
            val roleNameRepo = ContextUtil.getApp().roleNameRepo
            val roleName = roleNameRepo.getNameById(plan.roleTrailInfo!!.roleId) ?: ""
            val dialogTitle: String = getDialogTitle(alertTimeRange, plan)
            val dialogLine1Text = getDialogLine1Text(alertTimeRange, plan, roleName)


            val model = RoleTrialDialogViewModel(
                    dialogTitle,
                    dialogLine1Text,
                    mainBtnText,
                    plan.roleTrailInfo!!.roleId,
                    monthCardInfoRsp.price,
                    plan.roleTrailInfo!!.type
                )
                        .also { it.subBtnText = subBtnText }
                        .also { it.isRoleTrailExpired = leftTs <= 0 }
                        .also { it.countDown = leftTs }
                        .also { it.showDialogOnPaymentCancel = monthCardInfoRsp.showDialogOnPaymentCancel }
            // Range bounds are copied into the model only for the about-to-expire case.
            alertTimeRange?.run {
                model.alertRangeFrom = from
                model.alertRangeTo = to
            }
            model.textLine2 = getDialogLine2Text(alertTimeRange, monthCardInfoRsp, plan)
            // The choice count line only accompanies the month-card-role main button.
            if(mainBtnText == R.string.user_month_card_role) {
                model.textLine3 = ContextUtil.getContext().getString(R.string.choose_month_card_role,
                    monthCardInfoRsp.monthChoiceCount, monthCardInfoRsp.monthTotalCount)
            }
            Alog.i(TAG, "showRoleExpireDialog: $model")

            // In the main process this blocks until the dialog code has run on the Android main
            // thread.
            val shown = showDialog(model, activity)
            if (shown) {

                // Marks the range in memory, persists the flag asynchronously, shares it with the
                // main process, and remembers it with the role id to block repeats.
                if (alertTimeRange != null) {
                    alertTimeRange.alerted= true
                    ContextUtil.getApp().roleChangeRepository
                        .updateTrialPlanRangeAlerted(alertTimeRange.from, alertTimeRange.to, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                        }, {
                            Alog.e(TAG, it)
                        })
                    syncAlertMarkBetweenProcesses(alertTimeRange)
                    currentAlertedRange = alertTimeRange
                    currentAlertedRange?.roleId = plan.roleTrailInfo!!.roleId
                    Alog.i(TAG, "updated timeRange= $alertTimeRange")
                } else {
                    // With no range, the plan's expired flag is set and the whole plan is saved
                    // instead.
                    plan.roleTrailInfo!!.roleExpiredAlerted= true
                    Alog.i(TAG, "updated roleExpiredAlerted ")
                    ContextUtil.getApp().roleChangeRepository.saveOrUpdate(plan)
                }
            }
            emitter.onSuccess(shown)
        }
    }

    // Only non-main processes send the range as JSON; the main process records nothing here, since
    // its own currentAlertedRange and repository update cover it.
    private fun syncAlertMarkBetweenProcesses(
        alertTimeRange: RoleTrialAlertTimeRange
    ) {
        if (ContextUtil.getApp().processName != "main_process") {
            // 其他进程弹窗，记录tag
            val data = Gson().toJson(alertTimeRange)
            Alog.d(TAG, "syncAlertMarkBetweenProcesses: $data")
            ContextUtil.getApp().ipcClient.requestAsync(
                2,
                19,
                data
            )
        }
    }

    // Returns false in any process other than "main_process" and "bathmos". In bathmos it also
    // returns false while the bathmos view is not showing.
    private fun showDialog(
        model: RoleTrialDialogViewModel,
        activity: Activity? = null): Boolean {
        val myProcessName = ContextUtil.getApp().processName
        if (myProcessName == "main_process") {
            Alog.d(TAG, "showDialog: $dialogRef")
            // Runs showDialogOnMainProcess on the main thread and blocks the caller for its
            // result.
            return Single.create<Boolean> { emitter ->
                // 在订阅时显示
                val showResult = showDialogOnMainProcess(model)
                emitter.onSuccess(showResult)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .blockingGet()
        } else if (myProcessName == "bathmos") {
            return if(!IBathmosApiProvider.get().isShowing()) {
                Alog.d(TAG, "showDialog: bathmos not Visible")
                false
            } else {
                showDialogOnBathmosProcess(model, activity
                    ?: ContextUtil.getApp().getTopActivity())
            }
        }

        return false
    }

    // Returns true once the work is scheduled on the main thread, before the dialog is created or
    // updated; only a missing activity gives false.
    private fun showDialogOnBathmosProcess(model: RoleTrialDialogViewModel, activity: Activity?):
            Boolean {
        if (activity == null) {
            Alog.w(TAG, "showDialog: h5 no activity ")
            return false
        }
        AndroidSchedulers.mainThread().scheduleDirect {
            if (dialogRef != null) {
                Alog.i(TAG, "showDialog: h5 update dialog")
                dialogRef!!.update(model)
            } else {
                Alog.i(TAG, "showDialog: h5 show dialog")
                dialogRef = RoleTrialExpireTipDialog.create(activity, model)
                dialogRef!!.show()
            }
        }
        return true
    }

    // Shows only while the launcher is showing. A new dialog is built on the application context
    // and gets an application overlay window type, since it is not tied to an activity.
    private fun showDialogOnMainProcess(model: RoleTrialDialogViewModel): Boolean {
        val launcherShowing = ContextUtil.getApp().roleManager.isLauncherShowing()
        Alog.d(TAG, "showDialog : launcherShowing=$launcherShowing")
        if (launcherShowing) {
            Alog.d(TAG, "showDialog: main show ");
            if (dialogRef != null) {
                Alog.i(TAG, "showDialog: main update ")
                dialogRef!!.update(model)
            } else {
                dialogRef = RoleTrialExpireTipDialog.create(
                    ContextUtil.getContext(),
                    model
                )
                val window = dialogRef!!.window
                // No window means the dialog cannot be shown, so false is returned without calling
                // show.
                if (window == null) {
                    Alog.e(TAG, "异常: 弹窗window为null ，弹窗未显示")
                    return false
                }
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                dialogRef?.show()
                Alog.d(TAG, "showDialog: main show TYPE_APPLICATION_OVERLAY")
            }
            return true
        }
        return false
    }

    // Picks the offer line. Expired, i.e. no range: it depends on the month card and remaining
    // choices first, then on type. About to expire: type 2 always gets the plain purchase text,
    // and the month card state decides the rest.
    private fun getDialogLine2Text(
        alertTimeRange: RoleTrialAlertTimeRange?,
        monthCardInfoRsp: UserMonthCardInfoRsp,
        plan: RoleChangePlan
    ): String {
        if (alertTimeRange == null) {
            // 已过期
            if (monthCardInfoRsp.isMonth) {
                if (monthCardInfoRsp.monthTotalCount - monthCardInfoRsp.monthChoiceCount > 0) {
                    return ContextUtil.getContext()
                        .getString(R.string.you_can_buy_this_role_or_use_month_card)
                } else {
                    return ContextUtil.getContext().getString(R.string.you_can_buy_this_role)
                }
            } else {
                if (plan.roleTrailInfo!!.type == 2) {
                    return ContextUtil.getContext().getString(R.string.you_can_buy_this_role)
                } else {
                    return ContextUtil.getContext()
                        .getString(R.string.you_can_buy_this_role_or_buy_month_card)
                }
            }
        } else {
            // 即将过期
            if (plan.roleTrailInfo!!.type == 2) {
                return ContextUtil.getContext().getString(R.string.you_can_buy_this_role)
            } else
                if (monthCardInfoRsp.isMonth) {
                    if (monthCardInfoRsp.monthTotalCount - monthCardInfoRsp.monthChoiceCount > 0) {
                        return ContextUtil.getContext()
                            .getString(R.string.you_can_buy_this_role_or_use_month_card)
                    } else {
                        return ContextUtil.getContext()
                            .getString(R.string.you_can_buy_this_role_to_exp)
                    }
                } else {
                    return ContextUtil.getContext()
                        .getString(R.string.you_can_buy_this_role_or_buy_month_card_to_exp)
                }
        }
    }

    // Title is chosen by two flags: whether there is a range (about to expire vs expired) and
    // whether the trial is type 2.
    private fun getDialogTitle(
        alertTimeRange: RoleTrialAlertTimeRange?,
        plan: RoleChangePlan,
    ): String {
        if (alertTimeRange == null) {
            // 已过期
            if (plan.roleTrailInfo!!.type == 2) {
                return ContextUtil.getContext().getString(R.string.time_limit_trial_expired)
            } else {
                return ContextUtil.getContext().getString(R.string.trial_expired)
            }
        } else {
            if (plan.roleTrailInfo!!.type == 2) {
                return ContextUtil.getContext()
                    .getString(R.string.time_limit_trial_about_to_expired)
            } else {
                return ContextUtil.getContext().getString(R.string.trial_about_to_expired)
            }
        }
    }

    // Same two-way split as the title, with the role name inserted into the chosen string.
    private fun getDialogLine1Text(
        alertTimeRange: RoleTrialAlertTimeRange?,
        plan: RoleChangePlan,
        roleName: String
    ): String {
        if (alertTimeRange == null) {
            // 已过期
            if (plan.roleTrailInfo!!.type == 2) {
                return ContextUtil.getContext()
                    .getString(R.string.time_limit_trial_expired_of_role, roleName)
            } else {
                return ContextUtil.getContext().getString(R.string.trial_expired_desc, roleName)
            }
        } else {
            // 即将过期
            if (plan.roleTrailInfo!!.type == 2) {
                return ContextUtil.getContext()
                    .getString(R.string.role_trial_time_less_of_your_role, roleName)
            } else {
                return ContextUtil.getContext()
                    .getString(R.string.role_trial_time_left_of_your_role, roleName)
            }
        }
    }

    // Same effect as dismissDialog: dismiss if present, then drop the reference.
    fun dismissTrialDialog() {
        Alog.d(TAG, "dismissTrialDialog ")
        if (dialogRef != null) {
            dialogRef!!.dismiss()
        }
        dialogRef = null
    }

}
