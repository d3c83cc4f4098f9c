/*
 * Decides whether to show a role-trial expiry dialog, and what it says, then shows it in whichever
 * process runs the code. A saved trial plan, or one passed in by a caller, is paired with fresh
 * month-card and price data from the HTTP API. findAlertRange picks the reminder window the
 * current time falls in, and showRoleExpireDialog filters out repeats and builds the view model.
 * showDialog then routes the dialog to the launcher overlay in "main_process" or to an activity in
 * "bathmos". Which windows have been shown is kept in memory, in the plan repository and across
 * processes over IPC, so the same window is not shown twice.
 */
package com.wx.desktop.common.trial

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.WindowManager
import com.google.gson.Gson
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.topactivity.TopActivityFetcher
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.app.exception.ServiceRejectException
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.TrialDialogParam
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import common.core.log.util.LogUtil2
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.InvalidParameterException

/**
 * Process-wide singleton, so all its state lives as long as the process and is shared by every
 * caller.
 */
object RoleTrialDialogManager {

  private const val TAG = "trial:DialogMgr"

  /**
   * The one dialog instance shared by the launcher and H5 paths; it holds a Context or Activity,
   * hence the lint suppression. Non-null means a later show updates this dialog instead of
   * creating another.
   */
  @SuppressLint("StaticFieldLeak")
  private var trialDialog: RoleTrialExpireDialog? = null

