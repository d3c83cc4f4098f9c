/*
 * Shows an animated pendant in a floating window and drives it from app-wide events. createPendant
 * picks a start animation from battery and activation state, pairs each atlas file with its
 * skeleton file, renders them through a libGDX SpineViewController view inside a PendantView, sets
 * the pendant state and attaches the window. Loading finishes later, in the load listener's
 * initFinish, which sets loadResFinish and runs showCheck; that asks for the top activity and
 * either starts the pendant through setInitFinishAction or pauses it. onEvent ignores every
 * EventBus event until loadResFinish is true and a PendantView exists. The constructor registers
 * on the default EventBus and release unregisters, so each instance needs exactly one release.
 */
package com.wx.desktop.pendant.pendantmgr

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

import com.arover.app.logger.Alog
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.SpineViewController
import com.badlogic.gdx.utils.Array
import com.esotericsoftware.spine.Skin
import com.misadex.androidutils.DeviceInfoUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.privateapi.ISystemPrivateApiModule
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.common.ini.DataListenerUtil
import com.wx.desktop.common.ini.bean.IniPendant
import com.wx.desktop.common.ini.bean.IniStoryContent
import com.wx.desktop.common.ini.constant.InteractionEventType
import com.wx.desktop.common.ini.constant.PendanatState
import com.wx.desktop.common.track.TrackHelper
import com.wx.desktop.common.track.TrackParamUtil
import com.wx.desktop.common.track.bean.ClickPendantBean
import com.wx.desktop.common.track.monitor.MonitorTrack
import com.wx.desktop.common.util.BatteryHeper
import com.wx.desktop.common.util.ScreenDataUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.threadPool.ExecutorFactory
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.bean.BoxBean
import com.wx.desktop.pendant.constant.CommonConstant
import com.wx.desktop.pendant.constant.PendantState
import com.wx.desktop.pendant.ini.EventTimer
import com.wx.desktop.pendant.ini.MsgObject
import com.wx.desktop.pendant.ini.constant.IniIniSpecialType
import com.wx.desktop.pendant.listener.PingResultActionListener
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.system.AppSwitchHandler
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.wx.desktop.pendant.utils.PendantUtil
import com.wx.desktop.pendant.utils.SendEventUtil
import com.wx.desktop.pendant.view.uitl.DanceActionMgr
import com.wx.desktop.pendant.view.uitl.FloatWindowManager
import com.wx.desktop.pendant.view.uitl.PromptActionMgr
import com.wx.desktop.pendant.widget.PendantView
import com.wx.desktop.pendant.wsspine.AbstractSpineModelLocal
import com.wx.desktop.pendant.wsspine.SpineFilePath
import com.wx.desktop.pendant.wsspine.SpineModelLocal

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Holds at most one pendant at a time in pendantView, and most public methods do nothing while it
 * is null. The instance stays subscribed to the default EventBus from construction until release,
 * so a discarded controller that was never released keeps receiving events.
 */
class PendantController {

    /**
     * Removed from the resource path to get the base name used to look up the animation files.
     * Kotlin's replace removes every occurrence, so "role01" becomes "role" and "0101x" becomes
     * "x".
     */
    private val FLAY_01 = "01"

    /**
     * Kotlin runs this block before the property initializers declared below it, so TAG and the
     * other fields still hold default values while registration happens; nothing in this block
     * reads them.
     */
    init {
        EventBus.getDefault().register(this)
    }

    val TAG = CommonConstant.TAG_PENDANT("PendantController")
    /**
     * The story content last played through a "double_click" event. Its storyRes is the fallback
     * when a new event carries an empty one.
     */
    private var iniStoryContent: IniStoryContent? = null
    private var pendantView: PendantView? = null
    private var spineModelLocal: SpineModelLocal? = null
    /**
     * Set at the start of createPendant and cleared in release. Several callbacks check it for
     * null before use because they can run after release.
     */
    private var mContext: Context? = null
    /**
     * The top-activity subscription started by showCheck, kept so release can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Owns the rendering view built in createSpineView and is released in release.
     */
    private var mController: SpineViewController? = null

    /**
     * Set to true only by the model's initFinish callback. onEvent and setInitFinishAction both
     * check it so that animations are not driven before the skeleton data is ready.
     */
    private var loadResFinish = false

    fun checkPendantViewExist() = pendantView != null


