/*
 * Runs the pendant floating window's lifecycle inside a service. On creation it subscribes to
 * EventBus, registers the app-switch handler and starts a load that fetches user info, then the
 * config file, and on the main thread creates the small floating window. onEvent receives
 * EventActionBaen posts on the main thread and dispatches on eventFlag: timer and setting events
 * go to the current act plan, while role-change, restart and resource-update events go through
 * initWithRoleId, which stores the role in UserSession and the SP before calling start again. The
 * subscription field is shared by start and onServiceDestroy: start will not begin a second load
 * while it reports not disposed, and destroy disposes it before tearing down state, window, config
 * and database.
 */
package com.wx.desktop.pendant.observer

import android.content.Context
import common.core.log.util.LogUtil2
import com.google.gson.Gson
import com.wx.desktop.common.bean.ChangeRoleCmd
import com.wx.desktop.common.ini.ConfigFileDatabase
import com.wx.desktop.common.ini.DataListenerUtil
import com.wx.desktop.common.ini.bean.IniPendant
import com.wx.desktop.common.ini.constant.SettingEventType
import com.wx.desktop.common.ini.constant.TimeEventType
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.util2.BatteryHelper
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.constant.ProcessEventID
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.constant.PendantState
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.system.AppSwitchHandler
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.wx.desktop.pendant.utils.PendantUtil
import com.wx.desktop.pendant.view.uitl.FloatWindowManager
import com.wx.desktop.pendant.view.uitl.PositionReBackUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 挂件事件处理入口类
 **/
