/*
 * Runs role switching on its own background HandlerThread. RoleChangeManager callbacks (screen on,
 * return to launcher, process launch, data sync, pings) mostly post debounced messages that
 * handleMessage dispatches. Stored plans drive three flows: expiry plans posted as messages whose
 * what is the plan's changeType, a daily rotation that re-arms MSG_CHECK_DAILY_ROTATION, and role
 * trials timed by two trial messages. Every switch goes through changeRole, which sets
 * currentTask, tells pendant and wallpaper, and blocks on a latch until their callbacks arrive
 * from other threads or 6 s pass. A switch the server refuses ends in clearRoleAndStopAll.
 */
package com.wx.support.actor

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.text.TextUtils
import android.util.Log

import com.arover.app.logger.Alog
import com.misadex.androidutils.ProcessUtil
import com.google.gson.Gson
import com.wx.desktop.api.ipc.IIpcServerProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.privateapi.ISystemPrivateApiModule
import com.wx.desktop.api.privateapi.OnAppSwitchObserver
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.app.FloatWinToast
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.common.dialog.RoleTrialDialogManager
import com.wx.desktop.common.resupdate.VersionData
import com.wx.desktop.common.system.oppo.OapsThemeHandler
import com.wx.desktop.common.util.SDKTrasParamsUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.common.util.WallpaperResetUtil
import com.wx.desktop.common.util2.toggleLogBySystemSwitch
import com.wx.desktop.core.api.RoleChangeManager
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.app.data.repo.RoleNameRepo
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.RoleTrialInfo
import com.wx.desktop.core.httpapi.model.AbstractRoleDetail
import com.wx.desktop.core.httpapi.model.DailyRoleChangeInfo
import com.wx.desktop.core.httpapi.model.DailyRoleDetail
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.httpapi.model.RoleDetail
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.util.ContextUtil
import com.wx.support.R
import com.wx.support.actor.model.ChangeRoleResult
import com.wx.support.actor.model.ChangeRoleTask
import com.wx.support.actor.model.PendantInitRoleCallback
import com.wx.support.actor.model.ServerChangeRoleTask
import com.wx.support.utils.RequestHelper

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.security.InvalidParameterException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.json.JSONObject


/**
 * Other code in the module sees these values; inside RoleChangeMgrImpl the companion object's
 * private constants of the same names apply instead.
 */
internal const val MSG_MAIN_PROCESS_LAUNCH = 3300
internal const val MSG_SCREEN_ON = 3301
internal const val MSG_DATA_SYNC = 3302
internal const val MSG_RETURN_TO_LAUNCHER = 3303
internal const val MSG_CHECK_DAILY_ROTATION = 3304
internal const val MSG_ROLE_TRIAL_TIMEOUT = 3305
internal const val MSG_ON_SUB_PROCESS_LAUNCH = 3306
internal const val MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE = 3307


private const val TAG = "RoleChange"

internal const val ONE_DAY_IN_SECONDS = 24 * 60 * 60

/**
 * 角色变更管理
 */