    /**
     * The order of steps matters. The model must exist before the view, the PendantView before
     * initPendantState (which dereferences it with !!), and the window params before attachWindow.
     * When no animation files are found the method returns early, leaving pendantView null,
     * attaching nothing and sending no open event, although mContext has already been stored.
     */
    fun createPendant(
        context: Context,
        iniPendant: IniPendant,
        windowManager: WindowManager,
        width: Int,
        height: Int,
        spineWidth: Int,
        spineHeight: Int,
        topViewSizeWidth: Int,
        topViewSizeHeight: Int,
        stateOld: Int,
        touchWindowParams: WindowManager.LayoutParams?,
        smallWindowParams: WindowManager.LayoutParams?
    ) {
        mContext = context

        // Chosen first because SpineModelLocal takes the default animation as a constructor
        // argument.
        val defaultAnimation: String? = getDefaultAnimation(iniPendant)


        spineModelLocal = buildSpineModelLocal(
            context,
            iniPendant,
            defaultAnimation,
            width,
            height,
            spineWidth,
            spineHeight,
        )
        // buildSpineModelLocal returns null when no resource files exist, and the elvis return
        // abandons creation at this point.
        val dragonView = createSpineView(context, spineModelLocal ?: return, width, height)
        pendantView = PendantView(
            windowManager,
            context,
            width,
            height,
            stateOld,
            iniPendant,
            spineModelLocal!!,
            dragonView,
            topViewSizeWidth,
            topViewSizeHeight,
        )
        // Must follow the PendantView construction because initPendantState reads
        // pendantView!!.hideDirection.
        initPendantState(stateOld)
        Alog.i(
            TAG,
            "init : ${iniPendant.roleID} " +
                    ",defaultAnimation: $defaultAnimation " +
                    ", spineModelLocal : $spineModelLocal " +
                    ", dragonView = $dragonView"
        )
        // The same touchWindowParams object is handed to both the touch-before setter and the
        // top-window setter, and the small window gets its own params.
        setTouchWinParamsBefore(touchWindowParams)
        setTopWindowParams(touchWindowParams)
        setWindowParams(smallWindowParams)

        // Attached only after all three window params are set, so the window opens with them.
        pendantView!!.attachWindow()

        PendantRepository.updateRoleNames(iniPendant)

        // Announces the opened pendant with jsonData "1" on the progress event channel.
        val event = EventActionBaen().apply {
            eventFlag = "open_or_close_pendant_action"
            jsonData = "1"
        }
        SendEventHelper.sendProgressEvenrData(context, event)

    }

    /**
     * This and the next two setters only forward to the PendantView and do nothing while no
     * pendant exists.
     */
    fun setTouchWinParamsBefore(touchWindowParams: WindowManager.LayoutParams?) {
        pendantView?.setTouchWinParamsBefore(touchWindowParams)
    }

    fun setTopWindowParams(touchWindowParams: WindowManager.LayoutParams?) {
        pendantView?.setTopWindowParams(touchWindowParams)
    }

    fun setWindowParams(smallWindowParams: WindowManager.LayoutParams?) {
        pendantView?.setWindowParams(smallWindowParams)
    }

    /**
     * Builds the skeleton model from every resource set found under the spine file directory for
     * the base path, and returns null when there are none. It also installs the load listener,
     * which completes startup asynchronously once the model has loaded.
     */
    private fun buildSpineModelLocal(
        mCtx: Context,
        iniPendant: IniPendant,
        defaultAnimation: String?,
        width: Int,
        height: Int,
        spineWidth: Int,
        spineHeight: Int,
    ): SpineModelLocal? {
        Alog.i(
            TAG,
            "buildSpineModelLocal: resPath=${iniPendant.resPath},spineViewFilePath=${CommonConstant.SPINEVIEW_FILE_PATH}"
        )
        // Records the base animation resource in the shared PendantState before any files are
        // read.
        PendantState.setSimpleResStr(iniPendant.simpleRes1)
        val resPath = iniPendant.resPath
        val simpleResPath = resPath.replace(FLAY_01, "")
        // Each returned map is keyed by file extension, and one map describes one resource set.
        val fileMapList = PendantUtil.getAllSpineResFilePath(
            CommonConstant.SPINEVIEW_FILE_PATH,
            simpleResPath
        )
        // With no resource sets there is nothing to render, so null tells createPendant to stop.
        if (fileMapList.size < 1) {
            Alog.e(
                TAG,
                "文件不存在，无法创建挂件并退出 ****************************** "
            )
            return null
        }
        // The 4 is only the initial capacity, and the list grows with however many maps are found.
        val spineFilePathList = ArrayList<SpineFilePath>(4)
        for (item: Map<String, String> in fileMapList) {
            // A map lacking either extension key yields a null path, which is passed on unchanged
            // into SpineFilePath.
            val atlasPath = item[".atlas"]
            val skeletonPath = item[".json"]
            spineFilePathList.add(SpineFilePath(atlasPath, skeletonPath))
        }
        Alog.i(TAG, "buildSpineModelLocal: path=$spineFilePathList")
        val spineModelLocal = SpineModelLocal(
            spineFilePathList,
            width,
            height,
            spineWidth,
            spineHeight,
            defaultAnimation,
        )
        // initFinish is the real end of startup. It marks resources loaded, records the current
        // role id from Constant.roleID, enables the pendant's loaded flag and touch handling, then
        // runs showCheck to decide whether to show the pendant.
        spineModelLocal.setLoadListener(object : AbstractSpineModelLocal.SpineLoadListener {

            override fun initFinish(
                animations: MutableList<String>?,
                skins: Array<Skin?>?
            ) {
                Alog.i(TAG, "dragon load finish")
                // Set before showCheck because setInitFinishAction only starts the state animation
                // when this flag is true.
                loadResFinish = true
                PendantRepository.updateCurRoleId(Constant.roleID.toString())
                pendantView?.setLoadResFinishFlag(true)
                pendantView?.setTouchListener()
                showCheck(mCtx)
            }

            override fun resetView() {
                Alog.i(TAG, "dragon load reset")
                pendantView?.resetView()
            }
        })
        return spineModelLocal
    }

