/*
 * Runs one floating pendant character window. init builds a Spine model from the pendant's
 * resource directory, wraps it in a transparent rendering view and hands both to a
 * PendantWindowController that is attached through the WindowManager. When the model reports its
 * animations loaded, loadResFinish is set and a top-activity check either runs the first state and
 * animation setup or pauses the menus. The instance registers with EventBus when built, and
 * onEvent sends each event flag (screen, app switch, charging, double clicks, bubbles,
 * do-not-disturb) to the window controller, its touch controller or the action plans, dropping
 * events until a window exists and resources are loaded. destroy disposes the pending check,
 * resets the window, unregisters from EventBus and releases the rendering view, so it must be the
 * last call.
 */
package com.wx.desktop.pendant.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.SpineViewController
import com.esotericsoftware.spine.Skin
import com.wx.desktop.common.bean.BatteryChargeInfo
import com.wx.desktop.common.ini.DataListenerUtil
import com.wx.desktop.common.ini.bean.IniPendant
import com.wx.desktop.common.ini.bean.IniStoryContent
import com.wx.desktop.common.ini.constant.InteractionEventType
import com.wx.desktop.common.ini.constant.PendanatState
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.statistic.monitor.MonitorTrack
import com.wx.desktop.common.topactivity.TopActivityFetcher
import com.wx.desktop.common.track.bean.ClickPendantBean
import com.wx.desktop.common.util2.BatteryHelper
import com.wx.desktop.common.util2.ScreenTimeTracker
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.callback.FinishCallback
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.pendant.box.action.AnimAction
import com.wx.desktop.pendant.box.action.BoxActionManager
import com.wx.desktop.pendant.bean.PendantBoxBean
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.constant.PendantState
import com.wx.desktop.pendant.listener.PingResultHandler
import com.wx.desktop.pendant.ini.ActPlan
import com.wx.desktop.pendant.ini.EventTimer
import com.wx.desktop.pendant.ini.MsgObject
import com.wx.desktop.pendant.ini.constant.IniIniSpecialType
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.system.AppSwitchHandler
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.wx.desktop.pendant.utils.PendantUtil
import com.wx.desktop.pendant.utils.SendEventUtil
import com.wx.desktop.pendant.view.uitl.DanceActionMgr
import com.wx.desktop.pendant.view.uitl.FloatWindowManager
import com.wx.desktop.pendant.view.uitl.PromptManager
import com.wx.desktop.pendant.widget.PendantWindowController
import com.wx.desktop.pendant.wsspine.AbstractSpineModel
import com.wx.desktop.pendant.wsspine.LocalSpineModel
import com.wx.desktop.pendant.wsspine.SpineFilePair

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import com.common.log.api.LogUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class PendantController2 {
    /**
     * Window controller created by init. It is null before init and after releaseView or destroy,
     * and nearly every public method does nothing while it is null.
     */
    private var pendantView: PendantWindowController? = null
    private  val TAG: String = PendantPaths.buildTag("PendantController")
    /**
     * Set by init from buildSpineModelLocal, which returns null when no spine files are found.
     * Only destroy clears it.
     */
    private var spineModel: LocalSpineModel? = null
    /**
     * Stored by init and set to null by destroy. After that, resumeDialogMenus returns early and
     * reportHideDirection does nothing.
     */
    private var context: Context? = null
    /**
     * Controller created in createSpineView. It is kept here only so destroy can release it.
     */
    private var dragonView: SpineViewController? = null
    /**
     * 资源是否加载完成
     */
    private var loadResFinish = false
    /**
     * Holds only the startShowCheck subscription, and each new check overwrites it. The
     * subscriptions made by ensureTopAppAndShowPendantWindow are not kept.
     */
    private var disposable: Disposable? = null


    /**
     * Story content from the previous double click. A later double click whose storyRes is empty
     * borrows this one's storyRes.
     */
    private var lastStoryContent: IniStoryContent? = null

    /**
     * Every occurrence is removed from pendant.resPath to get the directory name. For example,
     * "role01" becomes "role", and "0101x" becomes "x".
     */
    private  val resPathKey: String = "01"

    /**
     * Returns the animation names reported by the spine model, not file paths.
     */
    val spineFilePaths: List<String>
        get() = spineModel?.animationNames as List<String>

    /**
     * 挂件是否显示
     */
    val isPendantShown: Boolean
        get() = pendantView != null && pendantView!!.getDragonViewVisibility() == View.VISIBLE

    /**
     * Touch controller of the current window, or null when there is no window. The helpers below
     * reach animAction, stateHandler and clickAction through it.
     */
    private val pendantHost: PendantController?
        get() = if (pendantView != null) pendantView!!.touchController else null

    /**
     * From here until destroy unregisters it, every EventActionBaen posted on the default bus
     * reaches onEvent.
     */
    init {
        EventBus.getDefault().register(this)
    }



    /**
     * Passes the content and the resolved resource name to animAction.playStoryAction. The call is
     * dropped when there is no window or no animAction.
     */
    private fun sendStoryToPendant(
        content: IniStoryContent,
        s: String
    ) {
        val hostGet: PendantController? = pendantHost
        if (hostGet != null) {
            val animAction: AnimAction? = hostGet.animAction
            if (animAction != null) {
                animAction.playStoryAction(content, s)
            }
        }
    }

    /**
     * Decides the first animation state from a fresh battery reading. isWhile and isCanSHow are
     * only logged. startShowCheck calls this only after the model has loaded.
     */
    private fun setInitFinishAction(context: Context?, isWhile: Boolean, isCanSHow: Boolean) {
        LogUtil. i(TAG, "setInitFinishAction -------isWhile: " + isWhile + " ,isCanSHow : " + isCanSHow)
        if (pendantView != null && context != null) {
            // The work is posted to the main looper because it touches views. pendantView is
            // re-checked inside because it may be cleared before the runnable runs.
            Handler(Looper.getMainLooper()).post(Runnable {
                LogUtil. i(TAG, "setInitFinishAction -------initFinish ", )
                val info: BatteryChargeInfo = BatteryHelper.getInstance().refreshChargeInfo(context)
                val pct: Float = info.batteryPct
                // Low power takes priority over charging, which takes priority over the normal
                // path. For example, a reading of 0.15 while charging sets the low-power state and
                // sends enter_low_power_event, and leaves the charge state untouched.
                if (pct <= 0.2f) {
                    LogUtil. i(TAG, "setInitFinishAction -------onStateChanged LOWPOWER ")
                    PendantState.setLowerPowerState(true)
                    SendEventUtil.sendJsonEvent(TAG, "enter_low_power_event")
                } else if (info.isCharge) {
                    LogUtil. i(TAG, "setInitFinishAction -------onStatePowerConnected ")
                    PendantStateMgr.getInstance().setPendantState("charge_state", true)
                    PendantState.setChargeState(true)
                    PendantState.setFullScreenState(false)
                    PendantState.setHoldState(false)
                    SendEventUtil.sendJsonEvent(TAG, "start_charge_event")
                } else {
                    if (loadResFinish) {
                        if (pendantView != null) {
                            pendantView!!.handleStateAndAnim("初始化完成后")
                        }
                    } else {
                        LogUtil. w(TAG, "setInitFinishAction -------loadResFinish false ")
                    }
                }
                // Position and touch window are re-synced only when the hide direction is not -1.
                // Each call re-checks pendantView.
                if (pendantView == null || pendantView!!.getHideDirection() != -1) {
                    if (pendantView != null) {
                        pendantView!!.updateXyActionUp()
                    }
                    if (pendantView != null) {
                        pendantView!!.updateTouchWindow()
                    }
                }
                LogUtil. i(TAG, "setInitFinishAction -------isWhile: " + isWhile + " ,isCanSHow : " + isCanSHow)
            })
        } else {
            LogUtil. w(TAG, "setInitFinishAction: pendantView == null")
        }
    }

    /**
     * Fetches the top activity on a computation thread and handles the result on the main thread.
     * Setup runs only when the top package passes checkCanShowPendant and the SpUtils show flag is
     * on. Otherwise the menus are paused. If the fetch fails, the show flag alone decides.
     */
    private fun startShowCheck(context: Context) {
        LogUtil. i(TAG, "showCheck -------------- start")
        disposable = TopActivityFetcher()
            .fetchTopActivity()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { componentName ->
                    val isPendantShow: Boolean = SpUtils.isPendantShow()
                    val pkg: String = componentName.packageName
                    val isWhile = AppSwitchHandler.checkCanShowPendant(
                        context, pkg
                    )
                    LogUtil. i(TAG, "showCheck onSuccess 免打扰是否关闭 ：$isPendantShow ,isWhile :$isWhile getPackageName : $pkg")
                    if (isWhile && isPendantShow) {
                        setInitFinishAction(context, true, isPendantShow)
                    } else {
                        LogUtil. i(TAG, "showCheck 处理于app 之下 : " + componentName.packageName)
                        // The log text itself is passed as the sid for pausing the menus.
                        updateSid("处理于app 之下")
                    }
                },
                { throwable ->
                    LogUtil. e(TAG, "showCheck -- onError not app_swich permission...", throwable)
                    val isShow: Boolean = SpUtils.isPendantShow()
                    LogUtil. i(TAG, "showCheck 免打扰是否关闭 ：$isShow")
                    if (isShow) {
                        setInitFinishAction(context, false, isShow)
                    }
                })
        LogUtil. d(TAG, "showCheck -------------- end")
    }

    /**
     * On USER_PRESENT the simple resource is randomized before anything is resumed. The activated
     * flag is read once, before the callback runs.
     */
    private fun showPendantWindow(sid: String, eventFlag: String) {
        if ("USER_PRESENT" == eventFlag) {
            PendantUtil.randomSimpleRes()
        }
        val activated: Boolean = PendantSpUtil.isActivated()
        LogUtil. d(TAG, "showPendantWindow eventFlag : $eventFlag ,isActivate : $activated")
        // The callback runs synchronously, and only when resumeDialogMenus actually resumes. With
        // no overlay permission or no window, no box check happens.
        resumeDialogMenus(sid, eventFlag, object : FinishCallback {
            override fun onFinish() {
                if (pendantView != null && activated) {
                    val hostGet: PendantController? = pendantHost
                    if (hostGet != null) {
                        val stateHandler: BoxActionManager? = hostGet.stateHandler
                        if (stateHandler != null) {
                            // context is known to be non-null here, because resumeDialogMenus
                            // returned early when it was null and calls onFinish in the same call.
                            stateHandler.checkBoxShow(context!!, eventFlag)
                        }
                    }
                }
            }
        })
    }

    /**
     * Callers pass the window's role id, which is sent as a string through getPendantParam. It is
     * tracked on a background thread, together with a memory-info report.
     */
    private fun reportHideDirection(id: Int) {
        if (context == null) {
            return
        }
        ThreadPools.getBackgroundExecutor().execute(Runnable {

            val direction: String = id.toString()
            TrackHelper.getInstance().trackWithIpc(
                TrackParamUtil.getPendantParam(direction)
            )

            MonitorTrack.trackMemoryInfo(context)
        })
    }

    /**
     * Many event flags end up here, and all of them just ask the touch controller to showAnim.
     * onEvent's guard ensures pendantView is non-null.
     */
    private fun playAnimation() {
        LogUtil. i(TAG, "aminShow ------------ start ")
        pendantView!!.touchController.showAnim()
    }

    /**
     * A null bean is logged and ignored, so callers may pass lookups that found nothing.
     */
    private fun showSpecialBubble(boxBean: PendantBoxBean?) {
        LogUtil. i(TAG, "boxBean != null :  " + (boxBean != null))
        if (boxBean != null && pendantView != null) {
            pendantView!!.touchController.dispatchEvent(boxBean)
        }
    }

    /**
     * Sets the state tag to simpleRes1, collects the atlas and json pairs from the pendant
     * directory, and builds a LocalSpineModel whose listener connects loading to the rest of this
     * class. Returns null when no resource set is found.
     */
    private fun buildSpineModelLocal(
        context: Context,
        pendant: IniPendant,
        defaultAnimation: String?,
        width: Int,
        height: Int,
        screenWidth: Int,
        screenHeight: Int
    ): LocalSpineModel? {
        LogUtil. i(TAG, "buildSpineModelLocal: resPath=" + pendant.resPath + ",spineViewFilePath=" + PendantPaths.pendantDir)
        PendantState.setStateTag(pendant.simpleRes1)

        // 去掉 resPathKey 得到资源目录名，再取出该目录下的 spine 资源文件
        val resPath: String = pendant.resPath
        val replace = resPath.replace(resPathKey, "")
        val pathsBeans: List<MutableMap<String, String?>> =
            PendantUtil.getAllSpineResFilePath(PendantPaths.pendantDir, replace)
        // No resource sets exist for this directory, so no model is built.
        if (pathsBeans.size < 1) {
            LogUtil.w(TAG, "文件不存在，无法创建挂件并退出 ****************************** ")
            return null
        }


        // Each map from getAllSpineResFilePath becomes one pair keyed by ".atlas" and ".json". A
        // missing key leaves that path null. The 4 is only an initial capacity.
        val temBeans: MutableList<SpineFilePair> = ArrayList(4)

        val iterator: Iterator<Map<String, String?>> = pathsBeans.iterator()
        while (iterator.hasNext()) {
            val mutableMap: Map<String, String?> = iterator.next()
            val atlasPath: String? = mutableMap[".atlas"]
            val jsonPath: String? = mutableMap[".json"]
            val temp = SpineFilePair (atlasPath, jsonPath)
            temBeans.add(temp)
        }


        LogUtil. i(TAG, "buildSpineModelLocal: path=$temBeans")
        val spineModel = LocalSpineModel(
            temBeans, width, height,
            screenWidth, screenHeight, defaultAnimation
        )

        // onAnimationsLoaded is the point from which onEvent starts accepting events and the show
        // check runs. onViewReset asks the window to reset the rendering view.
        spineModel.setListener(object : AbstractSpineModel.Listener{

            override fun onAnimationsLoaded(animations: MutableList<String>, skeleton: com.badlogic.gdx.utils.Array<Skin>) {
                LogUtil. i(TAG, "dragon load finish")
                // Nothing in this class sets it back to false.
                loadResFinish = true // 资源加载完成
                PendantRepository.sendRoleId(UserSession.errorCode.toString())

                if (pendantView != null) {
                    pendantView!!.setLoadResFinish(true)
                }
                if (pendantView != null) {
                    pendantView!!.setDragonLoadListener()
                }
                // Because the check starts only after loading, setInitFinishAction's normal branch
                // finds loadResFinish already true.
                startShowCheck(context)
            }

            override fun onViewReset() {
                LogUtil. i(TAG, "dragon load reset")
                if (pendantView != null) {
                    pendantView!!.postResetDragonView()
                }
            }
        })

        return spineModel
    }

    /**
     * Clears the animation action state of the touch controller, if one exists. It is reached from
     * clear_memory_action.
     */
    private fun clearMemory() {
        val hostGet: PendantController? = pendantHost
        if (hostGet != null) {
            val animAction: AnimAction? = hostGet.animAction
            if (animAction != null) {
                animAction.clearActionState()
            }
        }
    }

    /**
     * Builds the rendering view for the model and keeps its controller in dragonView.
     */
    private fun createSpineView(
        context: Context,
        spineModel: LocalSpineModel,
        width: Int,
        height: Int
    ): View {
        LogUtil. i(TAG, "createSpineView")
        // Requesting 8 bits for each of red, green, blue and alpha gives the surface an alpha
        // channel for the transparent format set below.
        val config = AndroidApplicationConfiguration()
        config.r = 8
        config.g = 8
        config.b = 8
        config.a = 8
        dragonView = SpineViewController(context)
        val initialize = dragonView!!.initializeForView(spineModel, config)

        // For a SurfaceView, a transparent format and z-order on top let the character draw over
        // other content with a see-through background.
        if (initialize is SurfaceView) {
            val holder = initialize.holder
            holder.setFormat(PixelFormat.TRANSPARENT)
            initialize.setZOrderOnTop(true)
        }

        // The view gets the requested width and height, centered.
        initialize.layoutParams = WindowManager.LayoutParams(width, height, Gravity.CENTER)

        return initialize
    }

    /**
     * Runs on a background executor. It reloads the trigger data first, even when the event is
     * then skipped.
     */
    private fun handlePhoneEvent(event: EventActionBaen) {
        ThreadPools.getBackgroundExecutor().execute(Runnable { //子线程中
            //刷新触发数据
            DataListenerUtil.loadData()
            // No phone interaction is handled while the battery helper reports low power.
            if (BatteryHelper.getInstance().isLowPower) {
                LogUtil. w(TAG, "手机事件触发 -------------处于低电量中，不处理  ")
                return@Runnable
            }
            val eventType: Any? = event.eventData
            // Any eventData that is not an InteractionEventType, including null, is ignored.
            if (eventType !is InteractionEventType) {
                return@Runnable
            }
            LogUtil. i(TAG, "手机事件触发 -------------type : " + eventType.name)
            val actPlanCur: ActPlan? = PendantRepository.getPendantConfigInstance().curActPlan

            if (null != actPlanCur) {
                //处理手机事件触发
                actPlanCur.checkPhoneInteractionEvent(eventType)
            }
        })
    }

    /**
     * Chooses the starting animation and sets the matching low-power or charge flag. Low power
     * wins over charging. If the pendant is not activated and waitActivateRes is non-empty, that
     * resource replaces the choice, but the flag already set stays. For example, low power while
     * not activated with waitActivateRes "x" returns "x" and still sets the low-power state.
     */
    private fun getDefaultAnimation(pendant: IniPendant): String? {
        var defaultRes: String?
        //低电量状态 或充电状态
        if (BatteryHelper.getInstance().isLowPower) {
            defaultRes = pendant.simpleLowBattery
            PendantState.setLowerPowerState(true)
        } else if (BatteryHelper.getInstance().isCharging) {
            defaultRes = pendant.simpleCharge
            PendantState.setChargeState(true)
        } else {
            defaultRes = pendant.simpleRes1
        }
        //未激活状态，加载待激活资源
        if (!PendantSpUtil.isActivated()) {
            val resPathWaitActivate: String? = pendant.waitActivateRes
            LogUtil. w(TAG, "getDefaultAnimation  waitActivateRes : " + resPathWaitActivate)
            if (!TextUtils.isEmpty(resPathWaitActivate)) {
                defaultRes = resPathWaitActivate
            }
        }
        return defaultRes
    }

    /**
     * Resets PendantState, then sets bide_state and a sleep state based on sleep time. It must run
     * after pendantView is created, because it reads the hide direction.
     */
    private fun updatePendantState(pendantRoleId: Int) {
        LogUtil. i(TAG, "updatePendantState: updatePendantState")
        PendantState.initState()
        PendantStateMgr.getInstance().setPendantState("bide_state", true)
        PendantStateMgr.getInstance().setPendantState(
            "sleep_state", PendantUtil.isInSleepTime()
        )
        // A role flag of 0 or less maps modeIdle to modeRecoverJk; only a positive value maps it
        // to modeRecoverXq.
        if (pendantRoleId > 0) {
            PendantState.countMap.put(PendantState.modeIdle, PendantState.modeRecoverXq)
        } else {
            PendantState.countMap.put(PendantState.modeIdle, PendantState.modeRecoverJk)
        }
        PendantStateMgr.getInstance().setCommonState(pendantView!!.hideDirection)
        LogUtil. d(
            TAG, "APP_JANKY  createSpine: end hideDirection : "
                    + pendantView?.hideDirection
        )
    }

    /**
     * Plays one more animation of the character (the SDK's "show next animation").
     */
    fun showPendant() {
        // Does nothing when there is no window.
        pendantView?.playRandomAnim()
    }

    /**
     * Asks the window to handle a role change. Does nothing without a window.
     */
    fun refreshView() {
        if (pendantView != null) {
            pendantView!!.onChangeRole()
        }
    }

    /**
     * Teardown used when a foreground app hides the pendant. It pauses the menus with sid, stops
     * the state flow, clears both EventTimer queues, cancels prompts and tracks memory.
     * screen_off_event does the same steps and also turns off show-when-locked.
     */
    fun onEnterApp(sid: String) {
        LogUtil. i(TAG, "进入任意一个APP sid=$sid")
        updateSid(sid)
        stopSpineState()
        EventTimer.removeScreenCallbacksAndMessages()
        EventTimer.removeAbsCallbacksAndMessages()
        PromptManager.getInstance().cancelPromptShow()
        MonitorTrack.trackMemoryInfo(context)

    }

    /**
     * Handles a return to an app that may show the pendant. With no window it requests a restart.
     * With a visible character it only reports tracking. With a hidden character it resumes the
     * window if the show flag allows it.
     */
    fun onEnterWhiteListApp(pkg: String, eventFlag: String) {
        LogUtil. d(
            TAG, "onEnterWhiteListApp() called with: sid = [" + pkg
                    + "]  回到桌面 : "
        )
        // Only the restart event is posted here. Menus, battery and screen data are left untouched
        // because of the early return.
        if (pendantView == null && SpUtils.isPendantShow()) { // 销毁情况下，需要重启挂件
            LogUtil. i(TAG, "onEnterWhiteListApp  条件满足 ----- 无挂件窗体时显示重新创建------------ ")
            val event: EventActionBaen = EventActionBaen()
            event.eventFlag = "open_pendant_by_restart_event"
            SendEventHelper.postEvent(event)
            return
        }
        closeDialogMenus()

        // Only View.GONE counts as hidden here. INVISIBLE takes the visible branch.
        val dragonViewInvisible = pendantView!!.getDragonViewVisibility() == View.GONE
        if (!dragonViewInvisible) {
            // When the character is visible, tracking is reported only while the screen is
            // unlocked. Nothing is re-shown.
            val isLocked: Boolean = DeviceInfoUtil.isScreenLocked(context)
            if (!isLocked) {
                reportHideDirection(pendantView!!.getRoleId())
            }
            LogUtil. d(TAG, "onEnterWhiteListApp: 回到桌面， 挂件可见不重复操作 锁屏 ：$isLocked")
        } else {
            val dndState = SpUtils.isPendantShow()
            LogUtil. i(
                TAG, "onEnterWhiteListApp 回到桌面 免打扰已关闭 ：" + dndState
                        + " , 挂件隐藏状态 : " + dragonViewInvisible
            )
            // dragonViewInvisible is always true in this branch, so the show flag alone decides.
            if (dndState && dragonViewInvisible) {
                showPendantWindow(pkg, eventFlag)
            } else {
                LogUtil. i(
                    TAG,
                    "回到桌面 条件不符合：onEvent:WARNING 回到白名单app（桌面） sid = $pkg,not handled."
                )
            }
        }
        // Battery and screen-time data are refreshed on both branches above. Only the restart
        // return skips them.
        BatteryHelper.getInstance().refreshChargeInfo(context)
        ScreenTimeTracker.getInstance().getCurScreenData()
    }

    /**
     * Pauses the window's menus for the given sid. It is synchronized with the other locked
     * methods on this instance.
     */
    @Synchronized
    fun updateSid(sid: String) {
        if (pendantView != null) {
            pendantView!!.pauseDialogMenus(sid)
        }
    }

    fun updatePendantView() {
        if (pendantView != null) {
            pendantView!!.refreshWindows()
        }
    }

    fun setDefaultAnimation(name: String) {
        if (pendantView != null) {
            pendantView!!.setDefaultAnimation(name)
        }
    }

    /**
     * Resumes the window's menus, then calls loadFinishListener and reports tracking. With no
     * context, no overlay permission or no window, the callback is never called.
     */
    @Synchronized
    fun resumeDialogMenus(topPkg: String, sid: String, loadFinishListener: FinishCallback) {
        val context = this.context
        // && binds tighter than ||. The method returns when context is null, or on API 23 and
        // above when overlays are not allowed. Below API 23, only a null context stops it.
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                context
            )
        ) {
            LogUtil. i(
                TAG, "resumeDialogMenus  无悬浮框权限，不可显示挂件 = " + sid
                        + " , mContext == null : " + (this.context == null)
            )
            return
        }

        if (pendantView != null) {
            LogUtil. i(TAG, "resumeDialogMenus topPkg = $topPkg,  sid = $sid")
            pendantView!!.resumeDialogMenus(topPkg, sid)
            loadFinishListener.onFinish()


            reportHideDirection(pendantView!!.getRoleId())
        } else {
            LogUtil. d(TAG, "resumeDialogMenus: WARNING not handled sid=$sid")
        }
    }

    /**
     * 广播挂件开关状态
     *
     * @param isOpen true, stands for open.
     */
    fun sendPendantStage(isOpen: Boolean) {
        // Looks up receivers of the FIND action on an io thread. On the main thread it broadcasts
        // the pendant action with isOpenPendant to each one. An empty list sends nothing, errors
        // are only logged, and the subscription is not kept.
        Single.create<List<ResolveInfo>> { emitter ->
            val receiver = ContextUtil.getContext().packageManager
                .queryBroadcastReceivers(
                    Intent("com.oplus.ipspace.broad.action.FIND"), 0
                )
            emitter.onSuccess(receiver)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<ResolveInfo>> {
                override fun onSuccess(resolveInfos: List<ResolveInfo>) {
                    if (!resolveInfos.isEmpty()) {
                        val intent: Intent = Intent()
                        intent.putExtra("isOpenPendant", isOpen)
                        intent.action = "com.oplus.ipspace.broad.action.PENDANT"
                        for (info in resolveInfos) {
                            LogUtil. i(
                                TAG,
                                "sendPendantStage resolveInfo : " + info.resolvePackageName
                            )
                            // Setting the package makes each broadcast explicit. The same Intent
                            // is reused, so its package is overwritten on every pass, and a
                            // package listed twice gets two broadcasts.
                            intent.setPackage(info.activityInfo.packageName)
                            ContextUtil.getContext().sendBroadcast(intent)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil. w(TAG, "sendPendantStage onError: $e")
                }

                override fun onSubscribe(d: Disposable) {
                    LogUtil. d(TAG, "sendPendantStage onSubscribe: ")
                }
            })
    }

    /**
     * Sends these params to the window's touch-window layout. updateWindowLayout sends them to
     * setTouchPoint, and updateFloatLayout sends them to setWindowParams.
     */
    fun updateViewLayout(params: WindowManager.LayoutParams?) {
        if (pendantView != null) {
            pendantView!!.setTouchWindowParams(params)
        }
    }

    fun updateWindowLayout(params: WindowManager.LayoutParams?) {
        if (pendantView != null) {
            pendantView!!.setTouchPoint(params)
        }
    }

    fun updateFloatLayout(params: WindowManager.LayoutParams?) {
        if (pendantView != null) {
            pendantView!!.setWindowParams(params)
        }
    }

    fun hasPendantView(): Boolean {
        return pendantView != null
    }

    /**
     * 停止挂件当前 spine 状态 流转
     */
    @Synchronized
    fun stopSpineState() {
        // Clears the box manager's message list, which stops the pending state flow. Does nothing
        // when there is no touch controller or box manager.
        val hostGet: PendantController? = pendantHost
        if (hostGet != null) {
            val stateHandler: BoxActionManager? = hostGet.stateHandler
            if (stateHandler != null) {
                stateHandler.clearMsgList()
            }
        }
    }

    @Synchronized
    fun closeDialogMenus() {
        if (pendantView != null) {
            pendantView!!.closeAllMenus()
        } else {
            LogUtil. warn(TAG, "closeDialogMenus pendantView == null : sid=")
        }
    }

    /**
     * Removes the memory window view from the window. destroy also calls this before resetting the
     * window.
     */
    @Synchronized
    public fun closeDialogMenusMemory() {
        LogUtil. i(TAG, "closeDialogMenusMemory ---------- 清理内存时用 关所有弹出框 (pendantView != null) ：" + (pendantView != null))
        if (pendantView != null) {
            pendantView!!.removeMemoryWindowView()
        }
    }

    /**
     * Unlike destroy, this keeps the EventBus registration, the rendering view, the model and the
     * context. onEvent then ignores events until a window exists again, and onEnterWhiteListApp
     * can request a restart.
     */
    fun releaseView() {
        if (pendantView != null) {
            pendantView!!.reset()
        }
        pendantView = null
    }

    /**
     * Disposes the show check, closes the memory windows and forgets the last story. Then it
     * resets the window, unregisters from EventBus, releases the rendering controller and drops
     * the model and context. The instance receives no further events.
     */
    fun destroy() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        closeDialogMenusMemory()
        lastStoryContent = null
        if (pendantView != null) {
            pendantView!!.reset()
            pendantView = null
        }
        EventBus.getDefault().unregister(this)
        if (dragonView != null) {
            dragonView!!.release()
            dragonView = null
        }
        if (spineModel != null) {
            spineModel = null
        }
        context = null
    }

    /**
     * Order matters. The context is stored first, then the default animation is chosen, the model
     * and its view are built, the window controller is created, the state is set, layouts are
     * applied, the window is attached, role names are cached, and finally an open progress event
     * is sent.
     */
    public fun init(
        context: Context,
        pendant: IniPendant,
        wm: WindowManager,
        width: Int,
        height: Int,
        screenWidth: Int,
        screenHeight: Int,
        containerWidth: Int,
        containerHeight: Int,
        flagWindowRole: Int,
        windowTouchParams: WindowManager.LayoutParams,
        floatWindowParams: WindowManager.LayoutParams
    ) {
        this.context = context
        val defaultAnimation: String? = getDefaultAnimation(pendant)
        spineModel = buildSpineModelLocal(
            context, pendant, defaultAnimation,
            width, height, screenWidth, screenHeight
        )

        // This local shadows the dragonView field. createSpineView has already stored the
        // controller in the field.
        val dragonView: View = createSpineView(
            context,
            spineModel!!, width, height
        )


        pendantView = PendantWindowController(
            wm, context, width, height, flagWindowRole,
            pendant, spineModel, dragonView,
            containerWidth, containerHeight
        )


        // Must follow the window construction, because updatePendantState reads pendantView's hide
        // direction.
        updatePendantState(flagWindowRole)

        LogUtil. i(
            TAG, "init : " + pendant.roleID + " ,defaultAnimation: " + defaultAnimation +
                    " , spineModelLocal : " + spineModel + " , dragonView = " + dragonView
        )

        // The touch params feed both setTouchPoint and setTouchWindowParams, and the float params
        // feed setWindowParams. All three are applied before attachWindow.
        updateWindowLayout(windowTouchParams)
        updateViewLayout(windowTouchParams)
        updateFloatLayout(floatWindowParams)
        pendantView!!.attachWindow()

        /**
         * 更新缓存的挂件配置
         */
        PendantRepository.updateRoleNames(pendant)

        // jsonData "1" is sent with the open_or_close_pendant_action flag through
        // sendProgressEvent.
        val confBeanCurrent: EventActionBaen = EventActionBaen()
        confBeanCurrent.eventFlag = "open_or_close_pendant_action"
        confBeanCurrent.jsonData = "1"
        SendEventHelper.sendProgressEvent(context, confBeanCurrent)
    }

    /**
     * Has no threadMode, so it runs on the posting thread. Every handler is inside one try, so a
     * wrong eventData type is logged rather than thrown.
     */
    @Subscribe
    fun onEvent(event: EventActionBaen?) {
        // Events arriving before the model finishes loading, or after the window is gone, are
        // dropped and not queued.
        if (event == null || pendantView == null || !this@PendantController2.loadResFinish) {
            LogUtil. w(
                TAG, "onEvent ------------actionBean == " + event + " , pendantView == "
                        + pendantView + " ,loadResFinish = " + loadResFinish
            )
            return
        }

        try {
            val eventFlag: String? = event.eventFlag
            when (eventFlag) {
                "double_click_Send_event" -> {
                    // eventData must be a Boolean. Anything else throws, and the outer catch logs
                    // it.
                    val isStillPlay: Boolean = event.eventData as Boolean
                    LogUtil. i(TAG, "onEvent ------------  双击挂件发送消息前处理 isStillPlay :$isStillPlay")

                    reportStillPlay(isStillPlay)
                }

                "double_click" -> {
                    LogUtil. i(TAG, "onEvent ------------  双击播发剧情")
                    try {
                        val iniStoryContent: IniStoryContent =
                            event.eventData as IniStoryContent
                        // If storyRes is empty, the previous content's storyRes is used. For
                        // example, clicks with "a" and then "" both play "a". lastStoryContent
                        // then holds the empty one, so a third empty click plays with an empty
                        // resource.
                        var storyRes = iniStoryContent.storyRes
                        if (TextUtils.isEmpty(storyRes)) {
                            if (lastStoryContent != null) {
                                storyRes = lastStoryContent!!.storyRes
                            }
                        }
                        lastStoryContent = iniStoryContent
                        sendStoryToPendant(iniStoryContent, storyRes)
                    } catch (e: Exception) {
                        LogUtil. w(TAG, "double_click_key : $e")
                    }
                }

                "ini_phone_event" -> {
                    LogUtil. i(TAG, "挂件事件触发 -------------")
                    handlePhoneEvent(event)
                }

                "ini_double_click_event" -> {
                    // The refresh is asynchronous. jsonData must be JSON with integer roleID,
                    // storyId and index, or the event is only logged. Nothing happens when there
                    // is no normal act plan.
                    DataListenerUtil.refreshDataAsync() //刷新触发数据
                    val actPlanNormal: ActPlan? =
                        PendantRepository.getPendantConfigInstance().actPlanNormal
                    LogUtil. i(
                        TAG, "挂件双击事件触发 ------------- " + "mActPlanNormal == null: "
                                + (actPlanNormal == null)
                    )
                    val dataString: String? = event.jsonData
                    if (actPlanNormal != null) {
                        try {
                            val jsonObject: JSONObject = JSONObject(dataString)
                            val roleId: Int = jsonObject.getInt("roleID")
                            val storyId: Int = jsonObject.getInt("storyId")
                            val index: Int = jsonObject.getInt("index")

                            LogUtil. i(
                                TAG, "挂件双击事件触发 -------------  " +
                                        " ,roleId : " + roleId + ", storyId : " + storyId + " index : " + index
                            )
                            actPlanNormal.checkDoubleClickEvent(roleId, storyId, index)
                        } catch (e: Exception) {
                            LogUtil. w(TAG, "ini_double_click_event:$e")
                        }
                    }
                }

                "clear_memory_action" -> {
                    LogUtil. i(TAG, "clear_memory_action_key --------- 清理内存 ")
                    clearMemory()
                }

                "USER_PRESENT", "screen_on_event" -> {
                    // Screen-on and unlock both go through the top-activity check, so the window
                    // is shown only over an allowed app.
                    LogUtil. i(TAG, "onEvent ------------  解屏,亮屏")
                    ensureTopAppAndShowPendantWindow(event.eventFlag)
                }

                "screen_off_event" -> {
                    LogUtil. i(TAG, "screen_off_key ----------------- 锁屏")
                    // Show-when-locked is turned off, menus are paused with an empty sid, and the
                    // same timers and prompts as in onEnterApp are cleared.
                    FloatWindowManager.getInstance().setShowWhenLocked(false)
                    updateSid("")
                    // 停止当前挂件动作流转
                    stopSpineState()
                    EventTimer.removeScreenCallbacksAndMessages()
                    EventTimer.removeAbsCallbacksAndMessages()
                    PromptManager.getInstance().cancelPromptShow()
                }

                "exit_app" -> {
                    LogUtil. i(TAG, "onEvent ------------  回到桌面")
                    ensureTopAppAndShowPendantWindow(event.eventFlag)
                }

                "enter_app" -> {
                    LogUtil. i(TAG, "onEvent ------------  进入任意一个APP")
                    // The jsonData string is used directly as the sid for pausing.
                    val jsonData: String = event.jsonData
                    onEnterApp(jsonData)
                }

                "trigger_status" -> {
                    LogUtil. i(TAG, "onEvent ------------  接收触发状态")
                    val msg: MsgObject = event.eventData as MsgObject
                    // These returns leave onEvent entirely when there is no touch controller or
                    // box manager.
                    val hostGet: PendantController = pendantHost ?: return
                    val stateHandler: BoxActionManager = hostGet.stateHandler ?: return
                    stateHandler.handleChuFaTypeEvent(msg)
                }

                "notice_show_res_or_txt_event" -> {
                    // This flag and the ones below up to ping_result_event change no state here.
                    // Each one only asks the touch controller to showAnim.
                    LogUtil. i(TAG, "onEvent ------------  通知显示动画或气泡事件")
                    playAnimation()
                }

                "do_action_order_check_event" -> {
                    LogUtil. i(TAG, "onEvent ------------  来到pendantView设置动画及状态")
                    playAnimation()
                }

                "enter_low_power_event" -> {
                    LogUtil. i(TAG, "----------------- 进入低电量")


                    playAnimation()
                }

                "start_charge_event" -> {
                    LogUtil. i(TAG, " 开始充电 start_charge_key ------------ PowerEventMgr.powerState  ")
                    playAnimation()
                }

                "finish_charge_event" -> {
                    LogUtil. i(TAG, "结束充电 finish_charge_key ---------------- ")
                    playAnimation()
                }

                "finish_charge_disconn_event" -> {
                    LogUtil. i(TAG, "断开充电 finish_charge_disconn_key ---------------- ")
                    playAnimation()
                }

                "ping_result_event" -> {
                    LogUtil. i(TAG, "onEvent ------------  ping 返回消息")
                    playAnimation()
                }

                "show_te_shu_qi_pao" -> {
                    // eventData must be an Int. -1 means no bubble is shown.
                    val type: Int = event.eventData as Int
                    LogUtil. i(
                        "eventFlag",
                        "显示特殊气泡 show_te_shu_qi_pao_key -------------- : $type"
                    )
                    if (type != -1) {
                        showSpecialBubble(
                            PendantRepository.getPendantConfigInstance().getIniSpecialQpType(type)
                        )
                    }
                }

                "bigActResult" -> {
                    LogUtil. i("eventFlag", "壁纸通知挂件，大表演是否成功")
                    val bigActResultCode: String? = event.jsonData
                    var pendantBoxBean: PendantBoxBean? = null
                    // "-1" selects the BIG_ACT_RESULT bubble and "-2" selects the DANCE_BASE
                    // bubble. Any other code, or null, shows nothing.
                    if (bigActResultCode == "-1") {
                        pendantBoxBean = PendantRepository.getPendantConfigInstance().getIniSpecialQpType(
                            IniIniSpecialType.BIG_ACT_RESULT.value
                        )
                    } else if (bigActResultCode == "-2") {
                        pendantBoxBean = PendantRepository.getPendantConfigInstance().getIniSpecialQpType(
                            IniIniSpecialType.DANCE_BASE.value
                        )
                    }

                    if (pendantBoxBean != null) {
                        showSpecialBubble(pendantBoxBean)
                    }
                }

                "bigActPlayFinish" -> {
                    LogUtil. i("eventFlag", "壁纸表演完成后发消息 4 小时播放一次")
                    val danceId: String = event.jsonData
                    // A non-numeric id throws here and is logged by the outer catch. The parsed
                    // value is only logged.
                    val danceIdLogic: Int = danceId.toInt()
                    //是否查看过引导页
                    val pendantResponse: PingResponse? = PingResultHandler.lastResponse
                    // Without a stored ping response, onEvent returns and no bubble is shown.
                    if (pendantResponse == null) {
                        LogUtil. w(TAG, "show_dance_finish_action -------------- pendantResponse == null")
                        return
                    }
                    val isGuideFinish = pendantResponse.isGuideFinish
                    LogUtil. i(
                        TAG,
                        "show_dance_finish_action -------------- danceId : $danceIdLogic ,isGuideFinish : $isGuideFinish"
                    )
                    // The DANCE_FINISH bubble appears only when dance is out of cooldown and the
                    // guide is not finished.
                    if (!DanceActionMgr.getInstance().isInDanceCooldown() && !isGuideFinish) {
                        showSpecialBubble(
                            PendantRepository.getPendantConfigInstance()
                                .getIniSpecialQpType(IniIniSpecialType.DANCE_FINISH.value)
                        )
                    }
                }

                "do_not_disturb_open_event" -> {
                    // Broadcasts that the pendant is closed, turns off show-when-locked, pauses
                    // the menus and records the NOTDISTURB state.
                    LogUtil. i(TAG, "--------免打扰开关 打开")
                    sendPendantStage(false)
                    FloatWindowManager.getInstance().setShowWhenLocked(false)
                    updateSid("")
                    PendantUtil.setPendantState(PendanatState.NOTDISTURB.value)
                }

                "do_not_disturb_close_event" -> {
                    // Broadcasts that the pendant is open, refreshes the battery reading and sets
                    // the show flag. The window itself is not resumed here.
                    LogUtil. i(TAG, "免打扰开关 关闭  -------")
                    sendPendantStage(true)
                    BatteryHelper.getInstance().refreshChargeInfo(context)
                    SpUtils.setPendantShow(true)
                }

                else -> {
                    LogUtil. i(TAG, "switch default eventFlag  " + event.eventFlag)
                }
            }
        } catch (e: Exception) {
            LogUtil. error(TAG, "onEvent: ", e)
        }
    }

    /**
     * Tells the click action to play the next story, then tracks a click with the role id, "3" and
     * "empty". Does nothing without a touch controller.
     */
    fun reportStillPlay(isStillPlay: Boolean) {
        val hostGet: PendantController? = pendantHost
        if (hostGet != null) {
            hostGet.clickAction.playNextStory(isStillPlay)
            val direction = pendantView!!.getRoleId()
                .toString()
            val trackBean: ClickPendantBean = ClickPendantBean(direction, "3", "empty")
            TrackHelper.getInstance().trackWithIpc(
                TrackParamUtil.getClickPendantParam(trackBean)
            )
        }
    }

    /**
     * Same top-activity lookup as startShowCheck, but the subscription is not stored. An allowed
     * package goes to onEnterWhiteListApp and any other package goes to onEnterApp.
     */
    fun ensureTopAppAndShowPendantWindow(eventFlag: String) {
        LogUtil.d(
            TAG,
            "ensureTopAppAndShowPendantWindow() called with: eventFlag = [" + eventFlag + "]"
        )

        TopActivityFetcher().fetchTopActivity()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ComponentName> {
                override fun onSubscribe(d: Disposable) {
                    LogUtil. d(TAG, "onSubscribe $d")
                }

                override fun onSuccess(componentName: ComponentName) {
                    val pkg: String = componentName.packageName
                    LogUtil. i(
                        TAG,
                        "getTopActivityComponent onSuccess context = " + context + ", pkg = " + pkg
                    )
                    // An empty package or a cleared context leads to no action at all.
                    if (context != null && !TextUtils.isEmpty(pkg)) {
                        if (AppSwitchHandler.checkCanShowPendant(context!!, pkg)) {
                            onEnterWhiteListApp(pkg, eventFlag)
                        } else {
                            LogUtil. i(TAG, "onSuccess:  no in white list app , KEEP HIDDEN.")
                            onEnterApp(pkg)
                        }
                    }
                }

                // Unlike startShowCheck, a failed lookup takes the hide path with an empty sid.
                override fun onError(e: Throwable) {
                    LogUtil.error(
                        TAG,
                        "getTopActivityComponent onError: not sure...", e
                    )
                    onEnterApp("")
                }
            })
    }

    /**
     * Keeps the character at the side edge, but only when the hide direction is -1 and the pendant
     * is activated.
     */
    fun keepSide() {
        LogUtil. i(TAG, "keepSide hideDirection = " + pendantView?.hideDirection)
        if (pendantView != null && pendantView!!.hideDirection == -1 && PendantSpUtil.isActivated()) {
            pendantView?.keepSideEdge()
        }
    }
}