class PendantSerEventObserver(private val context: Context)
    : DefaultServiceObserver() {

    private val logTag = PendantPaths.buildTag("PendantSerEventObserver")
    /**
     * Holds the current load chain built by start. It is null until the first start, is checked by
     * start to refuse overlapping loads, and is disposed in onServiceDestroy.
     */
    private var subscription: Disposable? = null

    override fun onServiceCreate() {
        super.onServiceCreate()
        LogUtil2.info(logTag, "onCreate")
        // Registered before start, so events posted while the load runs are received.
        EventBus.getDefault().register(this)
        // Paired with the unregiseter call at the end of onServiceDestroy, using the same context.
        AppSwitchHandler.registerAppSwitch(context)
        start()
    }

    override fun onServiceDestroy() {
        super.onServiceDestroy()
        LogUtil2.info(logTag, "onDestroy")
        // Unregistering first stops further events from reaching onEvent while the objects they
        // use are being released below.
        EventBus.getDefault().unregister(this)
        // Disposing the load keeps its success callback from creating a window after
        // FloatWindowManager has been released.
        subscription?.dispose()
        PendantState.initState()
        PendantUtil.cancelHandlerTimer()
        FloatWindowManager.getInstance().release()
        PendantRepository.getPendantConfigInstance().destroy()
        ConfigFileDatabase.getInstance().close()
        AppSwitchHandler.unregiseter(context)
    }

    /**
     * 动画加载入口
     */
    private fun start() {
        // Returns early only when a subscription exists and is still live; a null or disposed one
        // lets a new load begin. For example, the first call after service creation sees null and
        // proceeds.
        if (subscription != null && subscription?.isDisposed === false) {
            LogUtil2.info(logTag, "start() not isDisposed")
            return
        }
        LogUtil2.info(logTag, "start() 初始化UserID，URL信息")
        // The user-info result is not used; the config file load that follows reads the session
        // role value through UserSession.errorCode. The work runs on the io scheduler and both
        // callbacks run on the main thread.
        subscription = PendantRepository.createUserInfoSingle().flatMap { activityPendantInfo ->
            PendantRepository.getPendantConfigInstance().initConfigFileSingle(context, UserSession.errorCode)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { iniPendant ->
                    LogUtil2.error(logTag, "launchPendantView onSuccess: $iniPendant")
                    // A null config result is logged as not enough memory and ends the load
                    // without creating a window.
                    if (iniPendant == null) {
                        LogUtil2.info(logTag, "onSuccess: 内存不足不能启动")
                        return@subscribe
                    }

                    // The window is built from the repository's current IniPendant rather than the
                    // emitted value, so it is checked again here.
                    val curIniPendant = PendantRepository.getPendantConfigInstance().getIniPendant()
                    //1 检查ini文件下载的动画与配置项目的动画是否一致，校验挂件动画
                    if (reportInvalidPendant(curIniPendant)) {
                        LogUtil2.error(logTag, "checkInitPendantError")
                        return@subscribe
                    }

                    //检查分辨率
                    PositionReBackUtil.checkScreenChange(context)

                    val fl = FloatWindowManager.getInstance()
                    fl.createSmallWindow(context, curIniPendant)
                }
            ) { throwable -> LogUtil2.error(logTag, "start() err: ${throwable.message}") }
    }

    /**
     * 检查初始化错误
     */
    private fun reportInvalidPendant(curIniPendant: IniPendant?): Boolean {
        // Returns true, and reports a pendant_error track event, when there is no IniPendant or
        // when the resource directory at its resPath fails PendantUtil.checkPendantDir; a true
        // result stops start before any window is made.
        if (curIniPendant == null || !PendantUtil.checkPendantDir(curIniPendant.resPath)) {
            // The message stays null when the IniPendant itself is null, so the log and the track
            // event carry no text in that case.
            var errMsg: String? = null
            if (curIniPendant != null) {
                errMsg = "checkPendantDir  下载动画资源类型及个数不相符，取消创建挂件"
            }
            LogUtil2.error(logTag, "checkInitPendantError：  $errMsg")
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent(
                "pendant_error",
                errMsg
            ))
            return true
        }
        return false
    }

    /**
     * bus event 消息处理
     *
     * @param actionBean bus bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(actionBean: EventActionBaen?) {
        if (actionBean == null) {
            LogUtil2.error(logTag, "onEvent  actionBean == null  ---------return : ${UserSession.errorCode}")
            return
        }

        // Any eventFlag not matched below is only logged.
        when (actionBean.eventFlag) {
            "timer_screen_event" -> {   //bus 事件  定时器亮屏触发
                // Both timer branches drop the event entirely while the battery helper reports low
                // power.
                if (BatteryHelper.getInstance().isLowPower) { //低电量状态不处理
                    LogUtil2.error(logTag, "timer_screen_event -------------处于低电量中，不处理  ")
                    return
                }
                //定时器亮屏
                val timeEventType = actionBean.eventData as TimeEventType
                // With no current act plan, the timer event is dropped silently.
                val curActPlan =
                    PendantRepository.getPendantConfigInstance().getCurActPlan() ?: return
                curActPlan.checkByScreenOnTimeEvent(timeEventType)
            }
            "timer_abs_event" -> {  //bus 事件  绝对时间触发
                if (BatteryHelper.getInstance().isLowPower) { //低电量状态不处理
                    LogUtil2.error(logTag, "timer_abs_event -------------处于低电量中，不处理  ")
                    return
                }
                //定时器绝对
                val timeEventType = actionBean.eventData as TimeEventType
                val curActPlan =
                    PendantRepository.getPendantConfigInstance().getCurActPlan() ?: return
                curActPlan.checkByAbsTimeEvent(timeEventType)
            }
            "ini_setting_event" -> { //bus 事件 ini配置文件修改相关修改
                // The async data refresh runs before the plan check, so it happens even when there
                // is no current act plan.
                DataListenerUtil.refreshDataAsync()
                val curActPlan =
                    PendantRepository.getPendantConfigInstance().getCurActPlan() ?: return
                // eventData must be a SettingEventType for this cast to succeed.
                val acType = actionBean.eventData as SettingEventType
                curActPlan.checkSettingEvent(acType)
            }
            "chang_role_action" -> { //bus 事件 更换角色
                LogUtil2.info(logTag, "onEvent  chang_role_action roleID : ${UserSession.errorCode}")
                PositionReBackUtil.clearSavedPositions()
                PendantUtil.resetRoleData()
                // jsonData here is a bare integer string such as "12"; saved positions and role
                // data are already cleared before it is parsed.
                val roleID = actionBean.jsonData.toInt() //角色ID
                LogUtil2.info(logTag, "onEvent-------------- chang_role_action : $roleID")
                initWithRoleId(roleID)
            }
            "chang_role_action_extra" -> { //bus 事件 携带参数更换角色
                LogUtil2.info(logTag, "onEvent  chang_role_action_extra roleID : ${UserSession.errorCode}")
                // The view is refreshed and role data reset before the JSON is parsed, so both
                // happen even when the role id later proves invalid.
                FloatWindowManager.getInstance().pendantView?.refreshView()
                PendantUtil.resetRoleData()
                try {
                    val cmd = Gson().fromJson(actionBean.jsonData, ChangeRoleCmd::class.java)
                    // A zero or negative role id stops here, after the reset above, without
                    // storing or loading anything.
                    if (cmd.roleID <= 0) {
                        LogUtil2.warn(logTag, "onEvent: 无效角色id")
                        return
                    }
                    LogUtil2.info(logTag, "onEvent-------------- chang_role_action_extra : ${cmd.roleID} from=" + cmd.from)
                    // The role is written to SpUtils before loading, so later reads of the stored
                    // role see the new value.
                    SpUtils.setRoleId(cmd.roleID)
                    initWithRoleId(cmd.roleID)
                } catch (e: Throwable) {
                    LogUtil2.exception(logTag, "onEvent: ", e)
                }
            }
            "RESTART_PENDANT" -> { //bus 事件 重新启动挂件
                // Reloads the role already held in the session; a value of zero or less is
                // reported as an error and nothing restarts.
                val roleId = UserSession.errorCode
                if (roleId <= 0) {
                    PendantUtil.trackError("restart roleId 0")
                    return
                }
                initWithRoleId(roleId)
            }
            "kill_pendant_action" -> { //bus 事件  杀死挂件进程
                LogUtil2.info(logTag, "onEvent-------------- kill_service_action")
                // Tells the view the pendant is no longer staged, then asks another handler to
                // stop the service through a stop_service_action post.
                FloatWindowManager.getInstance().pendantView.sendPendantStage(false)
                PositionReBackUtil.clearSavedPositions()
                val eventActionBaen = EventActionBaen()
                eventActionBaen.eventFlag = "stop_service_action"
                SendEventHelper.postEvent(eventActionBaen)
            }
            "PENDANT_ON_SCREEN_SIZE_CHANGE" -> { //bus 事件 屏幕分辨率改变
                LogUtil2.info(logTag, "onEvent  PENDANT_RE_INIT roleID : ${UserSession.errorCode}")
                PendantUtil.resetRoleData()
                val roleID = GsonUtil2.fromJson(actionBean.jsonData, ChangeRoleCmd::class.java)?.roleID ?: 0  //角色ID
                LogUtil2.info(logTag, "onEvent-------------- PENDANT_RE_INIT : $roleID")
                if (roleID > 0) {
                    initWithRoleId(roleID)
                }
            }
            "account_logout" -> { //bus 事件
                //账号登出
                LogUtil2.info(logTag, "onEvent-------------- account_logout_key")
                // Logout mirrors the kill branch but also records the pendant-kill flag in SP and
                // does not call sendPendantStage.
                SpUtils.setPendantKill(true)
                PositionReBackUtil.clearSavedPositions()
                val eventActionBaen = EventActionBaen()
                eventActionBaen.eventFlag = "stop_service_action"
                SendEventHelper.postEvent(eventActionBaen)
            }
            ProcessEventID.BATHMOS_ON_RESUME -> { // the main screen resumed: hidden as the menu's Home button hides it
                FloatWindowManager.getInstance().pendantView.updateSid(ProcessEventID.BATHMOS_ON_RESUME)
            }
            "memory_lower" -> { //bus 事件 内存较低
                LogUtil2.info(logTag, "memory_lower_action -------------- clearData")
                // Only keepSide is called here; this branch clears no data.
                FloatWindowManager.getInstance().pendantView.keepSide()
            }
            "open_pendant_by_user_present_event" -> { //bus 事件 用户解锁
                LogUtil2.info(logTag, "open_pendant_by_user_present_key -------------- init")

                // Unlocking reloads only when no pendant window is showing, so an existing window
                // is left untouched.
                if (!FloatWindowManager.getInstance().isWindowShowing) {
                    start()
                }
            }
            "open_pendant_by_restart_event" -> { //bus 事件 重启之后再次打开挂操作
                LogUtil2.info(logTag, "open_pendant_by_restart_key -------------- init")
                var extraCmd: ChangeRoleCmd? = null
                var extraRoleID: Int? = null
                // An absent, empty or unparseable extra leaves extraCmd null, which later paths
                // treat as no role supplied.
                if (!actionBean.jsonData.isNullOrEmpty()) {
                    try {
                        extraCmd = Gson().fromJson(actionBean.jsonData, ChangeRoleCmd::class.java)
                        LogUtil2.info(logTag, "onEvent: open_pendant_by_restart_key cmd roleId =" + extraCmd!!.roleID)
                    } catch (e: Exception) {
                        LogUtil2.exception(logTag, "onEvent: open_pendant_by_restart_key jsonData=" + actionBean.jsonData, e)
                    }
                }
                //先判断是否有挂件
                val windowShowing = FloatWindowManager.getInstance().isWindowShowing
                LogUtil2.info(logTag, "open_pendant_by_restart_key --------------挂件窗体不存在 ：" + !windowShowing)
                if (!windowShowing) {
                    // With no window, a positive role from the extra is stored and loaded.
                    // Otherwise start loads the session role.
                    if (extraCmd != null && extraCmd.roleID > 0) {
                        LogUtil2.info(logTag, "onEvent: open_pendant_by_restart_key initWithRoleId: " + extraCmd.roleID)
                        SpUtils.setRoleId(extraCmd.roleID)
                        initWithRoleId(extraCmd.roleID)
                    } else {
                        LogUtil2.info(logTag, "onEvent: open_pendant_by_restart_key init")
                        start()
                    }
                } else { //角色id
                    // When a window is already showing, the role comes from the extra or, failing
                    // that, from the stored SP role. For example, session role 3 with no extra and
                    // stored role 5 posts a chang_role_action_extra with role 5 and from
                    // "restart"; a stored role of 3 posts nothing.
                    LogUtil2.info(logTag, "onEvent:  open_pendant_by_restart_key WindowShowing")
                    extraRoleID = extraCmd?.roleID
                    //如果extra里没有角色id 就去存储里找
                    if (extraRoleID == null) {
                        extraRoleID = SpUtils.getRoleId()
                    }

                    // 校验角色ID
                    if (extraRoleID > 0 && UserSession.errorCode != extraRoleID) {
                        LogUtil2.info(logTag, "onEvent: open_pendant_by_restart_key 挂件重新打开 角色id不一致。")
                        val newEventActionBaen = EventActionBaen()
                        newEventActionBaen.eventFlag = "chang_role_action_extra"
                        newEventActionBaen.jsonData =
                            Gson().toJson(ChangeRoleCmd(extraRoleID, "restart"))
                        // The change is posted back through the event bus, so it reaches the
                        // chang_role_action_extra branch above instead of being applied inline.
                        SendEventHelper.postEvent(newEventActionBaen)
                        LogUtil2.info(logTag, "onEvent: open_pendant_by_restart_key 改变角色id为$extraRoleID")
                    }
                }
                LogUtil2.info(logTag, "open_pendant_by_restart_key 关闭免打扰 ")
                //通知关闭免打扰
                val newEventActionBaen = EventActionBaen()
                // Do-not-disturb close is posted on every path through this branch, including when
                // the extra failed to parse.
                newEventActionBaen.eventFlag = "do_not_disturb_close_event"
                SendEventHelper.postEvent(newEventActionBaen)
            }
            "updateresfinish" -> { // 资源更新成功后启动动画
                LogUtil2.info(logTag, "updateResFinish -------------- init")
                try {
                    // jsonData has the form "roleID,type"; "7,1" with session role 7 reloads role
                    // 7, while "7,2" or another role is ignored. A missing second field or a
                    // non-numeric part throws and is only logged.
                    val split = actionBean.jsonData.split(",")
                    val roleID = split[0].toInt()  //更新角色ID
                    val type = split[1].toInt()    //更新分类
                    if (roleID == UserSession.errorCode && (type == 1 || type == 3)) {
                        initWithRoleId(roleID)
                    }
                } catch (e: Exception) {
                    LogUtil2.exception(logTag, "onEvent: format number ", e)
                }
            }
            "updateresstart" -> { //开始更新资源，清除数据
                LogUtil2.info(logTag, "updateResStart -------------- init")
                try {
                    val split = actionBean.jsonData.split(",")
                    val roleID = split[0].toInt()    //更新角色ID
                    val type = split[1].toInt()      //更新分类
                    // Uses the same "roleID,type" check as updateresfinish, so the data cleared
                    // here for types 1 and 3 is rebuilt when the matching finish event arrives.
                    if (roleID == UserSession.errorCode && (type == 1 || type == 3)) {
                        clearData()
                    }
                } catch (e: Exception) {
                    LogUtil2.exception(logTag, "onEvent: ", e)
                }
            }
            else -> {
                LogUtil2.info(logTag, "switch default eventFlag  " + actionBean.eventFlag)
            }
        }
    }

    /**
     * 销毁所有数据和挂件动画
     */
    private fun clearData() {
        // Resets the pendant state, stops the handler timer, releases the window manager, destroys
        // the pendant view and clears repository data in that order; any exception is printed and
        // the remaining steps are skipped.
        try {
            LogUtil2.info("FloatWindowsService ", "----------------------- clearData")
            PendantState.initState()
            PendantUtil.cancelHandlerTimer()
            FloatWindowManager.getInstance().release()
            FloatWindowManager.getInstance().pendantView.destroy()
            PendantRepository.getPendantConfigInstance().clearData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化角色请求
     */
    private fun initWithRoleId(roleId: Int) {
        LogUtil2.info(logTag, "init() RoleChange called with: roleID = [$roleId]")
        // The session value is updated first because initSp and the initConfigFileSingle call
        // inside start both read it.
        UserSession.setErrorCode(roleId)
        // initSp reads the session value just set, so it is initialised for the new role.
        PendantSpUtil.initSp(UserSession.errorCode)
        // start ignores this call while an earlier load subscription is still undisposed.
        start()
    }
}