    /**
     * Creates the libGDX rendering view for the model and sizes it to width by height.
     */
    private fun createSpineView(
        mCtx: Context,
        dragon: SpineModelLocal,
        width: Int,
        height: Int,
    ): View {
        Alog.i(TAG, "createSpineView")
        // Eight bits for each of the red, green, blue and alpha channels give the surface an alpha
        // channel, which the translucent format below relies on.
        val config = AndroidApplicationConfiguration()
        config.a = 8
        config.b = 8
        config.g = 8
        config.r = 8
        mController = SpineViewController(mCtx)
        val view = mController!!.initializeForView(dragon, config)
        // A SurfaceView is opaque and sits behind its window by default. A translucent pixel
        // format together with setZOrderOnTop lets transparent pixels of the animation show what
        // lies beneath.
        if (view is SurfaceView) {
            view.holder.setFormat(PixelFormat.TRANSLUCENT)
            view.setZOrderOnTop(true)
        }
        view.layoutParams = WindowManager.LayoutParams(
            width,
            height,
            Gravity.CENTER
        )
        return view
    }

    /**
     * Resets the shared PendantState and fills in the starting states. The "sleep_state" comes
     * from the time-scope check, and base_1_state follows stateOld: with stateOld 1 it becomes
     * keep_to_side_state, and with stateOld 0 or a negative value it becomes common_state. Finally
     * the common state is derived from the view's hideDirection.
     */
    private fun initPendantState(stateOld: Int) {
        Alog.i(TAG, "updatePendantState: updatePendantState")
        PendantState.init()
        PendantStateMgr.getInstance().setPendantState("bide_state", true)
        val sleep_state = PendantUtil.isInTimeScope()
        PendantStateMgr.getInstance().setPendantState("sleep_state", sleep_state)
        if (stateOld > 0) {
            PendantState.pendantStateMap[PendantState.base_1_state] =
                PendantState.keep_to_side_state
        } else {
            PendantState.pendantStateMap[PendantState.base_1_state] = PendantState.common_state
        }
        PendantStateMgr.getInstance().setCommonState(pendantView!!.hideDirection)
        Alog.d(TAG, "APP_JANKY  createSpine: end" + " hideDirection : ${pendantView?.hideDirection}")
    }