  /**
   * Carries the plan and its account response together from the first flatMap to the second in
   * showRoleTrialDialogBySavedTrialInfo.
   */
  class RoleTrialPlanAndInfo(
    val plan: RoleChangePlan,
    val info: UserMonthCardInfoRsp,
  ) {
    /**
     * Equal only when both the plan and the response are equal by their own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RoleTrialPlanAndInfo) return false
      if (plan != other.plan) return false
      if (info != other.info) return false
      return true
    }

    override fun hashCode(): Int {
      var result = plan.hashCode()
      result = 31 * result + info.hashCode()
      return result
    }

    override fun toString(): String {
      return "RoleTrialPlanAndInfo(plan=$plan, info=$info)"
    }

  }

  /**
   * Returns the first reminder window that applies and has not been alerted yet, or null when
   * there is none. Offsets are seconds before expireTs, so `from` is the larger offset and `to`
   * the smaller.
   */
  fun findAlertRange(
    plan: RoleChangePlan,
    param: TrialDialogParam? = null,
  ): RoleTrialAlertTimeRange? {
    val roleTrialInfo = plan.roleTrailInfo
    if (roleTrialInfo == null) {
      LogUtil2.error(TAG, "checkShowExpireTipDialog: 参数不合法 roleTrialInfo=null")
      return null
    }

    val timeRanges = roleTrialInfo.times
    if (timeRanges.isNullOrEmpty()) {
      LogUtil2.warn(TAG, "checkShowExpireTipDialog: 无即将到期提示区间数据")
      return null
    }
    // Epoch seconds, to match expireTs.
    val now = System.currentTimeMillis() / 1000
    val left = roleTrialInfo.expireTs - now
    LogUtil2.info(TAG, "now=$now, left=$left  times=${roleTrialInfo.times}")
    LogUtil2.info(TAG, "h5param.left=${param?.leftTime}")
    // With an H5 param, the window is chosen by the leftTime the page reports, which must lie
    // strictly between to and from. Without one, it is chosen by the clock and must also allow
    // launcher alerts. Example: expireTs=10000, from=3600, to=600 matches when now is in [6400,
    // 9400).
    return (if (param != null) // from h5 param
      timeRanges.firstOrNull {
        it.from > param.leftTime
            && it.to < param.leftTime
            && !it.alerted
      }
    else
      timeRanges.firstOrNull {
        now >= roleTrialInfo.expireTs - it.from && now < roleTrialInfo.expireTs - it.to
            && it.canShowAlertOnLauncher() && !it.alerted
      }
      )
      .run {
        if (this == null) {
          Log.d(TAG, "not in range or alerted. skip.")
          null
        } else {
          LogUtil2.info(TAG, "在即将过期提醒区间 $this")
          this
        }
      }

  }


  /**
   * 加载已保存的角色试用计划
   */
  private fun loadSavedPlan(): Single<RoleChangePlan> =
    Single.create { emitter ->
      ContextUtil.getApp().roleChangePlanRepo
        .findPlan(4).apply {
          // A missing plan becomes an error, so the caller's chain ends in its error handler
          // instead of going on with nothing.
          if (this != null) {
            emitter.onSuccess(this)
          } else {
            emitter.onError(IllegalStateException("no role trial plan info"))
          }
        }
    }


  /**
   * Last window this process actually showed, with its roleId stamped on it. showRoleExpireDialog
   * uses it to skip showing the same window for the same role twice.
   */
  var currentAlertRange: RoleTrialAlertTimeRange? = null
    private set

  /**
   * Only the "bathmos" process, and only when an H5 caller passed a param, posts the result back
   * as an event tagged with the caller's roleID.
   */
  private fun notifyH5DialogShown(shown: Boolean, activityParam: TrialDialogParam?) {
    if (activityParam != null && ContextUtil.getApp().getProcessName() == "bathmos") {
      val cbParam = RoleTrialCbParam().apply {
        code = 5
        show = shown
        roleID = activityParam.roleID
      }
      EventActionBaen().apply {
        eventData = cbParam
        eventFlag = "EVENT_NOTIFY_ROLE_TRIAL_CALLBACK"
      }.run {
        LogUtil2.info(TAG, "notifyH5DialogIsShow: ${activityParam.roleID}")
        SendEventHelper.postEvent(this)
      }
    }
  }

  /**
   * 加载保存的plan，
   * 然后根据角色试用计划查询最新月卡、角色购买信息
   *
   * 计算是否在即将到期提醒区间中
   *
   * 显示到期提醒弹窗。
   */
  @SuppressLint("CheckResult")
  fun showRoleTrialDialogBySavedTrialInfo(
    activityParam: TrialDialogParam? = null,
    activity: Activity? = null,
  ) {
    LogUtil2.debug(TAG, "showRoleTrialDialogBySavedTrialInfo() called")
    // Flow: load the saved plan, fetch account info, find a window not yet alerted in any process,
    // copy the latest price onto the plan, and show. Both the success and error paths report the
    // outcome to H5.
    loadSavedPlan()
      .flatMap { roleChangePlan ->
        val source: Single<RoleTrialPlanAndInfo> =
          roleChangePlan.roleTrailInfo
            ?.let { roleTrialInfo ->
              LogUtil2.debug(TAG, "roleTrailInfo: $roleTrialInfo")
              // Before the user agrees to the policy, no account request is made. An empty
              // response is used instead, so the buttons fall back to the "go to app" text.
              if (!SpUtils.isCheckPolicy()) {
                LogUtil2.info(TAG, "未通过用户协议")
                Single.just(RoleTrialPlanAndInfo(roleChangePlan, UserMonthCardInfoRsp()))
              } else {
                LogUtil2.info(TAG, "已通过用户协议")
                // A plan with no roleTrailInfo already failed with InvalidParameterException via
                // the elvis below, so the `!!` here holds.
                requestAccountInfo(roleChangePlan.roleTrailInfo!!.roleId)
                  .map { rsp ->
                    RoleTrialPlanAndInfo(roleChangePlan, rsp)
                  }
              }
            }
            ?: Single.error(InvalidParameterException("roleTrialInfo is null"))
        source
      }.flatMap { planAndInfo ->
        val roleChangePlan = planAndInfo.plan
        val accountInfo = planAndInfo.info
        val found: RoleTrialAlertTimeRange? =
          findAlertRange(roleChangePlan, activityParam)
            .run {
              if (this == null)
                null
              else {
                if (isAlertedAcrossProcesses(this))
                  null
                else
                  this
              }
            }
        // A non-positive price is logged as an error only when real account data was fetched
        // (policy accepted).
        if (!SpUtils.isCheckPolicy() || accountInfo.price > 0) {
          LogUtil2.info(TAG, "最新价格=${accountInfo.price}")
        } else {
          LogUtil2.error(TAG, "ERROR 最新价格错误=${accountInfo.price}")
        }
        // Stored on the plan so a later saveOrUpdate keeps the price that was shown.
        roleChangePlan.roleTrailInfo!!.price = accountInfo.price
        showRoleExpireDialog(
          rsp = accountInfo,
          plan = roleChangePlan,
          alertRange = found,
          activityParam,
          activity
        )
      }
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(
        { shown ->
          LogUtil2.info(TAG, "显示弹窗 shown=$shown")
          notifyH5DialogShown(shown, activityParam)
        },
        { e ->
          notifyH5DialogShown(false, activityParam)
          // This service code is logged as a warning without a stack trace; every other failure is
          // logged with its throwable.
          if (e is ServiceRejectException && e.code == 70104) {
            LogUtil2.warn(TAG, "显示弹窗 异常：" + e.message)
          } else {
            LogUtil2.errorWithThrowable(TAG, "显示弹窗 异常：", e)
          }
        }
      )
  }

  /**
   * Runs inside the io-scheduled chain and blocks on an IPC request for the window the other
   * process last marked. On a match, it also marks that window alerted in the local repository
   * before returning true. It always returns false outside "bathmos" or when the reply is empty.
   */
  @SuppressLint("CheckResult")
  private fun isAlertedAcrossProcesses(alertRange: RoleTrialAlertTimeRange): Boolean {
      if (ContextUtil.getApp().getProcessName() == "bathmos")
        ContextUtil.getApp().getIpcClient()
          .requestSingle(2, 20, "")
          .blockingGet()
          .apply {
            if (length > 0) {
              val jsonAlertRange = this
              val alerted = Gson().fromJson(jsonAlertRange, RoleTrialAlertTimeRange::class.java)
              // Relies on RoleTrialAlertTimeRange equality between the parsed JSON copy and the
              // local range.
              if (alertRange == alerted) {
                Log.i(TAG, "此区间主进程已弹窗$alerted")
                ContextUtil.getApp().roleChangePlanRepo.setRangeAlertedByJson(jsonAlertRange, true).blockingAwait()
                return true
              }
            }
          }
    return false
  }

  /**
   * Entry point for a caller that already chose the window: fetches account info and shows,
   * skipping the saved-plan load and the cross-process check.
   */
  @SuppressLint("CheckResult")
  fun loadAccountInfoAndShow(plan: RoleChangePlan, range: RoleTrialAlertTimeRange) {
    val roleTrialInfo =
      plan.roleTrailInfo
        ?: return LogUtil2.error(TAG, "loadAccountInfoAndShow: no roleTrailInfo")

    requestAccountInfo(
      roleTrialInfo.roleId
    )
      .flatMap { rsp ->
        LogUtil2.info(TAG, "loadAccountInfoAndShow: $rsp")
        showRoleExpireDialog(rsp, plan, range)
      }
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe({ shown ->
        LogUtil2.info(TAG, "显示期弹窗 done $shown")
      }) { e -> LogUtil2.error(TAG, "显示弹窗 异常：" + e.message) }
  }

  /**
   * Builds the request from the stored user-info JSON, then calls the HTTP API. A blank value or
   * one that fails to parse errors with DataNotFoundException, and an account id of 0 errors with
   * InvalidParameterException, so no request is sent in those cases.
   */
  @SuppressLint("CheckResult")
  fun requestAccountInfo(roleId: Int): Single<UserMonthCardInfoRsp> {
    return Single.create<UserMonthCardInfoReq> { emitter: SingleEmitter<UserMonthCardInfoReq> ->
      val appInfo = SpUtils.getUserAppInfo()
      if (appInfo.isNullOrBlank()) {
        emitter.onError(DataNotFoundException("no current user info: getUserAppInfo return empty."))
        return@create
      }
      val userInfo: UserInfo
      try {
        userInfo = Gson().fromJson(appInfo, UserInfo::class.java)
      } catch (ie: Exception) {
        emitter.onError(DataNotFoundException("invalid user info"))
        return@create
      }
      val accountId = userInfo.accountID!!
      if (accountId == 0L) {
        LogUtil2.error(TAG, "requestAccountInfo no accountID?: ${UserSession.lastUpdateTime}")
        emitter.onError(InvalidParameterException("no accountID: ${UserSession.lastUpdateTime}"))
        return@create
      }
      UserMonthCardInfoReq(
        accountId,
        roleId
      )
        .apply {
          LogUtil2.debug(TAG, "requestAccountInfo: $this")
          emitter.onSuccess(this)
        }
    }
      .flatMap { info: UserMonthCardInfoReq ->
        ContextUtil.getApp().getHttpApi()
          .getUserMonthCardInfo(info)
      }
  }


  /**
   * 显示角色试用到期弹窗
   */
  @SuppressLint("CheckResult")
  private fun showRoleExpireDialog(
    rsp: UserMonthCardInfoRsp,
    plan: RoleChangePlan,
    alertRange: RoleTrialAlertTimeRange?,
    activityParam: TrialDialogParam? = null,
    activity: Activity? = null,
  ): Single<Boolean> {
    // The Single always succeeds with true or false; false means skipped or not shown.
    LogUtil2.debug(TAG, "showRoleExpireDialog: account info: $rsp")
    return Single.create { emitter ->
      val roleTrialInfo =
        plan.roleTrailInfo ?: return@create run {
          LogUtil2.error(TAG, "showRoleExpireDialog: roleTrailInfo is null")
          emitter.onSuccess(false)
        }
      LogUtil2.info(TAG, "showRoleExpireDialog: plan.roleTrailInfo = $roleTrialInfo")

      // An expired H5 param forces 0. Otherwise this is seconds to expiry and is negative once
      // past it; for example, expireTs=10000 and now=10300 give -300.
      val timeLeft =
        if (activityParam != null && activityParam.expired()) 0
        else
          (plan.roleTrailInfo!!.expireTs -
              System.currentTimeMillis() / 1000).toInt()
      LogUtil2.info(TAG, "showRoleExpireDialog timeLeft=$timeLeft")

      // Duplicate check: the same window for the same role as the last shown one ends with false.
      if (alertRange != null && alertRange == currentAlertRange
        && plan.roleTrailInfo!!.roleId == currentAlertRange?.roleId
      ) {
        return@create run {
          LogUtil2.warn(TAG, "showRoleExpireDialog 已弹窗 $alertRange")
          emitter.onSuccess(false)
        }
      } else {
        // Not yet expired and outside every window: nothing to remind about.
        if (timeLeft > 0 && alertRange == null) {
          return@create run {
            LogUtil2.warn(TAG, "WARNING: 未过期且不在提醒区间")
            emitter.onSuccess(false)
          }
        } else {
          // An expiry already alerted is only logged here; the dialog is still shown.
          if (timeLeft < 0
            && plan.roleTrailInfo!!.roleExpiredAlerted
          ) {
            LogUtil2.warn(TAG, "showRoleExpireDialog: roleExpiredAlerted ??? ")
          }
        }
      }

      // The launcher check runs only when timeLeft is exactly 0, which in practice comes from an
      // expired H5 param. A negative timeLeft skips it.
      if (ContextUtil.getApp().getProcessName() == "main_process") {
        // 已到期时只在LAUNCHER上弹出，在其余应用内不弹出
        if (timeLeft == 0) {
          // 角色到期
          val ca = TopActivityFetcher().fetchTopActivity()
          val currentLauncher = ca.blockingGet().packageName
          if (!LauncherPackageList.getLauncherPackages()
              .contains(currentLauncher)
          ) {
            LogUtil2.debug(
              TAG,
              "当前应用非launcher，不弹框。"
            )
            return@create run {
              emitter.onSuccess(false)
            }
          }
        }
      }


      val BTN1: Int
      val BTN2: Int

      // Remaining month-card choices = total - used, e.g. 3 - 1 = 2 offers "use month card" and
      // "buy forever". 3 - 3 = 0 offers "buy forever" only, with BTN2 left at 0.
      if (rsp.isMonth) {
        if (rsp.monthTotalCount - rsp.monthChoiceCount > 0) {
          BTN1 = R.string.user_month_card_role
          BTN2 = R.string.buy_forever
        } else {
          BTN1 = R.string.buy_forever
          BTN2 = 0
        }
      } else {
        // Without a month card, type 2 gets time-limit buttons, other types get month card and
        // forever. Before the policy is accepted, only the "go to app" button is set.
        if (SpUtils.isCheckPolicy()) {
          if (plan.roleTrailInfo!!.type == 2) {
            BTN1 = R.string.buy_timelimit_role
            BTN2 = R.string.miss_opportunity
          } else {
            BTN1 = R.string.buy_month_card
            BTN2 = R.string.buy_forever
          }
        } else {
          BTN1 = R.string.go_to_app_get_role
          BTN2 = 0
        }
      }
      val appComponent = ContextUtil.getApp()
      val roleNameCache = appComponent.getRoleNameCache()
      val roleName = roleNameCache.getRoleName(plan.roleTrailInfo!!.roleId)
      val titleText = getTitleText(alertRange, plan)
      val expireTipText =
        getExpireTipText(alertRange, plan, roleName)

      RoleTrialDialogViewModel(
        titleText,
        expireTipText,
        BTN1,
        plan.roleTrailInfo!!.roleId,
        rsp.price,
        roleTrialInfo.type
      ).apply {
        // 为到期按钮
        subBtnText = BTN2
        // timeLeft
        countDown = timeLeft
        // Zero or negative time left shows the dialog in its expired state.
        isRoleTrailExpired = timeLeft <= 0
        // 是否支付结束后都显示弹窗
        showDialogOnPaymentCancel = rsp.showDialogOnPaymentCancel
        if (alertRange != null) {
          alertRangeFrom = alertRange.from
          alertRangeTo = alertRange.to
        }

        textLine2 = getTextLine2(alertRange, rsp, plan)
        // The "x of y" line appears only when the primary button is the month-card one, so it only
        // appears with remaining choices.
        if (BTN1 == R.string.user_month_card_role) {
          textLine3 = ContextUtil.getContext().getString(
            R.string.choose_month_card_role,
            rsp.monthChoiceCount, rsp.monthTotalCount
          )
        }
      }.also {
        LogUtil2.info(TAG, "showRoleExpireDialog: $it")
      }.run {
        // Blocking. In "main_process" it waits for the main thread, while in "bathmos" it returns
        // as soon as the show is scheduled.
        val value = showDialog(this, activity)
        if (value) {
          // Marks a shown window in memory, in the repository (async, errors only logged) and in
          // the other process. It then records it as currentAlertRange, the same object that gets
          // the roleId stamped on the next line.
          if (alertRange != null) {
            alertRange.alerted = true
            ContextUtil.getApp().roleChangePlanRepo
              .updateRangeAlerted(
                alertRange.from,
                alertRange.to, true
              )
              .subscribeOn(Schedulers.io())
              .subscribe({}, {
                LogUtil2.logException(TAG, it)
              })
            syncAlertMarkBetweenProcesses(alertRange)
            currentAlertRange = alertRange
            alertRange.roleId = plan.roleTrailInfo!!.roleId
            LogUtil2.info(TAG, "updated timeRange= $alertRange")
          } else {
            // A shown expiry with no window sets roleExpiredAlerted and saves the whole plan.
            plan.roleTrailInfo!!.roleExpiredAlerted = true
            LogUtil2.info(TAG, "updated roleExpiredAlerted ")
            ContextUtil.getApp().roleChangePlanRepo
              .saveOrUpdate(plan)
          }
        }
        emitter.onSuccess(value)
      }
    }
  }

  /**
   * Title: no window means expired, a window means about to expire; type 2 selects the time-limit
   * wording in both cases.
   */
  private fun getTitleText(alertRange: RoleTrialAlertTimeRange?, plan: RoleChangePlan): String {
    val titleText = if (alertRange == null) { // 已到期
      if (plan.roleTrailInfo!!.type == 2) {
        ContextUtil.getContext().getString(R.string.time_limit_trial_expired)
      } else {
        ContextUtil.getContext().getString(R.string.trial_expired)
      }
    } else { // 即将到期
      if (plan.roleTrailInfo!!.type == 2) {
        ContextUtil.getContext().getString(R.string.time_limit_trial_about_to_expired)
      } else {
        ContextUtil.getContext().getString(R.string.trial_about_to_expired)
      }
    }
    return titleText
  }

  /**
   * Second line of text. In expired mode it offers buying the role, plus using or buying a month
   * card where one applies. In about-to-expire mode it uses the "_to_exp" variants; type 2 always
   * gets plain "buy this role".
   */
  private fun getTextLine2(
    alertRange: RoleTrialAlertTimeRange?,
    rsp: UserMonthCardInfoRsp,
    plan: RoleChangePlan,
  ): String {
    return if (alertRange == null) {
      // 已到期

      if (rsp.isMonth) {
        // 有剩余月卡数量
        // choice count
        if (rsp.monthTotalCount - rsp.monthChoiceCount > 0) {
          ContextUtil.getContext()
            .getString(R.string.you_can_buy_this_role_or_use_month_card)
        } else {
          ContextUtil.getContext()
            .getString(R.string.you_can_buy_this_role)
        }
      } else {
        // non month card -
        if (plan.roleTrailInfo!!.type == 2) {
          ContextUtil.getContext()
            .getString(R.string.you_can_buy_this_role)
        } else {

          ContextUtil.getContext()
            .getString(R.string.you_can_buy_this_role_or_buy_month_card)
        }
      }
    } else {// 即将到期
      if (plan.roleTrailInfo!!.type == 2) {
        ContextUtil.getContext()
          .getString(R.string.you_can_buy_this_role)
      } else if (rsp.isMonth) {
        when {
          // 有剩余月卡数量
          rsp.monthTotalCount - rsp.monthChoiceCount > 0 -> {
            ContextUtil.getContext()
              .getString(R.string.you_can_buy_this_role_or_use_month_card)
          }
          else -> {
            ContextUtil.getContext()
              .getString(R.string.you_can_buy_this_role_to_exp)
          }
        }
      } else {
        ContextUtil.getContext()
          .getString(R.string.you_can_buy_this_role_or_buy_month_card_to_exp)
      }
    }
  }

  /**
   * Main tip line with the role name filled in, chosen by the same expired/about-to-expire and
   * type-2 split as the title.
   */
  private fun getExpireTipText(
    alertRange: RoleTrialAlertTimeRange?,
    plan: RoleChangePlan,
    roleName: String,
  ): String {

    return if (alertRange == null) {
      if (plan.roleTrailInfo!!.type == 2) {
        ContextUtil.getContext()
          .getString(R.string.time_limit_trial_expired_of_role, roleName)
      } else {
        ContextUtil.getContext()
          .getString(R.string.trial_expired_desc, roleName)
      }
    } else {
      if (plan.roleTrailInfo!!.type == 2) {
        ContextUtil.getContext()
          .getString(R.string.role_trial_time_less_of_your_role, roleName)
      } else {
        ContextUtil.getContext()
          .getString(R.string.role_trial_time_left_of_your_role, roleName)
      }
    }
  }

  /**
   * Only a non-main process pushes the shown window as JSON to the main process, fire-and-forget.
   * The pull in isAlertedAcrossProcesses handles the other direction.
   */
  private fun syncAlertMarkBetweenProcesses(alertRange: RoleTrialAlertTimeRange) {
    if (ContextUtil.getApp().getProcessName() != "main_process") {
      Gson().toJson(alertRange)
        .apply {
          LogUtil2.debug(
            TAG,
            "syncAlertMarkBetweenProcesses: $this"
          )
        }
        .let {
          ContextUtil.getApp().getIpcClient()
            .notifyAsync(
              2, 19, it
            )
        }
    }
  }

  /**
   * Returns whether a dialog was shown or scheduled. Any process other than the two named ones
   * returns false.
   */
  @SuppressLint("CheckResult")
  private fun showDialog(model: RoleTrialDialogViewModel, activity: Activity?): Boolean {
    val p = ContextUtil.getApp().getProcessName()
    // Builds or updates the dialog on the main thread and blocks the calling io thread until
    // showOnLauncher returns.
    return if (p == "main_process") {
      LogUtil2.debug(TAG, "showDialog: $trialDialog")
      // 在主线程上显示并等待结果
      Single.create<Boolean> { it.onSuccess(showOnLauncher(model)) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .blockingGet()
    } else if (p == "bathmos") { // process bathmos
      // If the bathmos UI reports it is not showing, the dialog is skipped and false is returned.
      if (ARouter.getInstance().navigation(IBathmosApiProvider::class.java)
          .isShowing().not()
      ) {
        LogUtil2.debug(TAG, "showDialog: bathmos not Visible")
        return false
      }
      // Falls back to the app's current activity when the caller gave none.
      return showH5Dialog(model, (activity ?: ContextUtil.getApp().getCurrentActivity()))
    } else false
  }

  @SuppressLint("CheckResult")
  private fun showH5Dialog(
    model: RoleTrialDialogViewModel,
    activity: Activity?,
  ): Boolean {
    // bathmos
    if (activity == null) {
      LogUtil2.warn(TAG, "showDialog: h5 no activity ")
      return false
    }

    // Creation and update are posted to the main thread, so true means "scheduled", not "visible".
    // An existing dialog is reused by updating it with the new model.
    AndroidSchedulers.mainThread().scheduleDirect {
      if (trialDialog != null) {
        LogUtil2.info(TAG, "showDialog: h5 update dialog")
        trialDialog!!.update(model)
      } else {
        LogUtil2.info(TAG, "showDialog: h5 show dialog")
        trialDialog = RoleTrialExpireDialog.factory.create(
          activity,
          model
        )
        trialDialog!!.show()
      }
    }
    return true
  }

  /**
   * Shows only while the launcher is on screen. A new dialog uses the application context, so its
   * window is made an application overlay before show. If the dialog has no window, nothing is
   * shown and the result is false.
   */
  private fun showOnLauncher(model: RoleTrialDialogViewModel): Boolean {
    val launcherShowing: Boolean = ContextUtil.getApp().getLauncherMonitor().isLauncherShowing()
    LogUtil2.debug(
      TAG,
      "showDialog : launcherShowing=$launcherShowing"
    )
    var shown = false
    if (launcherShowing) {
      LogUtil2.debug(TAG, "showDialog: main show ")
      if (trialDialog != null) {
        LogUtil2.info(TAG, "showDialog: main update ")
        trialDialog!!.update(model)
        shown = true
      } else {
        trialDialog = RoleTrialExpireDialog.factory.create(
          ContextUtil.getContext(),
          model
        )
        if (trialDialog!!.window != null) {
          val window = trialDialog!!.window
          window!!.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
          trialDialog!!.show()
          shown = true
          LogUtil2.debug(
            TAG,
            "showDialog: main show TYPE_APPLICATION_OVERLAY"
          )
        } else {
          LogUtil2.error(TAG, "异常: 弹窗window为null ，弹窗未显示")
        }
      }
    }
    return shown
  }

  /**
   * Drops the reference without dismissing, for a dialog that is already gone; the next show then
   * creates a fresh one.
   */
  fun clearDialog() {
    LogUtil2.debug(TAG, "clearDialog() called")
    trialDialog = null
  }

  /**
   * Dismisses the dialog if present and clears the reference, so the next show creates a new
   * dialog.
   */
  fun dismissDialog() {
    LogUtil2.debug(TAG, "dismissDialog: ")
    if (trialDialog != null) {
      trialDialog!!.dismiss()
    }
    trialDialog = null
  }

  /**
   * Same steps as dismissDialog.
   */
  fun dismissTrialDialog() {
    LogUtil2.debug(TAG, "dismissTrialDialog ")
    if (trialDialog != null) {
      trialDialog!!.dismiss()
    }
    trialDialog = null
  }
}