class RoleChangeMgrImpl(val ctx: Context,
                        val app: IApp,
                        private val planRepo: RoleChangePlanRepo,
                        private val nameRepo: RoleNameRepo)
    : HandlerThread("RoleChange", Process.THREAD_PRIORITY_BACKGROUND),
    RoleChangeManager {
    /**
     * Null until onLooperPrepared creates it; the public entry points test it and skip, defer or
     * log when it is missing.
     */
    private var handler : Handler? =  null
    /**
     * The task whose pendant and wallpaper callbacks changeRole is waiting for; onPendantInit and
     * onWallpaperChangeRoleSuccess forward matching role ids to it, and changeRole resets it to
     * null when it returns.
     */
    private var currentTask: ChangeRoleTask? = null
    /**
     * Non-null only during the screen-on pendant check in updatePendantRoleOnScreenOn; while set,
     * onPendantInit reports to it instead of to currentTask.
     */
    private var pendantInitRoleCallback: PendantInitRoleCallback? = null
    /**
     * Holds a launch message that arrived before the handler existed; onLooperPrepared sends it
     * once and then clears it.
     */
    private var mainProcessLaunchMsg: Message? = null
    /**
     * Read first by the trial checks; when it is null they load the PLAN_TYPE_ROLE_TRIAL plan from
     * planRepo instead.
     */
    private var roleTrialPlan: RoleChangePlan? = null

    /**
     * 当前挂件角色id。
     */
    private var currentPendantRoleId = 0

    /** 测试月卡到期 */
    var isTestMonthExpired: Boolean = false
    /** 测试试用到期 */
    var isTestTrialExpired: Boolean = false

    /** launcher是否显示 */
    private var launcherShowing: Boolean = false

    /**
     * True from startWorker until onLooperPrepared finishes; onReturnToLauncher reads it from
     * other threads so it does not restart a worker whose looper is still being prepared.
     */
    @Volatile
    private var starting = false

    /**
     * pm.isInteractive tells whether the screen is on and km.isKeyguardLocked whether the lock
     * screen is up; performRoleChange and onWallpaperOrPendantLaunch base their decisions on both.
     */
    private val pm: PowerManager = ctx.getSystemService(PowerManager::class.java)
    private val km: KeyguardManager = ctx.getSystemService(KeyguardManager::class.java)

    /**
     * Wall-clock milliseconds stamped when a daily rotation starts;
     * isPingRequestedAfterLastDailyChangeServerConfirm ignores daily data from pings begun less
     * than 5000 ms after it.
     */
    internal var confirmServerChangeTs: Long = 0

    /** SDK正在入住角色，跳过监测 */
    private var sdkApiChangingRole = false
    /**
     * While true, checkDailyRoleRotation, checkRoleChange and doReturnToLauncher skip or drop
     * their own switches, so they do not compete with a role change driven through the SDK.
     */
    override fun setSdkChangingRole(changing: Boolean) {
        Alog.i(TAG, "setSdkChangingRole() called with: changing = $changing")
        sdkApiChangingRole = changing
    }

    /**
     * start() runs onLooperPrepared asynchronously on the new thread, so handler may still be null
     * when registerAppSwitchListener returns; the starting flag marks that window.
     */
    override fun startWorker() {
        starting = true
        Alog.i(TAG, "init: ")
        start()

        registerAppSwitchListener()
    }

    private fun registerAppSwitchListener() {
        // Without the private system API module no launcher enter or exit events arrive, and only
        // the other callbacks drive this class.
        val module = ISystemPrivateApiModule.get() ?: return
        module.registerAppSwitchListener(ctx, arrayOf<String>(), IPendantApiProvider.getLauncherPackages(), object: OnAppSwitchObserver {
            override fun onAppEnter(packageName: String?) {
                Alog.i(TAG, "AppSwitch Enter: $packageName")

                // launcherShowing is set before onReturnToLauncher so that the ping sent next
                // carries the updated state.
                launcherShowing = true
                onReturnToLauncher()

                app.appApiActor.sendPingByThirdApp(launcherShowing)
                toggleLogBySystemSwitch()
            }

            override fun onAppExit(packageName: String?) {
                Alog.i(TAG, "AppSwitch Exit: $packageName")
                // Leaving the launcher hides any trial dialog that is still on screen.
                launcherShowing = false
                RoleTrialDialogManager.dismissTrialDialog()
            }

            override fun onActivityEnter(packageName: String?) {
                Log.d(TAG, "onActivityEnter() ")
            }

            override fun onActivityExit(packageName: String?) {
                Log.d(TAG, "onActivityExit")
            }

        })
    }


    override fun onLooperPrepared() {
        super.onLooperPrepared()
        Alog.i(TAG, "onLooperPrepared: ")
        val looper = looper
        // The handler dispatches on msg.what: the four sync-style messages share one branch, other
        // fixed ids map to single actions, and anything else is treated as a plan message whose
        // what is a changeType and whose obj is a ServerChangeRoleTask.
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                Alog.d(TAG, "handleMessage: MSG=${msg.what}")

                when (msg.what) {
                    MSG_MAIN_PROCESS_LAUNCH,
                    MSG_SCREEN_ON,
                    MSG_DATA_SYNC,
                    MSG_RETURN_TO_LAUNCHER -> {
                        // Only screen-on first re-syncs the pendant role, which can block this
                        // thread for up to 3500 ms, and queues an expired-trial check on an IO
                        // thread.
                        if (msg.what == MSG_SCREEN_ON) {
                            updatePendantRoleOnScreenOn()
                            checkRoleExpired()
                        }
                        checkRoleChange()
                        // Trial timers are re-armed only on launch and on return to the launcher,
                        // not on screen-on or data sync.
                        if (msg.what == MSG_MAIN_PROCESS_LAUNCH
                            || msg.what == MSG_RETURN_TO_LAUNCHER
                        ) {
                            //检测是否有试用角色信息
                            loadRoleTrial()
                        }
                    }
                    // Runs 600 ms after onReturnToLauncher: it applies any pending plan saved by
                    // performRoleChange, then re-checks the trial tips.
                    MSG_RETURN_TO_LAUNCHER_DELAY -> {
                        doReturnToLauncher()
                        checkShowRoleExpireTip()
                    }
                    MSG_CHECK_DAILY_ROTATION -> {
                        checkDailyRoleRotation()
                    }
                    MSG_ROLE_TRIAL_TIMEOUT -> {
                        onRoleTrialTimeout()
                    }
                    MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE -> {
                        Alog.i(TAG, "handleMessage: MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE")
                        checkShowRoleExpireAlertTip()
                    }
                    else -> {
                        // Plan messages come from checkRoleChange and doReturnToLauncher with what
                        // set to the plan's changeType, values such as 1, 2 or 4 that lie outside
                        // the fixed 33xx ids handled above.
                        val obj = msg.obj
                        Alog.i(TAG, "handleMessage: 切换角色=======================")
                        if (obj is ServerChangeRoleTask) {
                            performRoleChange(obj)
                        } else {
                            Alog.e(TAG, "handleMessage: unknown task type = $obj")
                        }
                    }
                }
            }
        }
        // A launch reported before the looper was ready is delivered now, without the usual 5000
        // ms delay.
        handler?.let { handler->
            mainProcessLaunchMsg?.let { msg ->
                handler.sendMessage(msg)
                mainProcessLaunchMsg = null
            }
        }

        // Cleared only after handler is set, so during preparation onReturnToLauncher sees
        // starting == true and does not request a restart.
        starting = false
    }

    /**
     * 清除试用信息
     */
    override fun clearRoleTrial() {
        // Deletes the stored trial plan and cancels both pending trial messages; the current role
        // itself is not changed here.
        planRepo.deleteByType(PLAN_TYPE_ROLE_TRIAL)
        clearRoleTrialTimer()
    }

    override fun clearRoleTrialTimer() {
        handler?.removeMessages(MSG_ROLE_TRIAL_TIMEOUT)
        handler?.removeMessages(MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE)
    }

    /**
     * Runs on an IO thread and acts only on a trial whose expireTs, in seconds, is at or before
     * now: expireTs 1000 with now 999 returns early, while now 1000 goes on to restore.
     */
    override fun restoreRole() {
        Schedulers.io().scheduleDirect {
            val plan = planRepo.findByType(PLAN_TYPE_ROLE_TRIAL)
            if (plan == null) {
                Alog.w(TAG, "restoreRole: plan == null")
                return@scheduleDirect
            }

            if (plan.roleTrailInfo == null) {
                Alog.w(TAG, "restoreRole: roleTrailInfo == null")
                return@scheduleDirect
            }
            if (plan.roleTrailInfo!!.expireTs > System.currentTimeMillis() / 1000) {
                Alog.w(TAG, "restoreRole not expired. return.")
                return@scheduleDirect
            }

            // The timers are cancelled first so a pending expiry message cannot fire
            // onRoleTrialTimeout while the restore is in progress.
            clearRoleTrialTimer()
            val task = ServerChangeRoleTask(plan)
            task.roleId = plan.roleTrailInfo!!.roleId
            Alog.i(TAG, "restoreRole: ")
            restoreRole(task, plan.roleTrailInfo!!)
        }
    }

    /**
     * Reports the role being returned to, then restores it locally; the report is skipped and
     * treated as success when there is no previous role (id 0) or SpUtils.getCheckPlocy() is
     * false.
     */
    private fun restoreRole(task: ServerChangeRoleTask, trialInfo: RoleTrialInfo) {
        val roleID = trialInfo.lastRole?.roleID?:0
        val reportRoleChanged: Single<Boolean> = if (roleID != 0 && SpUtils.getCheckPlocy()) {
            // retry(2) allows up to three attempts; if all of them fail, the error reaches the
            // subscriber, restoreProcessRole never runs and the trial plan stays stored.
            RequestHelper().reportRoleChanged(
                roleID,
                task.plan.changeType
            ).retry(2)
        } else {
            Single.just(true)
        }
        reportRoleChanged
            .flatMapCompletable { success->
                if (!success) {
                    Alog.w(TAG, "recoverRole: reportRoleChanged server response false")
                }
                val single = restoreProcessRole(task, trialInfo)
                single
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(TAG, "recoverRole done")
            }, {
                Alog.e(TAG, "recoverRole: ", it)
            })
    }

    /**
     * Deferred until subscription. With no previous role (null or id 0) it clears everything and
     * resets the system wallpaper; otherwise it switches back to lastRole with an immediate
     * Bathmos refresh and clears everything if that fails. Either way clear(task) then deletes the
     * trial plan.
     */
    private fun restoreProcessRole(
        task: ServerChangeRoleTask,
        trialInfo: RoleTrialInfo
    ): Completable {
        val single = Completable.fromRunnable {
            if (trialInfo.lastRole == null || trialInfo.lastRole?.roleID == 0) {
                Alog.i(
                    TAG,
                    "restoreProcessRole: lastRole is null setBackWallPaper"
                )
                // 之前没有角色
                clearRoleAndStopAll()
                notifyBathmosRefresh(0, "restoreProcessRole", "", true)
                WallpaperResetUtil.setBackWallPaper(ctx)
            } else {
                Alog.i(TAG, "restoreProcessRole")
                val result = changeRole(task, trialInfo.lastRole!!, true)
                if (!result.success) {
                    notifyBathmosRefresh(trialInfo.lastRole!!.roleID,
                        "restoreProcessRole#changeRole", "", true)
                    clearRoleAndStopAll()
                }
                Alog.i(TAG, "restoreProcessRole: result=${result.success}")
            }
            clear(task)
        }
        return single
    }

    /**
     * Marks the trial expired and saves that only once, then shows the expiry dialog only when the
     * current role is still the trial role; a trial whose role was already replaced is only
     * marked.
     */
    override fun onRoleTrialTimeout() {
        Alog.i(TAG, "onRoleTrialTimeout() called")
        Schedulers.io().scheduleDirect{
            val plan = roleTrialPlan ?: planRepo.findByType(PLAN_TYPE_ROLE_TRIAL)
            if (plan == null) {
                return@scheduleDirect
            }
            if (plan.roleTrailInfo!=null && !plan.roleTrailInfo!!.expired) {
                plan.roleTrailInfo?.expired = true
                planRepo.saveOrUpdate(plan)
            }
            val roleID = SpUtils.getRoleID()
            if (roleID != plan.roleTrailInfo!!.roleId) {
                Alog.i(TAG, "onRoleTrialTimeout: current=$roleID skipped. trial id = ${plan.roleTrailInfo!!.roleId}")
                return@scheduleDirect
            }
            showRoleExpiredDialog(plan)
        }
    }

    /**
     * Reads the foreground activity synchronously through blockingGet, so the calling thread waits
     * for it; any exception counts as not the launcher. The result comes from that query, while
     * the launcherShowing field is only logged.
     */
    override fun isLauncherShowing(): Boolean {
        val module = ISystemPrivateApiModule.get() ?: return false
        var isLauncher = false
        try {
            val foregroundPackageName = module.topActivityComponentName.blockingGet().packageName
            Alog.i(TAG, "isLauncherShowing: pkg=$foregroundPackageName")
            isLauncher = IPendantApiProvider.getLauncherPackages().contains(foregroundPackageName)
        } catch (e: Exception) {
            // 获取前台应用失败时视为非launcher
        }
        Alog.i(TAG, "isLauncherShowing: isLauncher=" +
                "$isLauncher, launcherShowing=$launcherShowing")
        return isLauncher
    }

    /**
     * The dialog reads the saved trial info on its own; the plan is used only to reject a missing
     * roleTrailInfo.
     */
    private fun showRoleExpiredDialog(plan: RoleChangePlan) {
        if (plan.roleTrailInfo == null) {
            Alog.e(TAG, "showRoleExpiredDialog: 参数有误 roleTrialInfo=null")
            return
        }
        Alog.i(TAG, "showRoleExpiredDialog")
        RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo()
    }

    /**
     * Handler delays use uptime, which stops during deep sleep, so the trial timer can fire late;
     * this screen-on check catches a trial that is already past expireTs when the current role is
     * the trial role. Expiry is strict: now must exceed expireTs.
     */
    private fun checkRoleExpired() {
        Schedulers.io().scheduleDirect {
            val plan = roleTrialPlan ?: planRepo.findByType(PLAN_TYPE_ROLE_TRIAL)
            if (plan == null) {
                return@scheduleDirect
            }
            if (plan.roleTrailInfo == null) {
                return@scheduleDirect
            }
            val roleID = SpUtils.getRoleID()
            if (roleID != plan.roleTrailInfo!!.roleId) {
                Alog.i(TAG, "checkRoleExpired: current=$roleID skipped. trial id = ${plan.roleTrailInfo!!.roleId}")
                return@scheduleDirect
            }
            val ts = System.currentTimeMillis() / 1000
            if (ts > plan.roleTrailInfo!!.expireTs) {
                showRoleExpiredDialog(plan)
            }
        }
    }

    /**
     * Debounced: repeated calls within 600 ms collapse into one rotation check, which may switch
     * roles now that the Bathmos UI is hidden.
     */
    override fun onBathmosNotVisible() {
        Alog.i(TAG, "onBathmosNotVisible: 检查每日切换计划")
        handler?.removeMessages(MSG_CHECK_DAILY_ROTATION)
        handler?.sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 600)
    }

    /**
     * Re-saves the stored daily plan with saveOrUpdate's second argument set to true; nothing
     * happens when no daily plan exists.
     */
    override fun onBathmosSetNewRole() {
        Alog.i(TAG, "onBathmosSetNewRole() called")
        Completable.fromRunnable {
            val plan = planRepo.findByType(PLAN_TYPE_DAILY) ?: return@fromRunnable
            planRepo.saveOrUpdate(plan, true)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(TAG, "onBathmosSetNewRole: done")
            }, {
                Alog.e(TAG, "onBathmosSetNewRole: ", it)
            })
    }

    /**
     * 加载试用信息
     * 读取的是插入的。
     */
    fun loadRoleTrial() {
        Alog.i(TAG, "loadRoleTrial() called")

        // loadPlan completes empty when no trial plan is stored, so startTrialOfPlan runs only for
        // an existing plan.
        loadPlan().flatMapCompletable {
            startTrialOfPlan(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(TAG, "loadRoleTrial: done")
            }, {
                Alog.e(TAG, "loadRoleTrial: ", it)
            })
    }

    /**
     * sdk 开始试用角色
     */
    override fun startRoleTrail(json: String): Completable {
        Alog.i(TAG, "startRoleTrail() called with: json = $json")
        // The plan is saved before any timer starts, so it stays stored even if startTrialOfPlan
        // then fails, and a later loadRoleTrial can pick it up.
        return saveRoleTrailPlan(json)
            .flatMapCompletable { plan ->
                startTrialOfPlan(plan)
            }
    }

    /**
     * 保存试用信息
     */
    private fun saveRoleTrailPlan(json: String?): Single<RoleChangePlan> {
        // Deferred until subscription. Parsing and role-state saving share one try block, so a
        // parse that fails or yields no object reaches the subscriber as InvalidParameterException
        // and nothing is saved.
        return Single.create{
            val trialInfo: RoleTrialInfo
            try {
                trialInfo = Gson().fromJson(json, RoleTrialInfo::class.java)
                // The saved role state is the role id and a state constant joined by a comma, e.g.
                // roleId 57 with TRIAL_TYPE_TIME_TO_USE gives 57 followed by
                // Constant.SDK_PARAMS_STATE_TIME_TO_USE; any other type stores an empty state.
                when (trialInfo.type) {
                    TRIAL_TYPE_TEMP_ROLE -> {   //临时角色
                        SDKTrasParamsUtil.saveRoleState("${trialInfo.roleId},${Constant.SDK_PARAMS_STATE_ROLE_TRIAL}")
                    }
                    TRIAL_TYPE_TIME_TO_USE -> { //分时段使用
                        SDKTrasParamsUtil.saveRoleState("${trialInfo.roleId},${Constant.SDK_PARAMS_STATE_TIME_TO_USE}")
                    }
                    else -> { //旧的试用角色
                        SDKTrasParamsUtil.saveRoleState("")
                    }
                }
            } catch (t: Throwable) {
                it.onError(InvalidParameterException("试用角色信息数据格式有误，${t.message}"))
                return@create
            }
            val plan = RoleChangePlan.createFromRoleTrial(trialInfo)
            planRepo.saveOrUpdate(plan)
            Alog.i(TAG, "saveRoleTrailPlan: ${plan.roleTrailInfo}")
            it.onSuccess(plan)
        }

    }

    private fun loadPlan(): Maybe<RoleChangePlan> {
        // Completes without a value when no trial plan exists, so the downstream
        // flatMapCompletable step is skipped instead of receiving null.
        return Maybe.create<RoleChangePlan> {
            val plan = planRepo.findByType(PLAN_TYPE_ROLE_TRIAL)
            if (plan == null) {
                it.onComplete()
                return@create
            }
            it.onSuccess(plan)
        }
    }

    /**
     * Internal, and LoadRoleTrialPlanFunction and StartRoleTrailPlanFunction delegate to it. The
     * tip check runs first so an alert that is due now shows at once; the timer then schedules
     * expiry and the next alert.
     */
    internal fun startTrialOfPlan(plan: RoleChangePlan): Completable {
        return Completable.fromRunnable {
            Alog.i(TAG, "startTrialOfPlan ${plan.roleTrailInfo}")
            //立即检测试用到期
            checkShowRoleExpireTip(plan)
            //若可继续，启动试用剩余时间定时器
            startRoleTrialTimer(plan)
        }
    }

    /**
     * 启动试用定时器
     * 到期后会弹出试用到期弹窗。
     */
    private fun startRoleTrialTimer(plan: RoleChangePlan) {
        Alog.i(TAG, "startRoleTrialTimer() called with: plan = $plan")
        // Without a handler no timer can be set; the next loadRoleTrial, run on launch or return
        // to the launcher, tries again.
        if (handler == null) {
            Alog.w(TAG, "startRoleTrialTimer: 角色试用handler未初始化完成")
            return
        }
        // timeLeft is in seconds, expireTs minus now: expireTs 5000 at now 4400 gives 600 s, which
        // is sent below as a 600000 ms delay.
        plan.timeLeft = plan.roleTrailInfo!!.expireTs - System.currentTimeMillis() / 1000
        Alog.i(TAG, "startRoleTrialTimer: countdown=${plan.timeLeft}, " +
                "expiredTs=${plan.roleTrailInfo!!.expireTs}")

        // A trial that has already expired goes straight to onRoleTrialTimeout, and no
        // about-to-expire alert is scheduled.
        if (plan.timeLeft <= 0) {
            Alog.w(TAG, "startRoleTrialTimer: timeout")
            onRoleTrialTimeout()
            return
        }
        //若可继续，启动试用剩余时间定时器
        handler!!.removeMessages(MSG_ROLE_TRIAL_TIMEOUT)
        // The removal just above keeps a single pending expiry message for each trial.
        handler!!.sendEmptyMessageDelayed(MSG_ROLE_TRIAL_TIMEOUT, plan.timeLeft * 1000)

        //试用过期提醒
        tryAboutToExpireTimer(plan)
    }

    /**
     * Arms the alert for the first range in list order that is not yet alerted, may alert on the
     * launcher and still lies ahead; from is seconds before expiry. With expireTs = now + 3600 and
     * from = 600 the countdown is 3000 s; from = 4000 gives a negative countdown and the range is
     * skipped.
     */
    private fun tryAboutToExpireTimer(plan: RoleChangePlan) {
        if (plan.roleTrailInfo?.times.isNullOrEmpty()) return
        //到期提前提示
        val now = System.currentTimeMillis() / 1000
        for (alertTimeRange in plan.roleTrailInfo!!.times!!) {
            if (alertTimeRange.alerted || !alertTimeRange.canShowAlertOnLauncher()) continue
            val countdown = plan.roleTrailInfo!!.expireTs - alertTimeRange.from - now
            if (countdown > 0) {
                Alog.i(TAG, "tryAboutToExpireTimer: sec=$countdown ")
                handler?.removeMessages(MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE)
                handler?.sendEmptyMessageDelayed(MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE, countdown * 1000)
                break
            }
        }
    }

    /**
     * 返回到launcher之后显示角色到期提示
     */
    private fun checkShowRoleExpireTip() {
        // Runs on an IO thread after return to the launcher and expects the stored plan to carry
        // roleTrailInfo. Only when the current role is the trial role does it check the alert tip
        // and then either show the expiry dialog, once past expireTs, or re-arm the timers; for
        // other roles it only logs.
        Schedulers.io().scheduleDirect {
            var plan: RoleChangePlan? = roleTrialPlan
            if (plan == null)
                plan = planRepo.findByType(PLAN_TYPE_ROLE_TRIAL)
            if (plan == null) {
                Alog.w(TAG, "checkShowRoleExpireTip: no plan")
                //没有试用信息
                return@scheduleDirect
            }
            val roleID = SpUtils.getRoleID()
            if (roleID == plan.roleTrailInfo!!.roleId) {
                checkShowRoleExpireTip(plan)

                val time = System.currentTimeMillis()/1000
                if (time > plan.roleTrailInfo!!.expireTs) {
                    showRoleExpiredDialog(plan)
                } else {
                    startRoleTrialTimer(plan)
                }
            } else {
                Log.d(TAG, "试用角色非当前角色" +
                        " current=$roleID != ${plan.roleTrailInfo!!.roleId}")
            }
        }
    }

    /**
     * 检查到期前提醒弹窗。
     * @see RoleTrialAlertTimeRange.canShowAlertOnLauncher
     */
    private fun checkShowRoleExpireAlertTip() {
        // Fired by MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE; unlike the return-to-launcher path it does not
        // compare the current role with the trial role.
        Schedulers.io().scheduleDirect {
            var plan = roleTrialPlan
            if (plan == null)
                plan = planRepo.findByType(PLAN_TYPE_ROLE_TRIAL)
            if (plan == null) {
                Alog.w(TAG, "checkShowRoleExpireAlertTip: no plan")
                return@scheduleDirect
            }
            checkShowRoleExpireTip(plan)
        }
    }

    /**
     * 检查角色到期提示提醒
     */
    private fun checkShowRoleExpireTip(plan: RoleChangePlan) {
        Alog.i(TAG, "checkShowRoleExpireTip() called ${plan.roleTrailInfo}")
        if (plan.roleTrailInfo == null) {
            Alog.e(TAG, "checkShowRoleExpireTip: 参数有误 roleTrialInfo=null")
            return
        }
        // A null range means no alert is due, and nothing is shown.
        val alertRange = RoleTrialDialogManager.findTrialExpireAlertTimeRange(plan)
        if (alertRange != null) {
            // While Bathmos is running and visible the alert is only logged and not re-queued; a
            // later launcher return or timer check can show it.
            if (ProcessUtil.isBathmosRunning(ctx, SpUtils.getCheckPlocy())
                && isBathmosVisible()) {
                Alog.i(TAG, "checkShowRoleExpireTip: 小窝在前台，暂时不弹即将到期弹窗")
            } else {
                Alog.i(TAG, "checkShowRoleExpireTip: 即将到期，range=$alertRange ")
                RoleTrialDialogManager.loadAccountInfoAndShow(plan, alertRange)
            }
        }
    }

    /**
     * Runs on the handler thread and re-arms itself. Before today's switch time it keeps the
     * current role in line with the entry getDailyRoleDetail(1) returns; after it, it rotates once
     * per day, confirms with the server and schedules tomorrow's check. The guards above the
     * removeMessages call return without re-arming, so another event (screen on, launcher return,
     * Bathmos hidden) has to trigger the next run.
     */
    private fun checkDailyRoleRotation() {
        Alog.i(TAG, "===checkDailyRoleRotation: ===")
        if (sdkApiChangingRole) {
            Alog.i(TAG, "checkDailyRoleRotation: sdk正在入住，跳过本次检查。")
            return
        }
        val plan: RoleChangePlan? = planRepo.findByType(PLAN_TYPE_DAILY)
        if (plan == null) {
            Alog.i(TAG, "checkDailyRoleRotation: 无每日切换计划。")
            return
        }
        if (!plan.dailyEnabled) {
            Alog.i(TAG, "checkDailyRoleRotation: 每日计划未开启")
            return
        }
        // The list is invalid with at least two entries of role id 0 or more than one entry with
        // leftTime 0; see dailyRoleListIsValid.
        if (!dailyRoleListIsValid(plan.dailyRoles)) {
            Alog.w(TAG, "checkDailyRoleRotation 角色列表无效，忽略。 ${plan.dailyRoles}")
            return
        }
        val currentRoleDetail: DailyRoleDetail? = plan.getDailyRoleDetail(1)
        var currentRoleId = SpUtils.getRoleID()
        // todayLeft is the wait until today's switch time in seconds; it is multiplied by 1000 for
        // the handler delays below.
        val todayLeft = plan.todayTimeLeft()

        if (currentRoleDetail == null) {
            Alog.e(TAG, "checkDailyRoleRotation currentRoleDetail:  ERRRRRORRR  当前角色信息为null====")
            return
        } else if (!app.wallpaperApiActor.isWallpaperRunning()) {
            Alog.i(TAG, "checkDailyRoleRotation: 每日计划未开启, 壁纸未运行 todayTimeLeft=$todayLeft")
            return
        }

        //手动修改观察壁纸开关
        val wallpaperStateUpdateTs = SpUtils.getWallpaperSwitchUpdated()
        val todayTs = plan.todayTimeChangeTs()
        Alog.i(TAG, "checkDailyRoleRotation:  stateChangedTs =${plan.stateChangedTs}" +
                "  todayTs=$todayTs")
        // If the plan's state changed, or the wallpaper switch was toggled, after today's switch
        // timestamp, today's rotation is skipped and no timer is set.
        if (plan.stateChangedTs - todayTs > 0) {
            Alog.i(TAG, "checkDailyRoleRotation:  切换时间点()修改时间大于当天计划的切换时间 skip...")
            return
        }
        if (wallpaperStateUpdateTs - todayTs > 0) {
            Alog.i(TAG, "checkDailyRoleRotation:  壁纸开关 修改时间大于当天计划的切换时间 skip...")
            return
        }

        Alog.i(TAG, "checkDailyRoleRotation: plan=$plan")
        if (handler == null)
            return
        // Cleared once the guards pass, so each branch below leaves at most one pending rotation
        // check.
        handler!!.removeMessages(MSG_CHECK_DAILY_ROTATION)
        if (todayLeft > 0) {
            Alog.i(TAG, "checkDailyRoleRotation: 未过时间点")
            // The role already matches, so the check just wakes again at the switch time, e.g.
            // todayLeft 3600 becomes a 3600000 ms delay.
            if (currentRoleDetail.roleID == currentRoleId) {
                Alog.i(TAG, "checkDailyRoleRotation: 未过时间点 (todayTimeLeft=$todayLeft)，" +
                        "且当前角色与的当前序号的角色一致，return \n " +
                        "currentRoleId=$currentRoleId, $currentRoleDetail ")
                Alog.i(TAG, "checkDailyRoleRotation: 未过时间点 启动定时 $todayLeft time=${plan.dailyChangeTime}")
                handler!!.sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, todayLeft * 1000)
                return
            } else if (isBathmosVisible()) {
                Alog.i(TAG, "checkDailyRoleRotation: 未过时间点 小窝在前台，下次再判断。。。 启动定时 $todayLeft time=${plan.dailyChangeTime}")
                handler!!.sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, todayLeft * 1000)
                return
            }
            Alog.i(TAG, "checkDailyRoleRotation: 未过时间点 当前角色与的当前序号的角色不一致，" +
            "切换角色至当前序号角色 currentRoleId=$currentRoleId, $currentRoleDetail")
            val task = ServerChangeRoleTask(plan)
            // changeRole returns a fresh result; its role id and order are filled in here, and
            // task.roleId is used for the refresh call.
            val result = changeRole(task, currentRoleDetail)
            result.roleId = currentRoleDetail.roleID
            result.currentOrder = currentRoleDetail.order
            task.roleId = result.roleId
            if (result.success) {
                SpUtils.setRoleDayIsChange(true)
                //弹出提示，刷新图鉴
                notifyBathmosRefresh(task.roleId, task.traceInfo(),
                    getMsgByRoleChangeType(task.roleId, PLAN_TYPE_DAILY))
                Alog.i(TAG, "checkDailyRoleRotation: 未过时间点 修正角色成功 $result")
            } else {
                Alog.e(TAG, "checkDailyRoleRotation: 未过时间点 修正当前角色 失败 $result")
            }

            // The correction may block for up to 6 s, so today's time is read again; if the switch
            // time passed meanwhile, the next check is tomorrow's.
            var leftTime = plan.todayTimeLeft()
            if (leftTime <= 0) {
                Alog.i(
                    TAG,
                    "checkDailyRoleRotation: 未过时间点 已过点 ，启动明天定时"
                )
                leftTime = plan.tomorrowTimeLeft()
            }
            Alog.i(
                TAG,
                "checkDailyRoleRotation:  未过时间点 校正完后 启动定时 $leftTime" +
                        "s time=${plan.dailyChangeTime}"
            )
            handler!!.sendEmptyMessageDelayed(
                MSG_CHECK_DAILY_ROTATION,
                leftTime * 1000
            )
        } else {
            val dailyChangedTs = SpUtils.getDailyChangedTs()
            // Already rotated today, per the stored daily timestamp: this branch only corrects the
            // current role and does not rotate again.
            if (RoleChangePlan.todayChangedAlready(dailyChangedTs, plan)) {
                Alog.i(TAG, "checkDailyRoleRotation: 已过时间点 " +
                        "已切换过 执行校正 ")
                correctCurrentRoleIfNotRight(plan, currentRoleDetail, currentRoleId)
            } else {
                // Returns without a timer; onBathmosNotVisible can schedule the retry once the UI
                // goes away.
                if (isBathmosVisible()) {
                     Alog.i(
                         TAG,
                         "checkDailyRoleRotation: 已过时间点 " +
                                 "小窝在前台 到后台再检查 "
                     )
                    return
                }
                // A missing current role (0) is replaced by the expected entry's id, so the
                // rotation starts from it.
                if (currentRoleId == 0) {
                    currentRoleId = currentRoleDetail.roleID
                    SpUtils.setRoleID(currentRoleId)
                    Alog.w(TAG, "checkDailyRoleRotation: 已切换过但当前角色为0 ？！")
                }
                Alog.i(
                    TAG,
                    "checkDailyRoleRotation 到了切换时间点 轮换至下一个角色 " +
                            "currentRoleId=$currentRoleId"
                )


                val task = ServerChangeRoleTask(plan)
                // changeRoleForDailyRotation also stamps confirmServerChangeTs, so pings begun
                // within the next 5000 ms cannot replace the plan being rotated.
                val result = changeRoleForDailyRotation(task)
                task.roleId = result.roleId
                if (result.success) {
                    Alog.i(TAG, "checkDailyRoleRotation: 到点切换成功 上报服务器 " +
                            "order=${result.currentOrder} roleId=${result.roleId}")
                    // Blocks for up to 10 s. On refusal the chosen role gets leftTime 0 in the
                    // plan; while the list stays valid the check is retried at once, otherwise the
                    // previous role is restored. In a three-role list starting with no leftTime of
                    // 0, the first refusal leaves one such entry and retries, and a second makes
                    // two and rolls back.
                    val success = notifyServerDailyChangeOk(task, result)
                    if (success) {
                        Alog.i(TAG, "checkDailyRoleRotation:服务器确认OK")
                    } else {
                        if (dailyRoleListIsValid(task.plan.dailyRoles)) {
                            Alog.i(TAG, "checkDailyRoleRotation:服务器确认失败，重试")
                            //重试
                            handler!!.sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
                            return
                        } else {
                            rollback(task, currentRoleDetail)
                        }
                    }
                } else if (result.changed && currentRoleId != currentRoleDetail.roleID) {
                    rollback(task, currentRoleDetail)
                } else {
                    Alog.i(TAG, "checkDailyRoleRotation: changed =${result.changed}, " +
                            "currentRoleId=$currentRoleId currentRoleDetail.roleID=" +
                            currentRoleDetail.roleID)
                    // No switch succeeded and no rollback is needed, e.g. no usable entry; today
                    // is still recorded as done so the check does not repeat until tomorrow.
                    SpUtils.setDailyChangedTs(plan.dailyChangeTs)
                }
                // Every path that reaches here, a rollback included, waits for tomorrow's switch
                // time.
                val leftTime = plan.tomorrowTimeLeft()
                Alog.i(
                    TAG, "checkDailyRoleRotation: 每日切换下次切换时间 tomorrowLeft=" +
                            "$leftTime time=${plan.dailyChangeTime}"
                )
                handler!!.sendEmptyMessageDelayed(
                    MSG_CHECK_DAILY_ROTATION,
                    leftTime * 1000
                )
            }
        }
    }

    /**
     * Switches back to the expected entry and records today's change timestamp whether or not that
     * works, so the day is not rotated again.
     */
    private fun rollback(task: ServerChangeRoleTask, currentRoleDetail: DailyRoleDetail) {
        val result = changeRole(task, currentRoleDetail)
        Alog.i(TAG, "  result = $result")
        if (!result.success) {
            Alog.e(TAG, "rollback  回滚失败 ")
        }
        SpUtils.setDailyChangedTs(task.plan.dailyChangeTs)
    }

    /**
     * Types 1 to 4 select a label, and the tip combines it with the role's stored name; any other
     * type yields an empty string, which callers treat as no tip.
     */
    private fun getMsgByRoleChangeType(roleId: Int, changeType: Int): String {
        val type = when (changeType) {
            1 -> ctx.getString(R.string.type_month_card)
            2 -> ctx.getString(R.string.type_daily)
            3 -> ctx.getString(R.string.type_push_role)
            4 -> ctx.getString(R.string.type_trial)
            else -> ""
        }
        if (type.isNotEmpty()) {
            return ctx.getString(R.string.expire_role_change_tip, type,
                nameRepo.getNameById(roleId))
        }
        return ""
    }

    /**
     * Renumbers a three-entry plan so the role just switched to becomes order 1. With A=1, B=2,
     * C=3, currentOrder 2 gives A=3, B=1, C=2 and currentOrder 3 gives A=2, B=3, C=1. Order 1 or
     * any other value leaves the orders as they are but still saves the plan; a list whose size is
     * not 3 is not saved.
     */
    private fun localUpdateDailyOrder(plan: RoleChangePlan, currentOrder: Int) {
        Alog.i(TAG, "localUpdateDailyOrder() before currentOrder = $currentOrder, plan= $plan")
        if (plan.dailyRoles.size != 3) {
            Alog.e(TAG, "localUpdateDailyOrder: ")
            return
        }
        if (currentOrder == 2) {
            for (role in plan.dailyRoles) {
                if (role.order == 1) {
                    role.order = 3
                } else role.order--
            }
        } else if (currentOrder == 3) {
            for (role in plan.dailyRoles) {
                if (role.order == plan.dailyRoles.size) {
                    role.order = 1
                } else role.order++
            }
        }
        planRepo.saveOrUpdate(plan)
        Alog.i(TAG, "localUpdateDailyOrder after: currentOrder = $currentOrder, plan= $plan")
    }

    /**
     * 校正当前角色
     */
    private fun correctCurrentRoleIfNotRight(
        plan: RoleChangePlan,
        currentRoleDetail: DailyRoleDetail,
        currentRoleId: Int
    ) {
        // Only a mismatch between the expected entry and the stored role needs work; the method
        // ends by arming tomorrow's check unless it defers 10 s for a visible Bathmos UI.
        if (currentRoleDetail.roleID != currentRoleId) {
            Alog.i(TAG, "correctCurrentRoleIfWrong: 校正：需校正")
            if (isBathmosVisible()) {
                Alog.i(TAG, "correctCurrentRoleIfWrong: 校正：需校正但小窝在前台，10s后再检查。。。")
                handler!!.sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 10000)
                return
            }
            Alog.i(
                TAG,
                "correctCurrentRoleIfWrong: 校正：角色不一致，切换至当前序号角色 " +
                        "currentRoleId=$currentRoleId, $currentRoleDetail"
            )

            val task = ServerChangeRoleTask(plan)
            val result = changeRole(task, currentRoleDetail)
            result.roleId = currentRoleDetail.roleID
            result.currentOrder = currentRoleDetail.order
            task.roleId = result.roleId
            // The correction is not reported to the server, but today's change timestamp is
            // recorded, so later runs take the already-changed branch.
            if (result.success) {
                Alog.i(TAG, "correctCurrentRoleIfWrong: 校正: 切换至当前序号角色 成功 不上报 $result")
                //每日切换
                SpUtils.setRoleDayIsChange(true)
                SpUtils.setDailyChangedTs(plan.dailyChangeTs)
            } else {
                Alog.e(TAG, "correctCurrentRoleIfWrong: 校正: 切换至当前序号角色 失败 $result")
            }
        }

        val leftTime = plan.tomorrowTimeLeft()
        Alog.i(
            TAG, "correctCurrentRoleIfWrong:  校正: 完成 启动明日定时" +
                    " timeLeft=$leftTime" +
                    "s time=${plan.dailyChangeTime}"
        )
        handler!!.sendEmptyMessageDelayed(
            MSG_CHECK_DAILY_ROTATION,
            leftTime * 1000
        )
    }

    /**
     * 通知服务器每日切换ok
     */
    private fun notifyServerDailyChangeOk(
        task: ServerChangeRoleTask,
        result: ChangeRoleResult
    ): Boolean {
        // Blocks the calling thread for up to 10 s; the BooleanArray lets the callback lambda hand
        // its result back. The latch counts down on both success and error, so await returns early
        // in either case.
        val latch = CountDownLatch(1)
        val notifyResult = BooleanArray(1)
        Alog.i(TAG, "notifyServerDailyChangeOk。。。。 ")
        notifyServerSuccess(task.roleId,
            task.plan.changeType,
            result.currentOrder).subscribe({
            Alog.i(TAG, "notifyServerDailyChangeOk: complete")
            notifyResult[0] = true
            latch.countDown()
        }, {
            Alog.e(TAG, "notifyServerDailyChangeOk: ", it)
            latch.countDown()
        })
        try {
            val latchSuccess = latch.await(10, TimeUnit.SECONDS)
            Alog.i(TAG, "notifyServerDailyChangeOk: 服务器确认切换角色? serverConfirmSuccess=" +
                    "${notifyResult[0]} latch=$latchSuccess")
            // Both must hold: a reply arrived in time, and it came through the success callback.
            if (notifyResult[0] && latchSuccess) {
                //每日切换
                SpUtils.setRoleDayIsChange(true)
                SpUtils.setDailyChangedTs(task.plan.dailyChangeTs)
                // The order rotation is saved only after the server has confirmed, so an
                // unconfirmed switch leaves the stored order untouched.
                localUpdateDailyOrder(task.plan, result.currentOrder)
                val msgByRoleChangeType = getMsgByRoleChangeType(task.roleId, task.plan.changeType)
                if (msgByRoleChangeType.isNotEmpty()) {
                    Alog.i(TAG, "showSuccessTipOfTask: $msgByRoleChangeType")
                    showTipMsg(msgByRoleChangeType)
                    saveTipMsgForBathmosToast(msgByRoleChangeType, task.roleId)
                }
                return true
            } else {
                if (!latchSuccess) {
                    Alog.e(TAG, "notifyServerDailyChangeOk: 超时未响应")
                } else {
                    Alog.e(TAG, "notifyServerDailyChangeOk: 服务器否定切换")
                }
                //阻止其他地方写入了
                SpUtils.setPendingToastMsg("")
                //标记角色不可用
                markRoleNotAvailable(task.plan, task.roleId)
                // false sends checkDailyRoleRotation into its retry-or-rollback logic.
                return false
            }
        } catch (e: Throwable) {
            Alog.e(TAG, "notifyServerDailyChangeOk: ", e)
            return false
        }
    }

    private fun markRoleNotAvailable(plan: RoleChangePlan,
                                     roleId: Int) {
        // Only the first entry with this id is marked, and the plan is saved only when such an
        // entry is found.
        for (dailyRole in plan.dailyRoles) {
            if (dailyRole.roleID == roleId) {
                dailyRole.leftTime = 0
                Alog.i(TAG, "markRoleNotAvailable: mark roleId=$roleId leftTime=0")
                planRepo.saveOrUpdate(plan)
                break
            }
        }
    }

    /**
     * 挂件初始化角色完成。
     */
    override fun onPendantInit(pendantRoleId: Int) {
        // The pendant's role is always recorded first. The screen-on callback takes precedence
        // when set; otherwise a running changeRole task gets success or failure by comparing role
        // ids; with neither, the event is only logged.
        Alog.i(TAG, "onPendantInit() called with: roleId = $pendantRoleId")
        currentPendantRoleId = pendantRoleId
        if (pendantInitRoleCallback != null) {
            Alog.i(TAG, "onPendantInit: 亮屏检查挂件角色 pendantInitRoleCallback onInit")
            //亮屏时挂件角色检查
            pendantInitRoleCallback?.onInit(pendantRoleId)
        } else if (currentTask != null) {
            //非亮屏检查
            val task = currentTask
            Alog.i(TAG, "onPendantInit: 当前切换任务的回调 $task")
            if (task?.taskRoleId == pendantRoleId) {
                task?.onSuccess(CALLBACK_TYPE_PENDANT)
            } else {
                Alog.i(TAG, "onPendantInit: 当前切换失败 角色id不一致")
                task?.onFail(CALLBACK_TYPE_PENDANT)
            }
        } else {
            Alog.i(TAG, "onPendantInit: 非亮屏检查 且当前切换任务已结束 @@@")
        }
    }

    override fun testMonthExpired() {
        // Arms a one-shot override: the next saveOrUpdateRolePlan rewrites the ping response as an
        // expiring month card (monthType 2, monthLeftTime 10) and then clears this flag.
        this.isTestMonthExpired = true
    }

    override fun testTrialExpired() {
        // Arms a one-shot override: the next saveOrUpdateRolePlan sets roleType 2 and roleLeftTime
        // 10 on the response, unless the month-card override is also set, and then clears this
        // flag.
        this.isTestTrialExpired = true
    }

    override fun onWallpaperRunStateChanged(isRunning: Boolean) {
        Alog.i(TAG, "onWallpaperRunStateChanged: 壁纸运行=$isRunning")
        // Cancels any queued message whose what is 2, the daily plan type.
        handler?.removeMessages(MSG_WALLPAPER_EVENT_CHANGED)
    }

    override fun onWallpaperChangeRoleSuccess(roleID: Int) {
        val task = currentTask
        Alog.i(
            TAG, "onWallpaperChangeRoleSuccess() called with: roleID = " +
                    "$roleID currentTask == null ? ${task == null} " +
                    "task RoleId=${task?.taskRoleId}"
        )
        // Wallpaper reports for another role id, or with no switch in progress, are ignored.
        if (task!=null && task.taskRoleId == roleID) {
            task.onSuccess(CALLBACK_TYPE_WALLPAPER)
        }
    }

    override fun onWallpaperOrPendantLaunch() {
        Alog.i(TAG, "onWallpaperOrPendantLaunch 壁纸、挂件启动时检查角色切换: ")
        // Skipped while Bathmos is running and the device is unlocked. A daily plan forces an
        // immediate rotation check; any other latest plan goes through MSG_RETURN_TO_LAUNCHER, the
        // branch that runs checkRoleChange and loadRoleTrial.
        if (ProcessUtil.isBathmosRunning(ctx, SpUtils.getCheckPlocy()) && !km.isKeyguardLocked) {
            Alog.i(TAG, "启动时检查角色切换: 小窝已启动且已解锁，return")
            return
        } else {
            Alog.i(TAG, "壁纸、挂件启动时检查角色切换: 在前台${isBathmosVisible()}")
        }

        val latestChangePlan = getLatestChangePlan()
        if (latestChangePlan == null) {
            Alog.i(TAG, "启动时检查角色切换: 无待切换计划")
            return
        } else if (latestChangePlan.isDailyRotation()) {
            //强制启动每日计划
            Alog.i(TAG, "启动时检查每日切换计划: send MSG_CHECK_DAILY_ROTATION plan=$latestChangePlan")
            handler?.removeMessages(MSG_CHECK_DAILY_ROTATION)
            handler?.sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
        } else {
            Alog.i(TAG, "启动时检查角色切换: send MSG_DATA_SYNC plan=$latestChangePlan")
            //magic msg
            handler?.removeMessages(MSG_RETURN_TO_LAUNCHER)
            handler?.sendEmptyMessage(MSG_RETURN_TO_LAUNCHER)
        }
    }

    private fun notifyRoleChanged(roleId: Int, changeType: Int) {
        // Fire-and-forget report on an IO thread; the outcome is only logged.
        RequestHelper().reportRoleChanged(roleId, changeType)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(
                    TAG, "notifyRoleChanged: notify ok. " +
                            "roleId=$roleId type=$changeType"
                )
            }, { e ->
                Alog.e(TAG, "notifyRoleChanged: notify failed. " +
                        "roleId=$roleId type=$changeType ", e)
            })
    }

    override fun updateWallpaperStateChangeTs() {
        // Stamps the wallpaper switch time in milliseconds, and only when a daily plan exists;
        // checkDailyRoleRotation skips today's rotation when this stamp is later than today's
        // switch timestamp.
        Completable
            .fromRunnable {
                if (planRepo.findByType(PLAN_TYPE_DAILY) == null) {
                    return@fromRunnable
                }
                SpUtils.setWallpaperSwitchUpdated(System.currentTimeMillis())
            }.observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io()).subscribe({
                Alog.i(TAG, "updateWallpaperStateChangeTs: ok")
        }) {
            Alog.e(TAG, "updateWallpaperStateChangeTs: ", it)
        }
    }

    override fun saveOrUpdateRoleNamesInfo(info: String) {
        nameRepo.saveOrUpdate(info)
    }

    override fun notifyBathmosRefresh(roleId: Int, from: String, msg: String, now: Boolean) {
        Alog.i(TAG, "notifyBathmosRefresh() called with: roleId = $roleId, from = $from, msg = $msg")
        // The BATHMOS_REFRESH event goes out over IPC only while Bathmos is running; otherwise the
        // refresh is dropped, not queued. An empty msg is left out of the bundle.
        if (ProcessUtil.isBathmosRunning(ContextUtil.getContext(), SpUtils.getCheckPlocy())) {
            Alog.i(TAG, "通知小窝刷新 发送通知， role=$roleId ")
            val bundle = Bundle()
            bundle.putString("event_name", "BATHMOS_REFRESH")
            bundle.putInt("role_id", roleId)
            bundle.putString("from", from)
            bundle.putBoolean("now", now)
            if (msg.isNotEmpty()) {
                bundle.putString("msg", msg)
            }
            IIpcServerProvider.getProvider().dispatchEvent("BATHMOS_IPC_EVENT", bundle)
        } else {
            Alog.i(TAG, "通知小窝刷新: 不在运行 ignored")
        }
    }

    /**
     * Runs on the handler thread at screen-on. It acts only when the stored role and the pendant
     * role are both known (non-zero), the pendant process runs and the two differ; it then pushes
     * the stored role to the pendant, and to a mismatched wallpaper, and waits up to 3500 ms for
     * onPendantInit, which has to come from another thread because this one is blocked.
     */
    private fun updatePendantRoleOnScreenOn() {
        val roleID = SpUtils.getRoleID()
        if (roleID == 0) {
            //尚无角色
            return
        }
        if (currentPendantRoleId == 0) {
            Alog.i(TAG, "updatePendantRole: 亮屏检查 挂件角色id为0，忽略")
            return
        }
        Alog.i(TAG, "updatePendantRole: 亮屏检查 挂件角色" + currentPendantRoleId +
                " ==当前角色" + roleID + " ?")
        if (ProcessUtil.isPendantRunning(ctx, SpUtils.getCheckPlocy())) {
            if (roleID != currentPendantRoleId) {
                Alog.i(
                    TAG, "updatePendantRole: 亮屏检查 " +
                            " 当前角色已更新，但是挂件未刷新，（可能原因：燃屏期间更新） 更新挂件角色"
                )
                // With a count of 1, the first onPendantInit after this point releases the wait.
                val latch = CountDownLatch(1)
                // The callback is installed before the pendant is told to change. While it is set,
                // onPendantInit routes to it instead of currentTask.
                pendantInitRoleCallback = pendantInitRoleCallbackFor(roleID, latch)

                //通知挂件
                IPendantApiProvider.getProvider().changeRole(ctx, roleID, TAG + "亮屏检查")
                // The wallpaper is re-sent only when its preview id differs, and its outcome is
                // not awaited.
                if (SpUtils.getWallpaperPreviewRoleID() != roleID) {
                    Alog.i(TAG, "亮屏检查 壁纸角色与服务器角色不一致，重新设置角色")
                    IWallpaperApiProvider.get()?.changeRoleIfRunning(ctx, roleID)
                }
                var latchSuccess = false
                try {
                    latchSuccess = latch.await(3500, TimeUnit.MILLISECONDS)
                    Alog.i(TAG, "updatePendantRole: latchSuccess=$latchSuccess")
                    // Success needs both a callback in time and a matching id; anything else
                    // closes the pendant's floating windows so a mismatched role is not left on
                    // screen.
                    if (latchSuccess && pendantInitRoleCallback!!.isPendantChangeRoleSuccess()) {
                        Alog.i(TAG, "updatePendantRole: 亮屏更新挂件角色成功")
                    } else {
                        Alog.w(
                            TAG, "updatePendantRole: 亮屏时更新挂件角色，latchSuccess=" +
                                    latchSuccess + " ，仍然不一致  ！！！关闭挂件！！！！"
                        )
                        IPendantApiProvider.getProvider().closeFloatWindows(ctx)
                    }
                } catch (e: Throwable) {
                    Alog.w(TAG, "updatePendantRole: 亮屏时检查挂件角色，发生异常， 关闭挂件！！！！", e)
                    IPendantApiProvider.getProvider().closeFloatWindows(ctx)
                } finally {
                    Alog.i(TAG, "updatePendantRole: 删除 pendantInitRoleCallback")
                    // Cleared in every case so later onPendantInit calls route to currentTask
                    // again.
                    pendantInitRoleCallback = null
                }
            }
        } else {
            Alog.i(TAG, "亮屏检查: 挂件未运行")
        }
    }

    private fun pendantInitRoleCallbackFor(roleId: Int, latch: CountDownLatch): PendantInitRoleCallback {
        // The latch counts down on any onInit, matching or not, so the waiter wakes on the first
        // report and then reads isPendantChangeRoleSuccess.
        return object : PendantInitRoleCallback {
            private var changeRoleSuccess = false
            override fun onInit(pendantRoleId: Int) {
                if (pendantRoleId == roleId) {
                    Alog.i(
                        TAG, "pendantInitRoleCallback onInit: 角色切换 挂件角色成功 roleId=" +
                                roleId
                    )
                    changeRoleSuccess = true
                } else {
                    Alog.e(TAG, "pendantInitRoleCallback onInit: 角色切换 挂件角色失败 roleId=" +roleId)
                }
                latch.countDown()
            }

            override fun isPendantChangeRoleSuccess(): Boolean {
                return changeRoleSuccess
            }
        }
    }

    override fun getRoleChangePlanRepo(): RoleChangePlanRepo
        = planRepo

    private fun getHandler(): Handler {
        // Throws if the looper is not ready; it is called only from checkRoleChange and
        // doReturnToLauncher, which run on the handler thread after handler is set.
        return handler!!
    }


    /**
     * 主进程启动时
     */
    override fun onMainProcessLaunch() {
        Alog.i(TAG, "onMainProcessLaunch: ")
        // Before the looper is ready the message is parked in mainProcessLaunchMsg; afterwards,
        // launches within 5000 ms of each other collapse into one delayed check.
        if (handler == null) {
            Alog.i(TAG, "onMainProcessLaunch: looper preparing...")
            mainProcessLaunchMsg = Message()
            mainProcessLaunchMsg?.what = MSG_MAIN_PROCESS_LAUNCH
            return
        }
        handler?.removeMessages(MSG_MAIN_PROCESS_LAUNCH)
        handler?.sendEmptyMessageDelayed(MSG_MAIN_PROCESS_LAUNCH, 5000)
    }

    override fun onScreenOn() {
        // The screen-on sync waits 200 ms, while the rotation check is queued at once and so
        // normally runs first.
        if (handler != null) {
            handler!!.removeMessages(MSG_SCREEN_ON)
            handler!!.sendEmptyMessageDelayed(MSG_SCREEN_ON, 200)
            handler!!.removeMessages(MSG_CHECK_DAILY_ROTATION)
            handler!!.sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
            Alog.i(TAG, "onScreenOn: MSG_CHECK_DAILY_ROTATION ")

        } else {
            Alog.i(TAG, "onScreenOn: handler  = null")
        }
    }

    /**
     * Turns a ping response into stored plans. A month-card expiry plan (monthType 1 or 2 with
     * isMonthOverChange) triggers a data sync after 200 ms. A daily plan replaces the stored one
     * when Bathmos is not running and the ping began at least 5000 ms after the last rotation. The
     * first changeRole entry is kept as the last available role, or cleared when the list is
     * empty.
     */
    override fun saveOrUpdateRolePlan(response: PingResponse) {
        if (isTestMonthExpired) {
            Alog.i(TAG, "saveOrUpdateRolePlan: TestMonthExpired")

            response.monthType = 2
            response.isMonthOverChange = true
            response.monthLeftTime = 10
            isTestMonthExpired = false
        } else if (isTestTrialExpired) {
            Alog.i(TAG, "saveOrUpdateRolePlan: isTestTrialExpired")
            response.roleType = 2
            response.roleLeftTime = 10
            isTestTrialExpired = false
        }

        if ((response.monthType == 1 || response.monthType == 2)
            && response.isMonthOverChange) {
            val plan = RoleChangePlan.createFromMonthCardExpire(
                response.monthLeftTime,
                response.changeRole
            )
            Alog.i(TAG, "saveOrUpdateRolePlan: 月卡过期 $plan")
            planRepo.saveOrUpdate(plan)
            Alog.i(TAG, "saveOrUpdateRolePlan:  finish send MSG_DATA_SYNC " +
                    MSG_DATA_SYNC)
            if (handler != null) {
                handler!!.removeMessages(MSG_DATA_SYNC)
                handler!!.sendEmptyMessageDelayed(MSG_DATA_SYNC, 200)
            }
        }
        Alog.i(TAG, "saveOrUpdateRolePlan: response.dailyRoleEnabled=" +
                response.dailyRoleEnabled)
        // While Bathmos is running, the ping's daily data is ignored here.
        val smartModel = ProcessUtil.isBathmosRunning(ctx, SpUtils.getCheckPlocy())
        if (!smartModel && isPingRequestedAfterLastDailyChangeServerConfirm(response)) {
            val plan = RoleChangePlan.createFromDailyInfo(
                response.dailyRoleEnabled, response.dailyRoleTime, response.roleBeginTime,
                response.fixRoleList, response.changeRole
            )
            Alog.i(TAG, "saveOrUpdateRolePlan: 每日角色切换 saveOrUpdate " +
                    "MSG_CHECK_DAILY_ROTATION $plan")
            planRepo.saveOrUpdate(plan)
            if (handler != null) {
                handler!!.removeMessages(MSG_CHECK_DAILY_ROTATION)
                handler!!.sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
            }
        }
        if (!response.changeRole.isNullOrEmpty()) {
            Alog.i(
                TAG, "saveOrUpdateRolePlan: 保存最近一个永久角色ID " +
                        response.changeRole.first()
            )
            SpUtils.saveLastAvailableRole(response.changeRole.first())
        } else {
            Alog.i(TAG, "saveOrUpdateRolePlan: 无最近一个永久角色ID")
            SpUtils.saveLastAvailableRole(null)
        }
    }

    /**
     * 该ping请求的发送时间在上次切换成功之后，且超过5秒
     */
    private fun isPingRequestedAfterLastDailyChangeServerConfirm(response: PingResponse): Boolean {
        // Confirm at 1000000 ms and a ping started at 1003000 ms differ by 3000, so that ping's
        // daily data is ignored; a ping started at 1006000 is accepted. The initial value 0
        // accepts any ping.
        return response.startRequestTs - confirmServerChangeTs >= 5000L
    }

    /**
     * Null or empty is invalid. Each entry adds to one counter for role id 0 and to another for
     * leftTime 0; two entries of id 0, or two with leftTime 0, make the list invalid. Ids [5, 0,
     * 7] with leftTimes [0, 9, 9] pass; ids [0, 0, 7] fail.
     */
    private fun dailyRoleListIsValid(list: List<DailyRoleDetail>?): Boolean {
        if (list == null || list.isNullOrEmpty()) {
            Alog.e(TAG, "dailyRoleListIsValid: list == null || list.isNullOrEmpty()" +
                    "  return false")
            return false
        }
        var nullCount = 0
        var noAvailableCount = 0
        for (detail in list) {
            if (detail == null) {
                nullCount++
            }
            if (detail.leftTime == 0L) {
                noAvailableCount++
            }
            if (detail.roleID == 0) {
                nullCount++
            }

        }
        if (nullCount >= 2) {
            Alog.w(TAG, "dailyRoleListIsValid: 无效 2个无角色id")
            return false
        }
        if (noAvailableCount > 1) {
            Alog.w(TAG, "dailyRoleListIsValid: 一个以上无可用时间。")
            return false
        }
        return true
    }

    override fun onReturnToLauncher() {
        Alog.i(TAG, "handler:" + this@RoleChangeMgrImpl.handler + "  isThreadStarting:" + this@RoleChangeMgrImpl.starting)
        // With no looper and none being prepared, the whole manager is restarted and this event is
        // dropped. Otherwise a rotation check runs after 100 ms and the pending-plan and trial-tip
        // step after 600 ms; repeated calls restart both delays.
        if (handler == null) {
            if (!starting)
                app.restartRoleChangeManager()
            Alog.w(TAG, "onReturnToLauncher: looper not prepared yet. ")
            return
        }

        handler!!.removeMessages(MSG_CHECK_DAILY_ROTATION)
        handler!!.sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 100)


        handler!!.removeMessages(MSG_RETURN_TO_LAUNCHER_DELAY)
        handler!!.sendEmptyMessageDelayed(MSG_RETURN_TO_LAUNCHER_DELAY, 600)
        Alog.i(TAG, "onReturnToLauncher: MSG_CHECK_DAILY_ROTATION ")
    }

    fun doReturnToLauncher() {
        // Consumes the plan that performRoleChange saved when pendant and wallpaper were both
        // hidden. The saved value is cleared before parsing, so a malformed plan or one cancelled
        // for an SDK switch is dropped, not retried.
        val json = SpUtils.getPendingRoleChange()
        if (TextUtils.isEmpty(json)) {
            Alog.i(TAG, "onReturnToLauncher: no Pending plan")
            return
        }
        Alog.i(TAG, "onReturnToLauncher: plan found")

        SpUtils.savePendingRoleChange(null)
        try {
            val plan = Gson().fromJson(json, RoleChangePlan::class.java)
            // what is the plan's changeType, so handleMessage's default branch runs
            // performRoleChange with this task.
            val message = getHandler().obtainMessage(plan.changeType)
            message.obj = ServerChangeRoleTask(plan)
            if (sdkApiChangingRole) {
                Alog.i(TAG, "doReturnToLauncher，sdk正在切换，计划已取消： plan $plan ")
            } else {
                getHandler().sendMessage(message)
            }
        } catch (e: Throwable) {
            Alog.e(TAG, "onReturnToLauncher: ", e)
        }
    }

    override fun updateDailyRoleChangeInfo(infoJson: String) {
        Alog.i(TAG, "updateDailyRoleChangeInfo() called with: infoJson = $infoJson")
        // An empty payload or {} stops daily rotation by deleting the plan. Otherwise every roleId
        // text becomes roleID before parsing so keys match the model's field names, and the plan
        // is rebuilt with the last available role passed where saveOrUpdateRolePlan passes
        // response.changeRole. Any error is logged and leaves the stored plan unchanged.
        if (infoJson == null || infoJson.isEmpty() || infoJson.trim() == "{}") {
            try {
                Alog.i(TAG, "updateDailyRoleChangeInfo: 停止每日切换 无效数据")
                clearDailyRotationPlan()
            } catch (e: Throwable) {
                Alog.e(TAG, "updateDailyRoleChangeInfo: ", e)
            }
            return
        }
        try {
            val fixedJson = infoJson.replace("roleId", "roleID")
            val info: DailyRoleChangeInfo =
                Gson().fromJson(fixedJson, DailyRoleChangeInfo::class.java)
            // currentIndex outside 1 to 3 is reset to 1, so 0 or 4 both become 1.
            if (info.currentIndex <= 0 || info.currentIndex > 3) {
                Alog.i(TAG, "updateDailyRoleChangeInfo: 修正currentIndex =1")
                info.currentIndex = 1
            }
            val lastAvailableRole = SpUtils.getLastAvailableRole()
            val lists: MutableList<RoleDetail?> = ArrayList()
            if (!lastAvailableRole.isNullOrEmpty()) {
                val roleDetail: RoleDetail =
                    Gson().fromJson<RoleDetail>(lastAvailableRole, RoleDetail::class.java)
                lists.add(roleDetail)
            }
            val plan = RoleChangePlan.createFromDailyInfo(
                info.dailyRoleEnabled, info.time,
                info.roleBeginTime, info.getRoles(),
                lists
            )
            Alog.i(TAG, "updateDailyRoleChangeInfo: plan=$plan")
            planRepo.saveOrUpdate(plan)
            Alog.i(TAG, "updateDailyRoleChangeInfo: saved")
        } catch (e: Throwable) {
            Alog.e(TAG, "updateDailyRoleChangeInfo: ", e)
        }
    }

    override fun onBathmosUpdateDailyRoleChangeInfo() {
        Alog.i(
            TAG,
            "小窝已更新每日计划  删除队列中每日定时切换任务， 延迟200ms开始检查角色切换计划"
        )
        // Drops queued messages with what 2, which is also the daily plan type, and schedules a
        // data sync in 200 ms, restarting that delay on repeated calls.
        if (handler != null) {
            handler!!.removeMessages(MSG_WALLPAPER_EVENT_CHANGED)
            Alog.i(TAG, "saveOrUpdateRolePlan: MSG_DATA_SYNC " +
                    MSG_DATA_SYNC)
            handler!!.removeMessages(MSG_DATA_SYNC)
            handler!!.sendEmptyMessageDelayed(MSG_DATA_SYNC, 200)
        }
    }

    private fun clearDailyRotationPlan() {
        planRepo.deleteByType(PLAN_TYPE_DAILY)
        // After the daily plan is deleted, CMD_REFRESH_TIME_STATE is sent to the app API actor
        // asynchronously, without waiting for a reply.
        ContextUtil.getApp().ipcClient.requestAsync(
            IpcActors.ACTOR_ID_APP_API,
            CMD_REFRESH_TIME_STATE,
            ""
        )
    }

    /**
     * Works on the repository's latest expiry plan. With 1 to 86399 s left it arms a delayed
     * message whose what is the changeType, replacing any earlier one; an already expired
     * non-trial plan is posted at once, while trial expiry is left to the trial timer. Plans a day
     * or more away wait for a later sync.
     */
    private fun checkRoleChange() {
        Alog.i(TAG, "checkRoleChange ===检查过期角色切换====")
        val plan = getLatestExpireChangePlan()
        if (plan == null) {
            Alog.i(TAG, "检查角色切换: 无可用过期角色切换计划")
            return
        }
        if (isNeedStartTimer(plan)) {
            Alog.i(TAG, "检查角色切换: 需启动定时器 plan=$plan")
            if (sdkApiChangingRole) {
                Alog.i(
                    TAG,
                    "检查角色切换: 启动定时，sdk正在切换，跳过 " + plan.timeLeft + " "
                )
            } else {
                Alog.i(
                    TAG, "检查角色切换: 启动定时 changeType=" +
                            plan.changeType + ", timeLeft=" +
                            plan.timeLeft + "s"
                )
                val message = getHandler().obtainMessage(plan.changeType)
                message.obj = ServerChangeRoleTask(plan)
                getHandler().removeMessages(plan.changeType)
                if (plan.timeLeft > 0) {
                    getHandler().sendMessageDelayed(message, plan.timeLeft * 1000)
                } else
                    getHandler().sendMessage(message)
            }
        } else if (isPlanExpired(plan) && plan.changeType != PLAN_TYPE_ROLE_TRIAL) {
            Alog.i(TAG, "检查角色切换: 角色过期立刻提交切换角色任务")
            val message = getHandler().obtainMessage(plan.changeType)
            message.obj = ServerChangeRoleTask(plan)
            getHandler().removeMessages(plan.changeType)
            if (sdkApiChangingRole) {
                Alog.i(TAG, "checkRoleChange: 角色过期，sdk正在切换，跳过。。")
            } else {
                getHandler().sendMessage(message)
            }
        } else {
            Alog.i(TAG, "checkRoleChange: 无需现在执行的计划：$plan")
        }
    }

    private fun isPlanExpired(plan: RoleChangePlan) = plan.timeLeft <= 0

    /**
     * Runs an expiry plan on the handler thread. The plan is dropped when Bathmos is visible and
     * unlocked or when neither wallpaper nor pendant runs; if both are hidden while the screen is
     * on, it is saved for doReturnToLauncher. Otherwise roleIdList is tried in order until one
     * switch succeeds, the server is asked to confirm, and failure or refusal ends in
     * clearRoleAndStopAll with an expiry tip. Every exit path calls clear(task).
     */
    private fun performRoleChange(task: ServerChangeRoleTask) {
        val smartModel = isBathmosVisible()
        val plan = task.plan
        val changeType = task.plan.changeType
        val keyguardLocked: Boolean = km.isKeyguardLocked
        val interactive: Boolean = pm.isInteractive
        Alog.i(
            TAG, "performRoleChange" +
                    "角色切换计划=" + plan +
                    ", type=" + changeType +
                    ", 小窝可见 " + smartModel +
                    ", 是否锁屏=" + keyguardLocked + ", 是否息屏=" + interactive
        )
        if (smartModel && !km.isKeyguardLocked) {
            clear(task)
            return
        }
        if (!app.wallpaperApiActor.isWallpaperRunning()
            && !ProcessUtil.isPendantRunning(ctx, SpUtils.getCheckPlocy())
        ) {
            Alog.i(TAG, "performRoleChange: 壁纸、挂件均不在运行，删除保存角色切换计划")
            clear(task)
            return
        } else if (isBothWpAndPendantNotVisible() && pm.isInteractive) {
            // The pending copy outlives the clear below because it is kept in SpUtils, not in
            // planRepo.
            savePendingBackToLauncherChangeTask(task.plan)
             Alog.i(TAG, "performRoleChange: 亮屏且壁纸挂件均不可见，保存，待回到白名单app且解锁的情况下切换")
            clear(task)
            return
        }

        var result = ChangeRoleResult()
        Alog.i(TAG, "performRoleChange: roleIdList size=" + task.plan.roleIdList.size)
        // With an empty roleIdList the loop never runs, and the freshly constructed result is used
        // as it is.
        for (detail in task.plan.roleIdList) {
            result = changeRole(task, detail)
            if (result.success) {
                Alog.i(TAG, "performRoleChange: 切换成功 break. " + detail + " ")
                result.tipMsg = "切换成功"
                break
            }
        }
        currentTask = null

        if (!result.cancelled && !result.success) {
            Alog.i(TAG, "performRoleChange: 角色切换失败 ${dumpPlanAndSysInfo(task.plan)}")
            clearRoleAndStopAll()
            // Month-card failures get the month-card expiry tip; every other type gets the trial
            // expiry tip.
            if (task.plan.changeType == PLAN_TYPE_MONTH_CARD) {
                result.tipMsg = ctx.getString(R.string.tip_monthcard_expired)
            } else {
                result.tipMsg = ctx.getString(R.string.tip_trial_expired)
            }
            showTipMsg(result.tipMsg)
            //给小窝的Toast提示
            saveTipMsgForBathmosToast(result.tipMsg, task.roleId)
            Alog.i(
                TAG, "performRoleChange:角色切换完成 result = " +
                        "$result 删除当前计划 $task"
            )
            clear(task)
            return
        }

        Alog.i(TAG, "performRoleChange:角色切换成功 result = $result")
        if (!result.isDailyChangeRollback) {
            val latch = CountDownLatch(1)
            val notifyResult = BooleanArray(1)
            Alog.i(TAG, "performRoleChange: notifyServerSuccess。。。。 ")
            notifyServerSuccess(task.roleId, task.plan.changeType, result.currentOrder)
                .subscribe({
                    Alog.i(
                        TAG,
                        "performRoleChange: notifyServerSuccess: complete"
                    )
                    notifyResult[0] = true
                    latch.countDown()
                }, {
                    Alog.e(
                        TAG,
                        "performRoleChange"+
                                "notifyServerChange: changeType=" + task.plan.changeType + " ", it
                    )
                    Alog.i(TAG, "performRoleChange: latch countDown")
                    latch.countDown()
                })
            try {
                // The wait here matches the 10 s that notifyServerSuccess allows the request.
                val latchSuccess = latch.await(10, TimeUnit.SECONDS)
                Alog.i(
                    TAG, "performRoleChange: 服务器确认切换角色? notifyResult=" +
                            notifyResult[0] + " latch=" + latchSuccess
                )
                // Confirmation sets a state flag for the plan's type and uses that type's tip;
                // refusal or timeout clears the role and uses the expiry tip instead.
                val tipMsg: String = if (notifyResult[0] && latchSuccess) {
                    if (task.plan.changeType == PLAN_TYPE_MONTH_CARD) {
                        SpUtils.setStateMonthCardExpiredRoleChanged(true)
                    } else {
                        SpUtils.setStatePushExpiredRoleChanged(true)
                    }
                    getMsgByRoleChangeType(task.roleId, task.plan.changeType)
                } else {
                    Alog.i(
                        TAG, "performRoleChange: 服务器拒绝切换角色，清除角色，关闭壁纸和挂件。"
                    )
                    clearRoleAndStopAll()
                    if (task.plan.changeType == PLAN_TYPE_MONTH_CARD) {
                        ctx.getString(R.string.tip_monthcard_expired)
                    } else {
                        ctx.getString(R.string.tip_trial_expired)
                    }
                }
                if (tipMsg.isNotEmpty()) {
                    showTipMsg(tipMsg)
                    saveTipMsgForBathmosToast(tipMsg, task.roleId)
                }
            } catch (e: Throwable) {
                Alog.e(TAG, "performRoleChange: ", e)
            }
        }
        clear(task)
    }

    /**
     * 为每日切换角色
     */
    private fun changeRoleForDailyRotation(task: ServerChangeRoleTask): ChangeRoleResult {
        val currentRoleId = SpUtils.getRoleID()
        val result = ChangeRoleResult()
        // Stamped before any switch, so pings begun up to 5000 ms later cannot replace the daily
        // plan during the rotation.
        confirmServerChangeTs = System.currentTimeMillis()
        Alog.i(
            TAG,
            "changeRoleForDailyRotation: 轮换至下一个角色 currentRoleId=$currentRoleId "
        )

        //角色列表
        val remain: List<DailyRoleDetail> =
            getRemainDailyRotationList(task.plan)

        // Entries are tried in ascending order, skipping order 1. The first valid entry that is
        // already the current role ends the loop as a success without switching, the first
        // successful switch is returned, and if nothing works the default result (no switch) comes
        // back.
        for (detail in remain) {
            if (detail.isNotValid()) {
                Alog.i(TAG, "changeRoleForDailyRotation: 每日切换，无剩余时间或角色id=0 $detail")
                continue
            } else if (detail.roleID == currentRoleId) {
                result.roleId = detail.roleID
                result.success = true
                result.currentOrder = detail.order
                Alog.i(
                    TAG, "changeRoleForDailyRotation: 每日切换，下一个角色是相同角色 " +
                            "currentRoleId=$currentRoleId , 下个角色=${detail.roleID}"
                )
                return result
            }
            if (resourceIsFound(detail)) {
                Alog.i(
                    TAG, "changeRoleForDailyRotation:每日切换 下一个角色：$detail"
                )
                val changedResult = changeRole(task, detail)
                changedResult.currentOrder = detail.order
                changedResult.changed = true
                if (changedResult.success) {
                    return changedResult
                }
            } else {
                Alog.i(
                    TAG, "changeRoleForDailyRotation: 每日切换，不可用角色：$detail continue"
                )
            }
        }
        Alog.i(
            TAG, "changeRoleForDailyRotation: 每日切换, 都不能用，不切换角色"
        )
        return result
    }

    /**
     * Copies the plan's entries, drops order 1 and sorts the rest ascending, so orders [3, 1, 2]
     * give [2, 3]; the plan's own list is not reordered.
     */
    private fun getRemainDailyRotationList(plan: RoleChangePlan): List<DailyRoleDetail> {
        val remain: MutableList<DailyRoleDetail> = ArrayList()
        val dailyRoleDetailList: MutableList<DailyRoleDetail> = ArrayList(
            plan.dailyRoles
        )
        val otherDetails: MutableList<DailyRoleDetail> = ArrayList()
        for (detail in dailyRoleDetailList) {
            //去除当前的一个
            if (detail.order != 1)
                otherDetails.add(detail)
        }
        remain.addAll(otherDetails)
        if (remain.size > 1) {
            remain.sortBy { it.order }
        }
        Alog.i(TAG, "getRemainDailyRotationList: $remain")
        return remain
    }

    /**
     * 显示提示信息。
     */
    private fun showTipMsg(msg: String) {
        FloatWinToast().show(ctx, msg)
    }

    /**
     * Performs one switch and blocks up to 6000 ms for its result; missing resources fail at once.
     * The new role id is stored first, the pendant (if running) and wallpaper are told, and the
     * task collects their callbacks; a stopped wallpaper or a restored saved wallpaper counts as
     * an immediate wallpaper success. Success needs the latch in time and task.allSuccess, and
     * currentTask is cleared in every case.
     */
    private fun changeRole(task: ServerChangeRoleTask,
                           detail: AbstractRoleDetail,
                           refreshBathmosNow: Boolean = false,
                           ): ChangeRoleResult {
        val result = ChangeRoleResult()
        if (!resourceIsFound(detail)) {
            Alog.w(TAG, "changeRole: resource not found detail = $detail")
            result.success = false
            return result
        }

        val latch = CountDownLatch(1)
        // currentTask is set before the pendant and wallpaper are told, so callbacks that arrive
        // early already find it.
        currentTask = task
        //重新绑定回调
        task.allSuccessCb = ChangeRoleTaskListener(latch)

        val roleId = detail.roleID
        result.roleId = roleId
        task.roleId = roleId
        // orgRoleId is only logged; on failure the new id stays stored, and callers such as
        // performRoleChange handle clean-up themselves.
        val orgRoleId = SpUtils.getRoleID()
        //存储角色id
        SpUtils.setRoleID(roleId)
        //存储预览id
        SpUtils.setWallpaperPreviewRoleID(roleId.toString())

        val previewMode = app.wallpaperApiActor.isWallpaperRunning()
        Alog.i(TAG, "performRoleChange" +
                " 切换角色至角色ID roleId=" + roleId +
                ", 原RoleId=" + orgRoleId + " 亮屏?=" + pm.isInteractive +
                ", wallpaper is " + previewMode)
        if (ProcessUtil.isPendantRunning(ctx, SpUtils.getCheckPlocy())) {
            Alog.i(TAG, "performRoleChange 切换角色 通知挂件切换角色 role=$roleId")
            IPendantApiProvider.getProvider().changeRole(ctx, roleId, TAG + "changeRole")
        }
        //通知壁纸切换角色
        if (previewMode) {
            if (WallpaperResetUtil.checkHasWallpaperInfo(ContextUtil.getContext())) {
                //存在保存的壁纸信息时恢复该壁纸
                WallpaperResetUtil.setBackWallPaper(ContextUtil.getContext())
                task.onSuccess(CALLBACK_TYPE_WALLPAPER)
            } else {
                IWallpaperApiProvider.get()?.changeRoleIfRunning(ctx, roleId)
            }
        } else { //壁纸未启动
            task.onSuccess(CALLBACK_TYPE_WALLPAPER)
        }

        // If call show was set up before, it is re-enabled with this role's phone-call media,
        // waiting at most 150 ms; a missing video or image skips it.
        if (SpUtils.getPhoneCallIsExits()) {
            val videoPath = RoleResManager.findVideoPathByRoleId(roleId)
            val imagePath = RoleResManager.findImagePathByRoleId(roleId)
            Alog.i(TAG, "重新开启来电秀 video=" + videoPath + ", img=" + imagePath)
            if (videoPath != null && imagePath != null) {
                val name = ctx.getString(R.string.call_show_name)
                try {
                    val subscribe = OapsThemeHandler.getInstance()
                        .enableOpasCallshow(ctx, roleId.toString(), name, videoPath, imagePath)
                        .ignoreElement()
                    Alog.i(TAG, "changeRole: call 重新开启来电秀 is success=" +
                            subscribe.blockingAwait(150, TimeUnit.MILLISECONDS))
                } catch (t: Throwable) {
                    Alog.w(TAG, "changeRole: 重新开启来电秀异常:" + t.message)
                }

            } else {
                Alog.w(TAG, "changeRole: 开启来电秀 video or image路径 为空 ")
            }
        } else {
            Alog.i(TAG, "changeRole:  来电秀之前未设置")
        }
        var success: Boolean = false
        try {
            // The 6000 ms wait starts only here, after the call-show step.
            success = latch.await(6000, TimeUnit.MILLISECONDS)
            Alog.i(TAG, "changeRole:切换角色完成 latchSuccess=" +
                    success + " , taskState = " + task + " detail=" + detail)
            result.success = success && task.allSuccess
            if (result.success) {
                notifyBathmosRefresh(task.roleId, task.traceInfo(),
                    getMsgByRoleChangeType(task.roleId, task.plan.changeType),
                    refreshBathmosNow)
            } else {
                Alog.e(TAG, "changeRole: 切换角色失败，超时？latchSuccess=$success" )
            }
        } catch (e: Throwable) {
            Alog.e(TAG, "performRoleChange: latch.await error", e)
            result.success = false
        } finally {
            currentTask = null
        }
        return result
    }

    /**
     * 服务器确认切换
     */
    private fun notifyServerSuccess(roleId: Int, changeType: Int, order: Int): Single<Boolean> {
        Alog.i(TAG, "notifyServerSuccess: 角色id=$roleId ")
        // Nothing is sent until subscription; the 10 s timeout turns a slow reply into an error.
        return RequestHelper().reportRoleChanged(roleId, changeType, order)
            .subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
    }

    private fun saveTipMsgForBathmosToast(tipMsg: String, roleId: Int) {
        // Stores the tip as JSON with msg and roleId for Bathmos to show later; an empty tip
        // leaves any stored one untouched.
        if (tipMsg.isNotEmpty()) {
            try {
                val message = JSONObject()
                message.put("msg", tipMsg)
                message.put("roleId", roleId)
                Alog.i(TAG, "saveTipMsgForBathmosToast() called with: tipMsg = $tipMsg, roleId = $roleId")
                SpUtils.setPendingToastMsg(message.toString())
            } catch (e: Throwable) {
                Alog.e(TAG, "saveTipMsgForBathmosToast: ", e)
            }
        }
    }

    /**
     * Resets the role to 0, turns the pendant switch off and marks it killed, closes its windows,
     * disables call show (waiting at most 50 ms) and clears the wallpaper; stored plans are not
     * touched.
     */
    private fun clearRoleAndStopAll() {
        //清除当前角色id
        SpUtils.setRoleID(0)
        Alog.i(
            TAG, "rollbackOriginRoleOrClearRole:  切换壁纸失败且无法回滚，关闭壁纸和挂件。" +
                    "currentTask=" + currentTask
        )
        SpUtils.setPendantSwitchState(false)
        SpUtils.setPendantKill(true)
        IPendantApiProvider.getProvider().closeFloatWindows(ctx)
        if (SpUtils.getPhoneCallIsExits()) {
            try {
                Alog.i(
                    TAG,
                    "clearRoleAndStopAll: call 关闭来电秀 success=" +
                            OapsThemeHandler.getInstance().disableCallShowRx(ContextUtil.getContext())
                                .blockingAwait(50, TimeUnit.MILLISECONDS)
                )
            } catch (t: Throwable) {
                Alog.e(TAG, "clearRoleAndStopAll: call 关闭来电秀：", t)
            }
        }
        IWallpaperApiProvider.get()?.clearWallpaper(ctx, true, "RoleChange clearRoleAndStopAll")
    }

    private fun clear(task: ServerChangeRoleTask) {
        // The daily plan is a standing schedule that checkDailyRoleRotation reads on every run, so
        // only other plan types are deleted.
        if (task.plan.changeType != PLAN_TYPE_DAILY) {
            Alog.i(TAG, "clear: 删除过期计划")
            planRepo.delete(task.plan)
        }
        currentTask = null
    }

    private fun savePendingBackToLauncherChangeTask(plan: RoleChangePlan?) {
        SpUtils.savePendingRoleChange(plan)
    }

    private fun isBothWpAndPendantNotVisible(): Boolean {
        // Neither process running counts as not visible; otherwise appApiActor is asked about the
        // visibility of both.
        run {
            if (!app.wallpaperApiActor.isWallpaperRunning()
                && !ProcessUtil.isPendantRunning(ctx, SpUtils.getCheckPlocy())) {
                Alog.i(TAG, "isBothWpAndPendantNotVisible: 壁纸挂件都不在运行")
                return true
            }
        }
        val wallpaperVisible = app.appApiActor.isWallpaperVisible()
        val pendantVisible = app.appApiActor.isPendantVisible()
        return if (!wallpaperVisible
            && !pendantVisible) {
            Alog.i(TAG, "isBothWpAndPendantNotVisible: 壁纸挂件都不可见")
            true
        } else {
            Alog.i(
                TAG, "isBothWpAndPendantNotVisible: 壁纸可见=" + wallpaperVisible +
                        ", 挂件可见=" + pendantVisible
            )
            false
        }
    }

    private fun isBathmosVisible(): Boolean {
        // The running check comes first, so appApiActor is queried only while Bathmos is running.
        if (!ProcessUtil.isBathmosRunning(ctx, SpUtils.getCheckPlocy()))
            return false
        return app.appApiActor.isBathmosVisible()
    }

    private fun dumpPlanAndSysInfo(plan: RoleChangePlan): String {
        // Builds a log string of the plan, the current account's stored roles and, for month-card
        // or daily plans, each role's res1Version next to its local first version.
        val stringBuilder = StringBuilder()
        stringBuilder.append(plan.toString())
        val account = app.userInfoProvider.currentUser()
        val accountId = account.accountID
        stringBuilder.append("accountId").append(accountId)
        if (accountId != null) {
            stringBuilder.append(app.roleInfoStore.loadRolesById(accountId))
        }
        if (plan.changeType == PLAN_TYPE_MONTH_CARD) {
            if (plan.changeRoles.isNotEmpty()) {
                stringBuilder.append("roles:")
                for (role in plan.changeRoles) {
                    stringBuilder.append(role.roleID).append(":")
                        .append(role.res1Version)
                        .append(",localVer=").append(VersionData.getFirstVersion(role.roleID))
                }
            }
        } else if (plan.changeType == PLAN_TYPE_DAILY) {
            if (plan.dailyRoles.isNotEmpty()) {
                stringBuilder.append("fixRoleList:")
                for (role in plan.dailyRoles) {
                    stringBuilder.append(role.roleID).append(":")
                        .append(role.res1Version)
                        .append(",localVer=").append(VersionData.getFirstVersion(role.roleID))
                }
            }
        }
        return stringBuilder.toString()
    }

    override fun getLatestChangePlan(): RoleChangePlan? {
        return planRepo.getLatest()
    }

    override fun getLatestExpireChangePlan(): RoleChangePlan? {
        return planRepo.getLatestExpireChangePlan()
    }

    /**
     * 是否需要启动定时器
     */
    override fun isNeedStartTimer(plan: RoleChangePlan): Boolean {
        val timeLeft = plan.timeLeft
        // The range is 1 to 86399 s: 3600 is armed as a timer, 0 or less counts as expired, and
        // 86400 or more waits for a later check.
        return 1 <= timeLeft && timeLeft < TimeUnit.DAYS.toSeconds(1)
    }

    private fun resourceIsFound(detail: AbstractRoleDetail): Boolean {
        // A directory named after the role id under the external files dir counts as found
        // resources even when empty, since listFiles returns null only when it cannot list a
        // directory.
        val downloadDir = File(ctx.getExternalFilesDir(null), detail.roleID.toString())
        return downloadDir.exists() && downloadDir.listFiles() != null
    }

    /**
     * Plain pass-through: quit discards queued messages, including pending rotation and trial
     * timers.
     */
    override fun quit(): Boolean {
        return super.quit()
    }

    /**
     * Plain pass-through: quitSafely still delivers messages already due, then stops without
     * running delayed ones.
     */
    override fun quitSafely(): Boolean {
        return super.quitSafely()
    }

    override fun saveSdkTrialInfoAndStartTimer(json: String) {
        // Hands the JSON to API actor 2 under a fresh UUID callback id with command -3, retrying
        // up to three times; the outcome is only logged.
        val bathMosCBId = UUID.randomUUID().toString()
        app.getApiActor(2).handleAsync(bathMosCBId, -3, json)
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Alog.i(TAG, "saveSdkTrialInfoAndStartTimer: $it")
            }, {
                Alog.e(TAG, "saveSdkTrialInfoAndStartTimer: ", it)
            })
    }

    /**
     * Inside this class these private values take precedence over the top-level constants of the
     * same names, so here MSG_RETURN_TO_LAUNCHER is 3306 and 3303 is MSG_RETURN_TO_LAUNCHER_DELAY.
     */
    companion object {
        private const val TAG = "RoleChange"

        private const val MSG_MAIN_PROCESS_LAUNCH = 3300
        private const val MSG_SCREEN_ON = 3301
        /**
         * 数据同步，但未知是什么数据变化。
         */
        private const val MSG_DATA_SYNC = 3302
        /**
         * Posted 600 ms after onReturnToLauncher to apply a pending plan and show the trial tips.
         */
        private const val MSG_RETURN_TO_LAUNCHER_DELAY = 3303
        private const val MSG_CHECK_DAILY_ROTATION = 3304
        private const val MSG_ROLE_TRIAL_TIMEOUT = 3305
        private const val MSG_RETURN_TO_LAUNCHER = 3306
        private const val MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE = 3307
        /**
         * Equal to PLAN_TYPE_DAILY, so removing messages with this what also removes queued daily
         * plan messages.
         */
        private const val MSG_WALLPAPER_EVENT_CHANGED = 2
        private const val CMD_REFRESH_TIME_STATE = 10

        /** 切换计划类型 */
        private const val PLAN_TYPE_MONTH_CARD = 1
        private const val PLAN_TYPE_DAILY = 2
        private const val PLAN_TYPE_ROLE_TRIAL = 4

        /** 试用信息类型 */
        private const val TRIAL_TYPE_TEMP_ROLE = 1
        private const val TRIAL_TYPE_TIME_TO_USE = 2

        /** 切换任务回调来源 */
        private const val CALLBACK_TYPE_WALLPAPER = 0
        private const val CALLBACK_TYPE_PENDANT = 1
    }


}