    /**
     * Decides at load time whether the pendant should start. Without the private API module it
     * starts at once. Otherwise the top activity is fetched on a computation thread and handled on
     * the main thread. The pendant starts only when the top package passes checkCanShowPendant and
     * the stored switch state is true; in every other case its dialogs are paused. If the lookup
     * fails, the pendant starts only when the switch state is true.
     */
    private fun showCheck(mContext: Context) {
        Alog.i(TAG, "showCheck -------------- start")
        // 检测是否免打扰状态
        val privateApiModule: ISystemPrivateApiModule? = ISystemPrivateApiModule.get()
        val pendantSwitchState: Boolean = SpUtils.getPendantSwitchState()
        if (null == privateApiModule) {
            setInitFinishAction(mContext, true, pendantSwitchState)
            return
        }
        // Stored so release can cancel a lookup that is still pending.
        disposable = privateApiModule.topActivityComponentName
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ componentName ->
                val isWhileApp: Boolean = AppSwitchHandler
                    .checkCanShowPendant(mContext, componentName.packageName)
                Alog.i(
                    TAG,
                    "showCheck  免打扰是否关闭 ：$pendantSwitchState ,isWhile :$isWhileApp getPackageName : $componentName.packageName"
                )
                if (isWhileApp && pendantSwitchState) {
                    setInitFinishAction(mContext, true, pendantSwitchState)
                } else {
                    Alog.i(TAG, "showCheck 处理于app 之下 : $ componentName.packageName")
                    pauseDialogMenus(sid = "处理于app 之下")
                }
            }) { t: Throwable ->
                // 获取不到顶部应用时，免打扰关闭才展示挂件
                Alog.d(TAG, "showCheck getTopActivityComponentName failed: $t")
                if (pendantSwitchState) {
                    Alog.i(TAG, "showCheck 免打扰是否关闭 ：$pendantSwitchState")
                    setInitFinishAction(mContext, false, pendantSwitchState)
                }
            }
    }

    /**
     * 初始化完成后动作
     *
     * @param isWhiteListPackage  是否白名单APP
     * @param isCanSHow  免打扰是否关闭
     */
    fun setInitFinishAction(context: Context?, isWhiteListPackage: Boolean, isCanSHow: Boolean) {
        Alog.i(
            TAG,
            "setInitFinishAction white list package: " + isWhiteListPackage.toString() + " ,isCanSHow : " + isCanSHow
        )
        // Checked before posting, so a controller with no pendant or no context posts nothing.
        if (pendantView == null || context == null) {
            Alog.e(TAG, "setInitFinishAction: pendantView == null")
            return
        }
        Handler(Looper.getMainLooper()).post {
            Alog.i(TAG, "setInitFinishAction -------initFinish ")
            val batteryChargeInfo = BatteryHeper.getInstance().batteryListener(context)
            val batteryLevel: Float = batteryChargeInfo.batteryPct
            // Low power wins over charging. A batteryPct of 0.15 takes this branch even while the
            // device is charging, and exactly 0.2 also counts as low.
            if (batteryLevel <= 0.2f) {
                Alog.i(TAG, "setInitFinishAction -------onStateChanged LOWPOWER ")
                PendantState.setIsLowerPowerState(true)
                SendEventUtil.sendEvent(TAG, "enter_low_power_event")
            } else {
                // The charging branch sets all three charge flags consistently (charging true,
                // finished false, disconnected false) before it sends the start event that onEvent
                // turns into an animation.
                if (batteryChargeInfo.isCharge) {
                    Alog.i(TAG, "setInitFinishAction -------onStatePowerConnected ")
                    PendantStateMgr.getInstance().setPendantState("charge_state", true)
                    PendantState.setIsChargeState(true)
                    PendantState.setIsFinishChargeState(false)
                    PendantState.setIsDisconChargeState(false)
                    SendEventUtil.sendEvent(TAG, "start_charge_event")
                } else {
                    // With loadResFinish still false the normal animation is skipped and only an
                    // error is logged.
                    if (loadResFinish) {
                        pendantView?.handleStateAndAnim("初始化完成后")
                    } else {
                        Alog.e(
                            TAG,
                            "setInitFinishAction -------loadResFinish false "
                        )
                    }
                }
            }
            // Any hideDirection other than -1 gets its position and touch window recomputed.
            if (pendantView?.hideDirection != -1) {
                pendantView?.updateXyActionUp()
                pendantView?.updateTouchViewWindow()
            }
            Alog.i(
                TAG,
                "setInitFinishAction -------isWhile: " + isWhiteListPackage.toString() + " ,isCanSHow : " + isCanSHow
            )
        }
    }

    /**
     * Tears everything down in dependency order: it cancels the pending lookup, closes the memory
     * windows while pendantView is still set, resets and drops the view, stops receiving events,
     * then releases the rendering controller.
     */
    fun release() {
        disposable?.dispose()
        // Must come before pendantView is nulled, because it reaches the windows through the view.
        closeDialogMenusMemory()
        iniStoryContent = null
        if (pendantView != null) {
            pendantView!!.reset()
            pendantView = null
        }
        // Once unregistered, no further onEvent calls arrive for this instance.
        EventBus.getDefault().unregister(this)
        if (mController != null) {
            mController!!.release()
            mController = null
        }
        if (spineModelLocal != null) {
            spineModelLocal = null
        }
        mContext = null
    }


    /**
     * Null whenever there is no pendant, which is why every helper below reaches it through safe
     * calls.
     */
    private val pendantActionImpl: PendantActionImpl? get() = pendantView?.pendantAction

    /**
     * Called only from onEvent branches, which have already returned when pendantView is null, so
     * the !! there relies on that check.
     */
    private fun aminShow() {
        Alog.i(TAG, "aminShow ------------ start ")
        pendantView!!.pendantAction.showAnim()
    }

    /**
     * A null bean shows nothing, which covers special bubble types missing from the config.
     */
    private fun boxShow(boxBean: BoxBean?) {
        Alog.i(TAG, "boxBean != null :  " + (boxBean != null))
        boxBean?.let {
            pendantView?.pendantAction?.showBox(boxBean)
        }
    }

    /**
     * Central dispatcher for bus events keyed by eventFlag. Because no threadMode is given,
     * EventBus calls it on the posting thread. Events that arrive before loading finishes are
     * dropped, not queued. The outer try turns failed casts of eventData and failed number parsing
     * into a log entry.
     */
    @Subscribe
    fun onEvent(actionBean: EventActionBaen?) {
        // Any event arriving while the pendant is missing or still loading is lost at this check.
        if (actionBean == null || pendantView == null || !loadResFinish) {
            Alog.e(
                TAG,
                "onEvent ------------actionBean == $actionBean , pendantView == $pendantView ,loadResFinish = $loadResFinish"
            )
            return
        }
        try {
            when (actionBean.eventFlag) {
                "do_action_order_check_event" -> {
                    Alog.i(TAG, "onEvent ------------  来到pendantView设置动画及状态")
                    aminShow()
                }
                "ping_result_event" -> {
                    Alog.i(TAG, "onEvent ------------  ping 返回消息")
                    aminShow()
                }
                "notice_show_res_or_txt_event" -> {
                    Alog.i(TAG, "onEvent ------------  通知显示动画或气泡事件")
                    aminShow()
                }
                "USER_PRESENT", "screen_on_event" -> {
                    Alog.i(TAG, "onEvent ------------  解屏,亮屏")
                    ensureTopAppAndShowPendantWindow(actionBean.eventFlag)
                }
                "enter_app" -> {
                    Alog.i(TAG, "onEvent ------------  进入任意一个APP")
                    onEnterOtherApp(actionBean.jsonData)
                }
                "exit_app" -> {
                    Alog.i(TAG, "onEvent ------------  回到桌面")
                    ensureTopAppAndShowPendantWindow(actionBean.eventFlag)
                }

                "EVENT_WALLPAPER_VISIBLE_CHANGE" -> {
                    ModuleSharedComponents.logger
                        .i(TAG, "onEvent: EVENT_WALLPAPER_VISIBLE_CHANGE")
                    if ("true" == actionBean.jsonData) {
                        AppSwitchHandler.onAppSwitch(true, "com.android.launcher", false)
                    } else {
                        AppSwitchHandler.onAppSwitch(false, "com.android.launcher", false)
                    }
                }
                "trigger_status" -> {
                    Alog.i(TAG, "onEvent ------------  接收触发状态")
                    // eventData must be a MsgObject. Anything else throws a ClassCastException,
                    // which the outer catch logs.
                    pendantActionImpl?.boxShowMgr?.doChuFaTypeEvent(actionBean.eventData as MsgObject)
                }
                "screen_off_event" -> {
                    Alog.i(TAG, "screen_off_key ----------------- 锁屏")
                    FloatWindowManager.instance.setWindowShowWhenLocked(false)
                    pauseDialogMenus(sid = "")
                    clearBoxList()
                    EventTimer.removeScreenCallbacksAndMessages()
                    EventTimer.removeAbsCallbacksAndMessages()
                    PromptActionMgr.getInstance().cancelPromptShow()
                }
                "do_not_disturb_open_event" -> {
                    Alog.i(TAG, "--------免打扰开关 打开")
                    sendPendantStage(false)
                    FloatWindowManager.instance.setWindowShowWhenLocked(false)
                    pauseDialogMenus(sid = "")
                    PendantUtil.setPendantState(PendanatState.NOTDISTURB.value)
                }
                "do_not_disturb_close_event" -> {
                    Alog.i(TAG, "免打扰开关 关闭  -------")
                    sendPendantStage(true)
                    BatteryHeper.getInstance().batteryListener(mContext)
                    SpUtils.setPendantSwitchState(true)
                }
                "start_charge_event" -> {
                    Alog.i(
                        TAG,
                        " 开始充电 start_charge_key ------------ PowerEventMgr.powerState  "
                    )
                    aminShow()
                }
                "finish_charge_event" -> {
                    Alog.i(TAG, "结束充电 finish_charge_key ---------------- ")
                    aminShow()
                }
                "finish_charge_disconn_event" -> {
                    Alog.i(TAG, "断开充电 finish_charge_disconn_key ---------------- ")
                    aminShow()
                }
                "enter_low_power_event" -> {
                    Alog.i(TAG, "----------------- 进入低电量")
                    aminShow()
                }
                "bigActPlayFinish" -> {
                    run {
                        Alog.i("eventFlag", "壁纸表演完成后发消息 4 小时播放一次")
                        val danceId = actionBean.jsonData.toInt()
                        val pendantResponse = PingResultActionListener.pendantResponse
                        if (null == pendantResponse) {
                            Alog.e(
                                TAG,
                                "show_dance_finish_action -------------- pendantResponse == null"
                            )
                            return@run
                        }
                        val isGuideFinish = pendantResponse.isGuideFinish
                        Alog.i(
                            TAG,
                            "show_dance_finish_action -------------- danceId : $danceId ,isGuideFinish : $isGuideFinish"
                        )
                        if (!DanceActionMgr.getInstance()
                                .danceFinishTimeInterval() && !isGuideFinish
                        ) {
                            boxShow(
                                PendantRepository.pendantConfig.getIniSpecialQpType(
                                    IniIniSpecialType.DANCE_FINISH.value
                                )
                            )
                        }
                    }

                }
                "double_click_Send_event" -> {
                    run {
                        // 处理双击挂件发送消息前处理的逻辑
                        val isStillPlay = actionBean.eventData as Boolean
                        Alog.i(
                            TAG,
                            "onEvent ------------  双击挂件发送消息前处理 isStillPlay :$isStillPlay"
                        )
                        doubleClickSendEvent(isStillPlay)
                    }

                }
                "show_te_shu_qi_pao" -> {
                    run {
                        // A boxType of -1 means no bubble, and any other value is looked up as a
                        // special bubble type.
                        val boxType = actionBean.eventData as Int
                        Alog.i(
                            "eventFlag",
                            "显示特殊气泡 show_te_shu_qi_pao_key -------------- : $boxType"
                        )
                        if (boxType != -1) {
                            val iniSpecialQpType =
                                PendantRepository.pendantConfig.getIniSpecialQpType(boxType)
                            boxShow(iniSpecialQpType)
                        }
                    }
                }
                "bigActResult" -> {
                    run {
                        Alog.i("eventFlag", "壁纸通知挂件，大表演是否成功")
                        val jsonData = actionBean.jsonData
                        var qpBean: BoxBean? = null
                        if (jsonData == "-1") {
                            qpBean =
                                PendantRepository.pendantConfig.getIniSpecialQpType(IniIniSpecialType.BIG_ACT_RESULT.value)
                        } else if (jsonData == "-2") {
                            qpBean =
                                PendantRepository.pendantConfig.getIniSpecialQpType(IniIniSpecialType.DANCE_BASE.value)
                        }
                        if (qpBean != null) {
                            boxShow(qpBean)
                        }
                    }
                }
                "clear_memory_action" -> {
                    run {
                        Alog.i(TAG, "clear_memory_action_key --------- 清理内存 ")
                        clearActionState()
                    }
                }
                "double_click" -> {
                    run {
                        Alog.i(TAG, "onEvent ------------  双击播发剧情")
                        try {
                            val storyContent = actionBean.eventData as IniStoryContent
                            var theStorySid: String? = storyContent.storyRes
                            if (TextUtils.isEmpty(theStorySid) && iniStoryContent != null) {
                                theStorySid = iniStoryContent!!.storyRes
                            }
                            iniStoryContent = storyContent
                            playStoryAction(storyContent, theStorySid!!)
                        } catch (e: Exception) {
                            Alog.e(TAG, "double_click_key : $e")
                        }
                    }
                }
                "ini_phone_event" -> {
                    Alog.i(TAG, "挂件事件触发 -------------")
                    // Runs on a background thread (see doPhoneEventAction), so this branch returns
                    // at once.
                    doPhoneEventAction(actionBean) //手机事件触发动作
                }
                "ini_double_click_event" -> {
                    run {
                        DataListenerUtil.refreshData()
                        val mActPlanNormal = PendantRepository.pendantConfig.actPlanNormal
                        Alog.i(
                            TAG,
                            "挂件双击事件触发 -------------  mActPlanNormal == null: " + (mActPlanNormal == null)
                        )
                        if (mActPlanNormal == null) {
                            return@run
                        }
                        val jsonData: String = actionBean.jsonData
                        try {
                            val jsonObject = JSONObject(jsonData)
                            val roleId: Int = jsonObject.getInt("roleID")
                            val storyId: Int = jsonObject.getInt("storyId")
                            val index: Int = jsonObject.getInt("index")
                            Alog.i(
                                TAG,
                                "挂件双击事件触发 -------------   ,roleId : $roleId, storyId : $storyId index : $index"
                            )
                            mActPlanNormal.checkDoubleClickEvent(roleId, storyId, index)
                        } catch (e: Exception) {
                            Alog.e(TAG, "ini_double_click_event:$e")
                        }
                    }
                }
                else -> {
                    Alog.i(TAG, "switch default eventFlag  " + actionBean.eventFlag)
                }
            }
        } catch (e: Exception) {
            Alog.e(TAG, "onEvent: ", e)
        }
    }

    /**
     * Re-checks where the user is whenever the screen turns on or the user leaves an app. The top
     * activity is fetched on a computation thread and handled on the main thread. A package that
     * passes checkCanShowPendant goes to onEnterWhiteListApp, and any other package goes to
     * onEnterOtherApp. Without the module nothing happens, and a failed lookup is handled like an
     * app that may not show the pendant, with an empty reason.
     */
    fun ensureTopAppAndShowPendantWindow(eventFlag: String) {
        val module: ISystemPrivateApiModule? = ISystemPrivateApiModule.get()
        if (module == null) return
        Alog.d(TAG, "ensureTopAppAndShowPendantWindow()   eventFlag = [$eventFlag]")
        module.topActivityComponentName
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<ComponentName> {
                    override fun onSubscribe(d: Disposable) {
                        Alog.d(
                            TAG,
                            "onSubscribe $d"
                        )
                    }

                    override fun onSuccess(componentName: ComponentName) {
                        val topActivityPkg = componentName.packageName
                        Alog.i(
                            TAG,
                            "getTopActivityComponent onSuccess  pkg = $topActivityPkg, $mContext"
                        )
                        // With no context or an empty package name, neither branch runs and the
                        // pendant is left as it is.
                        if (mContext != null && !TextUtils.isEmpty(topActivityPkg)) {
                            val isWhileApp: Boolean = AppSwitchHandler
                                .checkCanShowPendant(mContext!!, topActivityPkg)
                            if (isWhileApp) {
                                onEnterWhiteListApp(topActivityPkg, eventFlag)
                            } else {
                                Alog.i(TAG, "onSuccess:  no in white list app , KEEP HIDDEN.")
                                onEnterOtherApp(topActivityPkg)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Alog.e(
                            TAG,
                            "getTopActivityComponent onError: not sure...",
                            e
                        )
                        onEnterOtherApp("")
                    }
                }
            )
    }

    /**
     * 显示恢复
     */
    private fun showPendantWindow(sid: String, eventFlag: String) {
        if ("USER_PRESENT" == eventFlag) {
            PendantUtil.randomSimpleRes()
        }

        // 当前挂件没有领取
        val isActivate = PendantSpUtil.getIsActivate()
        Alog.d(TAG, "showPendantWindow eventFlag : $eventFlag ,isActivate : $isActivate")
        resumeDialogMenus(sid, eventFlag) {
            // Boxes are checked only for an activated pendant, but resumeDialogMenus has already
            // resumed the view by this point.
            if (pendantView == null || !isActivate) return@resumeDialogMenus
            // The callback runs only after resumeDialogMenus found mContext non-null earlier in
            // the same call.
            pendantActionImpl?.boxShowMgr?.checkBoxShow(mContext!!, eventFlag)
        }
    }

    /**
     * Hides the pendant's activity for a non-whitelisted or unknown app. sid carries the package
     * name, or "" when the lookup failed.
     */
    fun onEnterOtherApp(sid: String) {
        Alog.i(TAG, "进入任意一个APP sid=$sid")
        pauseDialogMenus(sid)
        clearBoxList()
        EventTimer.removeScreenCallbacksAndMessages()
        EventTimer.removeAbsCallbacksAndMessages()
        PromptActionMgr.getInstance().cancelPromptShow()
        MonitorTrack.trackMemoryInfo(mContext)
    }

    /**
     * Handles three cases. When no pendant exists but the switch state is true, it asks for a
     * recreate through "open_pendant_by_restart_event". When the view is GONE, it shows the
     * pendant if the switch state is true. When the view is already visible, it only records a
     * show when the keyguard is not locked. Both paths that have a pendant end by refreshing the
     * battery listener and screen data.
     */
    fun onEnterWhiteListApp(pkg: String, eventFlag: String) {
        Alog.d(TAG, "onEnterWhiteListApp() called with: sid = [$pkg]  回到桌面 : ")
        if (pendantView == null && SpUtils.getPendantSwitchState()) { //异常情况
            Alog.i(
                TAG,
                "onEnterWhiteListApp  条件满足 ----- 无挂件窗体时显示重新创建------------ "
            )
            val event: EventActionBaen = EventActionBaen()
            event.eventFlag = "open_pendant_by_restart_event"
            SendEventHelper.sendEventData(event)
        } else {
            closeDialogMenus()
            // Despite its name, this holds true when the view is GONE, meaning the pendant is
            // hidden.
            val dragonViewVisibility = pendantView?.dragonViewVisibility == View.GONE
            if (dragonViewVisibility) {
                val isPendantSwitchClose = SpUtils.getPendantSwitchState()
                Alog.i(
                    TAG, "onEnterWhiteListApp 回到桌面 免打扰已关闭 ：$isPendantSwitchClose" +
                            " , 挂件隐藏状态 : $dragonViewVisibility"
                )
                if (isPendantSwitchClose && dragonViewVisibility) {
                    showPendantWindow(pkg, eventFlag)
                } else {
                    Alog.i(
                        TAG, "回到桌面 条件不符合：onEvent:WARNING 回到白名单app（桌面） " +
                                "sid = " + pkg + ",not handled."
                    )
                }
            } else {
                // A show is tracked only when the keyguard is not locked.
                val dm = DeviceInfoUtil.isKeyguardLocked(mContext)
                if (!dm) {
                    pendantView?.let { trackPendantShow(it.roleId) }
                }
                Alog.d(TAG, "onEnterWhiteListApp: 回到桌面， 挂件可见不重复操作 锁屏 ：$dm")
            }
            // 不管白名单不白名单都需要去重置
            BatteryHeper.getInstance().batteryListener(mContext)
            ScreenDataUtil.getInstance().curScreenData
        }
    }


    /**
     * Runs on a background executor. It reloads the delivered data, skips everything in low power,
     * and passes the event type to the current act plan. eventData that is not an
     * InteractionEventType is ignored.
     */
    private fun doPhoneEventAction(actionBean: EventActionBaen) {
        ExecutorFactory.background().execute {
            // 读下发内容
            DataListenerUtil.refresh()
            if (BatteryHeper.getInstance().checkLowPower()) {
                Alog.e(
                    TAG,
                    "手机事件触发 -------------处于低电量中，不处理  "
                )
                // 处于低电量中，不走下面逻辑
                return@execute
            }
            val type = actionBean.eventData
            if (type is InteractionEventType) {
                Alog.i(TAG, "手机事件触发 -------------type : " + type.name)
                PendantRepository.pendantConfig.curActPlan?.checkPhoneInteractionEvent(type)
            }
        }
    }

    /**
     * 关闭弹出框
     */
    @Synchronized
    fun closeDialogMenus() {
        if (null != pendantView) {
            pendantView!!.closeDialogMenus()
        } else {
            Alog.w(TAG, "closeDialogMenus pendantView == null : sid=")
        }
    }

    /**
     * 清理内存时关闭所有弹出框
     */
    @Synchronized
    fun closeDialogMenusMemory() {
        Alog.i(
            TAG,
            "closeDialogMenusMemory ---------- 清理内存时用 关所有弹出框 (pendantView != null) ：" + (pendantView != null)
        )
        pendantView?.removeMemoryWindowView()
    }

    /**
     * 暂停 刷新
     */
    @Synchronized
    fun pauseDialogMenus(sid: String) {
        pendantView?.pauseDialogMenus(sid)
    }

    /**
     * 恢复 显示
     *
     * @param sid 原因
     */
    @Synchronized
    fun resumeDialogMenus(topPkg: String, sid: String, onPendantShowListener: () -> Unit) {
        val mContext = this.mContext
        if (mContext == null || !Settings.canDrawOverlays(mContext)) {
            Alog.i(
                TAG, "resumeDialogMenus  无悬浮框权限，不显示 = " + sid +
                        " , mContext is null : " + (mContext == null)
            )
            return
        }
        val pendantView = pendantView
        if (pendantView != null) {
            Alog.i(TAG, "resumeDialogMenus topPkg = $topPkg,  sid = $sid")
            pendantView.resumeDialogMenus(topPkg, sid)
            onPendantShowListener.invoke()
            trackPendantShow(pendantView.roleId)
        } else {
            Alog.w(TAG, "resumeDialogMenus: WARNING pendantView is null sid=$sid")
        }
    }

    /**
     * Sends the show event and memory info from a background thread. mContext is read again inside
     * the task, after the check above.
     */
    private fun trackPendantShow(roleId: Int) {
        if (mContext == null) return
        ExecutorFactory.background().execute {
            TrackHelper.getInstance().trackWithIpc(
                TrackParamUtil.getPendantParam(
                    roleId.toString()
                )
            )
            MonitorTrack.trackMemoryInfo(mContext)
        }
    }

    /**
     * 清理内容
     */
    @Synchronized
    fun clearBoxList() {
        pendantActionImpl?.boxShowMgr?.clearMsgList()
    }

    /**
     * 双击挂件发送消息前处理的逻辑
     *
     * @param isStillPlay 是否还在播放中
     */
    fun doubleClickSendEvent(isStillPlay: Boolean) {
        pendantActionImpl?.let {
            it.clickActionMgr.doubleClickSendEvent(
                isStillPlay
            )
            val bean = ClickPendantBean(
                pendantView!!.roleId.toString(),
                "3",
                "empty"
            )
            TrackHelper.getInstance()
                .trackWithIpc(TrackParamUtil.getClickPendantParam(bean))
        }
    }

    /**
     * 双击播放
     */
    private fun playStoryAction(storyContent: IniStoryContent?, theStorySid: String?) {
        pendantActionImpl?.animShowMgr?.playStoryAction(storyContent, theStorySid)
    }

    private fun clearActionState() {
        pendantActionImpl?.animShowMgr?.clearActionState()
    }

    private fun randomDes(qpBean: BoxBean?): String? {
        return pendantActionImpl?.boxShowMgr?.randomDes(qpBean)
    }

    /**
     * Finds broadcast receivers for the query action on an IO thread. Then, on the main thread, it
     * sends each one's package an explicit broadcast carrying the isOpenPendant flag. When no
     * receivers are found, nothing is sent.
     */
    fun sendPendantStage(isOpenPendant: Boolean) {
        Single.create { emitter: SingleEmitter<List<ResolveInfo>> ->
            val packageManager: PackageManager = ContextUtil.getContext().packageManager
            val intent = Intent("com.oplus.ipspace.broad.action.FIND")
            val resolveInfoList: List<ResolveInfo> =
                packageManager.queryBroadcastReceivers(intent, 0)
            emitter.onSuccess(resolveInfoList)
        }.subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<ResolveInfo>> {
                override fun onSubscribe(d: Disposable) {
                    Alog.d(TAG, "sendPendantStage onSubscribe: ")
                }

                override fun onSuccess(resolveInfos: List<ResolveInfo>) {
                    if (resolveInfos.isEmpty()) {
                        return
                    }
                    val pendantIntent = Intent()
                    pendantIntent.putExtra("isOpenPendant", isOpenPendant)
                    pendantIntent.action = "com.oplus.ipspace.broad.action.PENDANT"
                    for (resolveInfo in resolveInfos) {
                        Alog.i(
                            TAG,
                            "sendPendantStage resolveInfo : " + resolveInfo.resolvePackageName
                        )
                        // The same Intent is reused, and each loop pass only replaces the target
                        // package before sending.
                        pendantIntent.setPackage(resolveInfo.activityInfo?.packageName)
                        ContextUtil.getContext().sendBroadcast(pendantIntent)
                    }
                }

                override fun onError(e: Throwable) {
                    Alog.e(TAG, "sendPendantStage onError: $e")
                }
            })
    }

    /**
     * Picks the start animation in priority order: low battery, then charging, then simpleRes1. It
     * also sets the matching PendantState flag as a side effect. When the pendant is not
     * activated, a non-empty waitActivateRes overrides the choice, so a charging, non-activated
     * pendant with waitActivateRes "w" starts with "w".
     */
    private fun getDefaultAnimation(iniPendant: IniPendant): String? {
        var defaultAnimation: String? = null
        if (BatteryHeper.getInstance().checkLowPower()) {
            defaultAnimation = iniPendant.getSimpleLowBattery()
            PendantState.setIsLowerPowerState(true)
        } else if (BatteryHeper.getInstance().batteryIsCharge) {
            defaultAnimation = iniPendant.getSimpleCharge()
            PendantState.setIsChargeState(true)
        } else {
            // 默认动画看是否有待激活
            defaultAnimation = iniPendant.getSimpleRes1()
        }
        val isActivate = PendantSpUtil.getIsActivate()
        if (!isActivate) {
            val waitActivateRes = iniPendant.waitActivateRes
            Alog.e(TAG, "getDefaultAnimation  waitActivateRes : $waitActivateRes")
            if (!TextUtils.isEmpty(waitActivateRes)) {
                defaultAnimation = waitActivateRes
            }
        }
        return defaultAnimation
    }

    /**
     * Drops only the view. The event subscription, rendering controller and model stay in place,
     * unlike release.
     */
    fun resetPendantView() {
        if (pendantView != null) {
            pendantView!!.reset()
            pendantView = null
        }
    }

    fun playSpecifiedAnim() {
        pendantView?.playSpecifiedAnim()
    }

    fun onChangeRole() {
        pendantView?.onChangeRole()
    }

    /**
     * Lists the animation names of the loaded model.
     */
    fun getAnimationsNameList(): List<String> {
        return spineModelLocal?.getAnimations() as List<String>
    }


    fun setCurAnimation(name: String) {
        pendantView?.setCurAnimation(name)
    }

    fun setPendantBg(isOpen: Boolean) {
        pendantView?.setPendantBg(isOpen)
    }

    /**
     * False when there is no pendant, and also when the view exists but is not VISIBLE.
     */
    val isPendantViewVisible: Boolean
        get() = pendantView?.dragonViewVisibility == View.VISIBLE

    /**
     * Moves the pendant to the side only when hideDirection is -1 and the pendant has been
     * activated.
     */
    fun keepSide() {
        Alog.i(
            TAG,
            "keepSide hideDirection = ${pendantView?.hideDirection}"
        )
        if (pendantView?.hideDirection == -1 && PendantSpUtil.getIsActivate()) {
            pendantView?.keepSide()
        }
    }
}
