/*
 * Drives a role-based wallpaper: it loads the role's scene definitions, picks which scene plays
 * next and reacts to phone, charge, preview and resource-update events. The constructor registers
 * listeners on the resource cache, creates a SceneManager and starts ResManager.init on the main
 * dispatcher; once resources are ready, changeRole groups the role's IniScene sections by type
 * into sceneMap and sceneInit picks the first scene. Incoming events are gated by changingRole,
 * initialized and pause; triggers go through dispatchTrigger, which stores the next scene in `to`.
 * Changes happen by asking the running scene to play its exit animation, and loadScene runs when
 * an exitAnimation event reaches onExitAnimationEnd. `to`, activeScene, baseScene and the static
 * resUpdating flag are the shared state that every path reads and writes.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.content.Context
import android.os.PowerManager
import android.view.SurfaceHolder
import androidx.core.os.bundleOf
import androidx.core.util.Consumer
import app.event.Event
import app.event.EventListener
import app.util.AppContextHolder
import app.util.LogUtils
import app.util.SpUtils
import com.wx.desktop.pendantwallpapercommon.battery.BatteryHelper
import com.wx.desktop.renderdesignconfig.SceneException
import com.wx.desktop.renderdesignconfig.WallpaperReceiver
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.RectElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniScene
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneChangeColor
import com.wx.desktop.renderdesignconfig.model.ConfigInfo
import com.wx.desktop.renderdesignconfig.model.UserData
import com.wx.desktop.renderdesignconfig.scene.constant.EventConstants
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import com.wx.desktop.renderdesignconfig.scene.constant.SceneEvents
import com.wx.desktop.renderdesignconfig.scene.constant.SceneType
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType
import com.wx.desktop.renderdesignconfig.scene.event.SceneEvent
import java.io.FileNotFoundException
import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope through the main-dispatcher scope below, so each bare launch here
 * resumes on the main thread and is cancelled together by onDestroy.
 */
class Scene(
    private val context: Context,
    bPreview: Boolean,
    configInfo: ConfigInfo,
    videoInfo: String?,
    unrecoverableErrHandler: Consumer<SceneException>?
) : CoroutineScope {

    companion object{
        /**
         * Static, so it is shared by every Scene instance; while true, triggers are dropped and
         * finished exit animations do not load a next scene.
         */
        @JvmField
        var resUpdating = false
    }

    private val previewMode: Boolean = bPreview
    /**
     * CoroutineScope(Dispatchers.Main) creates its own Job, which destroyScope cancels.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var isDestroyed: Boolean = false
    private var triggerListener: EventListener
    private var sceneListener: EventListener
    private var exitListener: EventListener
    private var wallpaperReceiver: WallpaperReceiver
    /**
     * Rebuilt by changeRole for the current role only; maps each scene type to its candidate
     * entries in ini section order.
     */
    private var sceneMap: MutableMap<SceneType, ArrayList<SceneEntry>> = LinkedHashMap()
    /**
     * Set by a CHARGESTART event, handed to the next ChargeScene that loadScene builds, then
     * cleared, so it affects only one charge scene.
     */
    private var chargePending = false
    /**
     * Scratch list reused by chooseScene and cleared at the start of each call.
     */
    private var chooseList = mutableListOf<SceneEntry>()
    private var currentScene: SceneEntry? = null
    private var activeScene: SceneObject? = null
    /**
     * Pending next scene; loadScene consumes it and resets it to null, and a non-null value makes
     * dispatchTrigger report the trigger as handled.
     */
    private var to: SceneEntry? = null
    private var baseScene: SceneEntry? = null
    /**
     * Set from the force flag when chooseNextScene falls back to the base scene, and cleared once
     * a base scene is actually loaded.
     */
    private var baseSceneSelected = false
    private var pendant: SceneOverlay? = null
    /**
     * Inverse of the flag passed to onPauseChanged.
     */
    private var pause = false
    private var timestamp: Long = 0
    private var changingRole = false
    private var previewSceneId = 0
    private var glowElement: RectElement? = null
    private var sceneManager: SceneManager? = null
    /**
     * Set when an APPLOOKSCENE preview found its target; the next back-to-desktop event only
     * clears it instead of choosing a scene.
     */
    private var preview = false
    /**
     * Element names that survive removeUnusedElements during resetScenes, so the overlay and glow
     * rectangle outlive scene changes.
     */
    private var resKeys: HashSet<String> = HashSet()
    private var videoKey: String? = ""
    private var initialized: Boolean = false
    /**
     * Scene id of the last big act started by triggerWallpaperPreview; chooseScene skips it when
     * other big acts exist.
     */
    private var bigActSceneId = 0
    private var roleId: Int = 0
    /**
     * Mirrors the group of the chosen base scene, or 0 when none was found.
     */
    private var group: Int = 0
    // 等待应用的基础场景分组
    private var pendingGroup = 0

    /**
     * The listeners must exist before they are added to the resource cache, and roleId must be
     * read from UserData before initConfigFileAndStart checks it for 0.
     */
    init {
        triggerListener = EventListener { this.handleTriggerMsg(it) }
        sceneListener = EventListener { this.handleSceneObject(it) }
        exitListener = EventListener { this.handleExitAnimationEnd(it) }
        AppContextHolder.setContext(this.context)
        // 多用户控制角色
        UserData.init(configInfo.userInfo)
        this.videoKey = videoInfo
        roleId = UserData.getRoleID()
        SceneCdManager.logState(previewMode)
        wallpaperReceiver = WallpaperReceiver.register(this.context, this)
        sceneManager = SceneManager(this.context,
            SceneConfig.frameWidth, SceneConfig.frameHeight, unrecoverableErrHandler)
        sceneManager?.scene = this
        //注册场景事件
        sceneManager?.resourceCache?.addListener(SceneEvents.systemEvent, triggerListener)
        sceneManager?.resourceCache?.addListener(SceneEvents.sceneObject, sceneListener)
        sceneManager?.resourceCache?.addListener(SceneEvents.exitAnimation, exitListener)
        initConfigFileAndStart()
    }

    private val mutex = Mutex()

    /**
     * Event-bus adapters: each casts the payload to the expected type, so a payload of another
     * type throws ClassCastException.
     */
    private fun handleSceneObject(msgObject: Event) {
        val eventData = msgObject.payload as SceneObject
        hideScene(eventData)
    }

    private fun handleExitAnimationEnd(msgObject: Event) {
        val eventData = msgObject.payload as SceneObject.AutoSceneInfo
        onExitAnimationEnd(eventData)
    }

    private fun handleTriggerMsg(msgObject: Event) {
        val eventData = msgObject.payload as TriggerEvent
        onTriggerMessage(eventData)
    }

    /**
     * Consumes `to` when set; otherwise chooses a base scene if there is none and lets
     * chooseNextScene pick by battery state, falling back to baseScene when that leaves `to` null.
     * The previous activeScene is replaced, not destroyed, here, and an exception only logs,
     * leaving activeScene unchanged.
     */
    private fun loadScene() {
        if (to == null) {
            if (baseScene == null) {
                chooseBaseScene()
            }
            chooseNextScene()
        }
        if (to != null) {
            currentScene = to
            to = null
        } else {
            currentScene = baseScene
        }
        try {
            if (currentScene != null) {
                //如果是充电场景，创建充电场景，否则创建普通场景
                if (currentScene!!.iniScene.sceneType == SceneType.CHARGE.value) {
                    activeScene = ChargeScene(
                        sceneManager!!,
                        currentScene!!.iniScene, chargePending
                    )
                    chargePending = false
                } else {
                    activeScene = SceneObject(sceneManager!!
                        , currentScene!!.iniScene)
                    if (currentScene!!.iniScene.sceneType == SceneType.BASE.value) {
                        baseSceneSelected = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e("Scene", "loadScene is $e")
        }
    }

    /**
     * Expects videoKey as two comma-separated parts: "k1,k2" sets cipher keys k1 and k2 and
     * returns true, while "abc" has one part, so the keys are set to empty strings and false is
     * returned. A null videoKey throws from !! and lands in the Throwable branch, returning false
     * without touching the keys; changeRole aborts on false.
     */
    private fun loadVideoInfo(): Boolean {
        LogUtils.d("Scene", "loadVideoInfo")
        try {
            val keys = videoKey!!.split(",")
            if (keys.size == 2) {
                sceneManager?.setCipherKeys(keys[0], keys[1])
                return true
            }
            LogUtils.i("Scene", "loadVideoInfo: INVALID KEY FORMAT")
            sceneManager?.setCipherKeys("", "")
        } catch (e: FileNotFoundException) {
            sceneManager?.setCipherKeys("", "")
        } catch (e: Throwable) {
            LogUtils.e("Scene", "loadVideoInfo", e)
        }
        return false
    }

    /**
     * Public entry for all scene events; it forwards on the caller's thread without switching
     * threads.
     */
    fun onEvent(event: SceneEvent) {
        LogUtils.d("Scene", "scene receive EVENT:" + event.eventFlag)
        onEventThread(event)
    }

    private fun onEventThread(sceneMsg: SceneEvent) {
        // Everything is dropped until sceneInit finishes and while changeRole is rebuilding
        // sceneMap.
        if (changingRole || !initialized) {
            LogUtils.e("Scene", "scene onEventThread isChanging:" + changingRole +
                    " ,!isInit : " + !initialized)
            return
        }
        val eventFlag = sceneMsg.eventFlag
        if (eventFlag == EventConstants.systemEvent) {
            val msgObject = sceneMsg.eventData as TriggerEvent
            //暂停时，只处理亮屏和回到桌面的事件
            if (pause && (msgObject.phoneEventType != InteractionEventType.SCREENON
                        && msgObject.phoneEventType != InteractionEventType.BACKDESKTOP)
            ) {
                LogUtils.d("Scene", "暂停时，消息没有处理:" + msgObject.phoneEventType)
                return
            }
            onTriggerMessage(msgObject)
        } else if (eventFlag == "wallpaperChangeRole") {
            // jsonData is parsed as a role id; 0 means keep the current role, and a non-numeric
            // value throws NumberFormatException.
            var roleIdNew = sceneMsg.jsonData.toInt()
            if (roleIdNew == 0) {
                roleIdNew = roleId
            }
            SpUtils.init(context)
            UserData.refresh()
            UserData.setRoleID(roleIdNew)
            LogUtils.i(
                "Scene", "onEventThread 切换角色 移除每日切换状态:${sceneMsg.jsonData} , roleID : $roleId" +
                        " ,roleIdNew : $roleIdNew"
            )
            if (roleIdNew > 0) {
                changeRoleBySpId(roleIdNew)
            }
        } else if (eventFlag == "updateresstart") {
            //资源更新开始
            val roleIdNew = sceneMsg.jsonData.split(",")[0].toInt()
            val roleIdsp = UserData.getRoleID()
            LogUtils.d("Scene", "资源更新开始:" + roleIdNew + "==" + roleIdsp)
            if (roleIdNew != roleIdsp) {
                return
            }
            resUpdating = true
            //定时设置正常
            sceneManager?.timer?.schedule(2000L, false) {
               clearResUpdating()
            }
        } else if (eventFlag == "updateresfinish") {
            //资源更新完成
            val params = sceneMsg.jsonData.split(",")
            val roleIdNew = params[0].toInt()
            val roleIdsp = UserData.getRoleID()
            LogUtils.i("Scene", "资源更新完成:$params,$roleIdNew==$roleIdsp")
            if (roleIdNew != roleIdsp) {
                return
            }
            if (roleIdNew == 0) {
                LogUtils.e("Scene", "onEventThread: UPDATE_RES_FINISH roleId = 0")
                return
            }
            resUpdating = false
            when (params[1].toInt()) {
                // Modes 1 and 3 reload the role's resources and rebuild scenes once
                // ResManager.init reports ready.
                1, 3 -> {
                    LogUtils.i("Scene", "资源更新完成 mainThread changeRole ***********")
                    launch {
                        val ready = ResManager.init(
                            context, roleIdNew,
                            sceneManager
                        )
                        if (ready) {
                            reinitSceneOnResUpdate()
                        }
                    }
                }
                2 -> {
                    ResManager.setupResPaths(context, roleIdNew)
                    // With mode 2 the current scene keeps running unless it reports itself empty,
                    // in which case a new scene is picked and loaded right away.
                    if (activeScene != null && activeScene?.isSceneEmpty() == true) {
                        LogUtils.d("Scene", "update finish,scene is empty, refresh scene")
                        chooseNextScene(false)
                        loadScene()
                    }
                }
                else -> {}
            }
        } else if (eventFlag == "send_msg_to_bi_zhi") {
            triggerWallpaperPreview()
        } else if (eventFlag == "appRequestWallpapreScene") {
            val id = sceneMsg.jsonData.toInt()
            LogUtils.d("Scene", "小窗通知挂机表演场景:$id")
            val event = TriggerEvent(TriggerType.APPLOOKSCENE)
            // The delay field carries the scene id to preview, which dispatchTrigger matches
            // against sceneID.
            event.delay = id
            onTriggerMessage(event)
        } else if(eventFlag == "set_data_properties_from_server"){
            UserData.RefreshLimitData(sceneMsg.jsonData)
        }else if(eventFlag == "newRoleImage"){
            // Expects "a,b,group": the first two numbers go to UserData.addDlcs, and the third is
            // stored in pendingGroup and used at once to re-pick the base scene, then again on the
            // next screen-on.
            val params = sceneMsg.jsonData.split(",")
            LogUtils.e("TAG", "newRoleImage:$params")
            if(params.size < 3)
            {
                LogUtils.e("Scene", "newRoleImage param error:${sceneMsg.jsonData}")
            }
            else{
                UserData.addDlcs(params[0].toInt(), params[1].toInt())
                pendingGroup = params[2].toInt()
                chooseBaseScene(pendingGroup)
            }
        }
    }

    /**
     * changeRole rebuilds sceneMap and clears the active scene, so a FIRSTENTER scene is loaded
     * only when the screen is on; otherwise the wallpaper stays empty until a later trigger loads
     * one.
     */
    private suspend fun reinitSceneOnChangeRole(roleIdNew: Int) {
        withContext(Dispatchers.Main) {
            LogUtils.i("Scene", "changeRoleBySpId mainThread changeRole ***********")
            changeRole(roleIdNew)
            //切换角色的时候，需要判断当前手机是否是亮屏状态，如果是，需要加载对应的场景
            val pm = context.getSystemService(PowerManager::class.java)
            if (pm.isInteractive) {
                to = chooseScene(SceneType.FIRSTENTER, 0)
                loadScene()
            }
        }
    }

    private fun clearResUpdating(){
        resUpdating = false
    }

    /**
     * changeRole with no argument keeps the stored role and reloads its scene definitions before a
     * scene is picked by battery state.
     */
    private suspend fun reinitSceneOnResUpdate() {
        withContext(Dispatchers.Main) {
            //角色的资源准备完，可以开始udpate了
            changeRole()
            chooseNextScene(false)
            loadScene()
        }
    }

    /**
     * changeRole must run first because sceneInit chooses from the sceneMap it builds.
     */
    private suspend fun initRoleAndScene() {
        withContext(Dispatchers.Main) {
            changeRole()
            sceneInit()
        }
    }

    private fun hideScene(sceneObject: SceneObject) {
        sceneObject.destroyAnimation(true)
    }

    /**
     * Ignored during a role change or resource update, since those paths load scenes themselves.
     * An automatic exit re-picks by battery state before loading; otherwise loadScene uses
     * whatever `to` the triggers left.
     */
    private fun onExitAnimationEnd(param: SceneObject.AutoSceneInfo) {
        LogUtils.d("Scene", "场景销毁 sceneExitAnimationEnd：")
        if (changingRole || resUpdating) {
            return
        }
        if (param.isAuto) {
            chooseNextScene(false)
        }
        loadScene()
    }

    /**
     * In preview mode a nonzero previewSceneId is routed through the APPLOOKSCENE trigger, and
     * otherwise the scene is picked by battery state; live mode always starts with a FIRSTENTER
     * scene. initialized is set on both return paths so onEventThread starts accepting events.
     */
    private fun sceneInit() {
        chooseBaseScene()
        LogUtils.d("Scene", "sceneInit start:$previewMode")
        if (previewMode) {
            if (previewSceneId != 0) {
                val event = TriggerEvent(TriggerType.APPLOOKSCENE)
                event.delay = previewSceneId
                onTriggerMessage(event)
                initialized = true
                return
            }
            chooseNextScene(false)
        } else {
            to = chooseScene(SceneType.FIRSTENTER, 0)
        }
        loadScene()
        initialized = true
        LogUtils.d("Scene", "sceneinit finish==")
    }

    /**
     * resUpdating drops the trigger first. dispatchTrigger then gets the chance to pick a new
     * scene; a screen-on it leaves unhandled restarts the idle scene's exit (or loads one if none
     * exists), and any other trigger goes to the running scene.
     */
    private fun onTriggerMessage(msg: TriggerEvent) {
        if (resUpdating) {
            return
        }
        if (dispatchTrigger(msg)) {
            return
        }
        if (msg.phoneEventType == InteractionEventType.SCREENON) {
            LogUtils.d("Scene", "亮屏时没有触发其他场景，加载基础场景")
            if (activeScene != null) {
                // A scene that is still playing is not interrupted; the screen-on is simply
                // ignored.
                if (activeScene!!.isPlaying) {
                    return
                }
                activeScene?.destroyAnimation()
            } else {
                loadScene()
            }
            return
        }
        dispatchToScene(msg)
    }

    private fun dispatchToScene(msg: TriggerEvent) {
        if (activeScene != null) {
            activeScene!!.dispatchMessage(msg)
        }
    }

    /**
     * Called on return to the desktop. Priority is charging, then low battery, then base scene. It
     * only sets `to` and never loads; dispatchTrigger starts the switch.
     */
    private fun backDesktopChooseScene() {
        pendingGroup = 0
        //读取充电状态和电量状态
        val chargeInfo = BatteryHelper.getInstance().readChargeInfo(context)
        //获取当前活动场景的类型
        val activeType = activeScene?.sceneType
        LogUtils.d(
            "Scene", "backDesktopChooseScene判断是否充电:" +
                    chargeInfo.isCharging + ",preview=$preview"
        )
        if (preview) {
            preview = false
            return
        }
        // While charging, a new charge scene is chosen unless the active one is already an
        // unfinished charge scene; the cast is reached only when activeType is CHARGE.
        if (chargeInfo.isCharging) {
            if (activeType != SceneType.CHARGE ||
                (activeScene as ChargeScene).isFinished()
            ) {
                LogUtils.d("Scene", "backDesktopChooseScene 进入充电场景")
                to = chooseScene(SceneType.CHARGE, 0)
            }
            return
        } else if (chargeInfo.isLowPower) {
            if (activeType != SceneType.LOWPOWER) {
                LogUtils.d("Scene", "backDesktopChooseScenee 进入低电量场景")
                to = chooseScene(SceneType.LOWPOWER, 0)
            }
            return
        }

        // Leaving charge or low battery returns to baseScene. Otherwise, a running base scene is
        // swapped only when baseScene now has a different sceneID, e.g. after a newRoleImage group
        // change.
        if ((activeType == SceneType.CHARGE ||
                    activeType == SceneType.LOWPOWER)
        ) {
            LogUtils.d("Scene", "backDesktopChooseScenee 从其他场景返回基础场景")
            to = baseScene
        } else {
            //当前是基础场景，且与最新选出的基础场景不同时进行切换
            if (activeScene != null && baseScene != null &&
                activeScene?.iniScene?.sceneType == SceneType.BASE.value
            ) {
                if (activeScene?.iniScene?.sceneID != baseScene?.iniScene?.sceneID) {
                    LogUtils.d("TAG", "base scene change:${baseScene?.iniScene?.sceneID}")
                    to = baseScene
                }
            }
        }
    }

    /**
     * Returns true when the trigger was consumed. The check at the end also sees a `to` left by an
     * earlier trigger, so any pending scene makes it return true.
     */
    private fun dispatchTrigger(msg: TriggerEvent): Boolean {
        when (msg.triggerType) {
            TriggerType.PHONEEVENT -> {
                LogUtils.d("Scene", "事件触发手机事件：" + msg.phoneEventType)
                //当前场景处于大小开屏，则不能打断
                if (activeScene != null) {
                    if (activeScene?.sceneType == SceneType.FIRSTENTER) {
                        return true
                    }
                    if (activeScene?.sceneType == SceneType.BIGACT) {
                        return true
                    }
                }
                when (msg.phoneEventType) {
                    InteractionEventType.SCREENON -> {
                        // Re-picks the base scene from any pending group, then
                        // chooseNextScene(true) sets `to`, so screen-on usually ends in the switch
                        // logic below.
                        chooseBaseScene(pendingGroup)
                        pendingGroup = 0
                        chooseNextScene(true)
                    }
                    InteractionEventType.CHARGESTART -> {
                        LogUtils.d("Scene", "充电开始消息")
                        chargePending = true
                        to = chooseScene(SceneType.CHARGE, 0)
                    }
                    InteractionEventType.CHARGEEND -> {
                        LogUtils.d("Scene", "充电结束消息")
                        if (activeScene?.sceneType == SceneType.CHARGE) {
                            (activeScene as ChargeScene).stopCharge(true)
                        }
                    }
                    InteractionEventType.QUICKCHARGE -> {
                        LogUtils.d("Scene", "快充消息")
                        if (activeScene?.sceneType == SceneType.CHARGE) {
                            (activeScene as ChargeScene).playQuickCharge()
                        }
                    }
                    InteractionEventType.LOWPOWER-> {
                        // Low battery only replaces a base scene, not a charge or special scene.
                        if (activeScene?.sceneType == SceneType.BASE) {
                            to = chooseScene(SceneType.LOWPOWER, 0)
                        }
                    }
                    InteractionEventType.BACKDESKTOP->{
                        // offsetY carries why the desktop was left; events tagged ENTERAPP do not
                        // choose a scene.
                        if(msg.offsetY != InteractionEventType.ENTERAPP.value){
                            backDesktopChooseScene()
                        }
                    }
                    else -> {}
                }
            }
            TriggerType.PENDANT -> {
                triggerWallpaperPreview()
            }
            TriggerType.APPLOOKSCENE -> {
                LogUtils.d("Scene", "小窗预览:" + msg.delay)
                //找大场景中是否包含要预览的场景
                sceneMap[SceneType.BIGACT]?.firstOrNull { it.iniScene.sceneID == msg.delay }?.let {
                    to = it
                    LogUtils.d("Scene", "小窗预览找到大场景")
                }
                //找开屏中是否包含要预览的场景
                if (to == null) {
                    sceneMap[SceneType.OPENSCREEN]?.firstOrNull { it.iniScene.sceneID == msg.delay }?.let {
                        to = it
                        LogUtils.d("Scene", "小窗预览找到开屏场景")
                    }
                }
                if (to != null) {
                    preview = true
                }
            }
            else -> {}
        }
        // A playing scene keeps running and `to` waits for its later exit; an idle scene starts
        // its exit animation, and with no scene the target loads directly.
        if (to != null) {
            if (activeScene != null) {
                if (activeScene!!.isPlaying) {
                    return true
                }
                activeScene?.destroyAnimation()
            } else {
                loadScene()
            }
            return true
        }
        return false
    }

    /**
     * Cancels the main scope's Job and any coroutine still waiting on ResManager.init; a failure
     * to cancel is ignored.
     */
    private fun destroyScope() {
        try {
            cancel()
        } catch (e: Exception) {
            // 取消失败时忽略
        }
    }

    /**
     * changingRole blocks incoming events during the rebuild. roleId 0 keeps the stored role. If
     * the cipher keys cannot be set, it returns before resetting, so the old sceneMap and scenes
     * stay in place.
     */
    private fun changeRole(roleId: Int = 0, onDone: EventListener? = null) {
        LogUtils.d("Scene", "changeRole start")
        changingRole = true
        pendingGroup = 0
        if (roleId != 0) {
            this.roleId = roleId
        }
        UserData.setRoleID(this.roleId)
        SceneCdManager.reset()
        if (!loadVideoInfo()) {
            changingRole = false
            return
        }
        // resetScenes must come before clearing sceneMap so the running scene is destroyed and
        // unused elements are released.
        resetScenes()
        sceneMap.clear()
        if (ResManager.iniLoader != null) {
            val sections = ResManager.iniLoader!!.getSection(IniScene::class.java)
            if (sections != null) {
                sections.forEach { (_, value) ->
                    val iniScene = value as IniScene
                    // Only sections whose role id equals the current role are kept, grouped by
                    // their sceneType.
                    if (this.roleId == iniScene.getRoleID()) {
                        val type = SceneType.fromValue(iniScene.sceneType)
                        if (!sceneMap.containsKey(type)) {
                            sceneMap[type] = ArrayList()
                        }
                        sceneMap[type]?.add(SceneEntry(sceneManager!!, iniScene))
                    }
                }
            } else {
                LogUtils.w("Scene", "changeRole getDataMap iniSceneObject is null")
            }
        }

        LogUtils.d("Scene", "load scene rold id =" + this.roleId)
        changingRole = false
        // The overlay is created once per Scene and its element name is added to resKeys so later
        // resets keep it.
        if (pendant == null) {
            pendant = SceneOverlay(sceneManager!!)
            resKeys.add(pendant!!.getElementName())
        }
        //设置屏幕样式
        val changeColor = ResManager.iniLoader?.getById(
            this.roleId, IniSceneChangeColor::class.java
        )
        // A change-color entry with isWhite > 0 adds a fixed-color rectangle once and enables the
        // overlay shade; otherwise the rectangle and its key are removed.
        if (changeColor != null && changeColor.getIsWhite() > 0) {
            if (glowElement == null) {
                glowElement = RectElement(sceneManager!!, 134,
                    134, 136, 0.0f, 0.0f,
                    0.0f)
                resKeys.add(glowElement!!.elementName)
            }
            pendant?.setShadeEnabled(true)
        } else {
            resKeys.remove(glowElement?.elementName)
            glowElement?.remove()
            glowElement = null
            pendant?.setShadeEnabled(false)
        }
        onDone?.onEvent(null)
    }

    /**
     * A group with no showable base scene falls back to group 0. For example, group 3 with no
     * match retries group 0, and this.group then takes the chosen scene's own group.
     */
    private fun chooseBaseScene(group: Int = 0) {
        baseScene = chooseScene(SceneType.BASE, group)
        if (group > 0 && baseScene == null) {
            LogUtils.e("Scene", "basescene not found, group=$group")
            baseScene = chooseScene(SceneType.BASE, 0)
        }
        if (baseScene != null) {
            this.group = baseScene!!.iniScene.group
        } else {
            this.group = 0
        }
    }

    /**
     * Charging counts only when BatteryHelper does not report disconnected. When no charge or
     * low-battery scene can show, `to` becomes null and loadScene falls back to baseScene.
     */
    private fun chooseNextScene(force: Boolean = false) {
        //读取充电状态和电量状态
        val chargeInfo = BatteryHelper.getInstance().readChargeInfo(context)
        val charging = chargeInfo.isCharging && !BatteryHelper.disconnected
        LogUtils.d("Scene", "chooseNextScene判断是否充电:$charging")
        to = if (charging) {
            LogUtils.d("Scene", "choosenextscene 进入充电场景")
            chooseScene(SceneType.CHARGE, 0)
        } else if (chargeInfo.isLowPower) {
            LogUtils.d("Scene", "choosenextscene 进入低电量场景")
            chooseScene(SceneType.LOWPOWER, 0)
        } else {
            baseSceneSelected = force
            LogUtils.d("Scene", "choosenextscene 进入基础场景")
            baseScene
        }
    }

    /**
     * Weighted random pick among entries whose canShow(group) passes. With weights 2, 3 and 5 the
     * total is 10 and a draw of 4 is not below 2 but is below 2+3, so the second entry wins. An
     * empty list or a total weight of 0 logs each entry's state and returns null.
     */
    private fun chooseScene(type: SceneType, group: Int = 0): SceneEntry? {
        chooseList.clear()
        var totalWeight = 0
        sceneMap[type]?.forEach { entry ->
            if (entry.canShow(group)) {
                LogUtils.i("Scene", "chooseScene add=" + entry.iniScene.sceneID + "," + group)
                chooseList.add(entry)
                totalWeight += entry.iniScene.weight
            }
        }
        // 大表演场景不连续重复上一次的场景
        if (type == SceneType.BIGACT && chooseList.size > 1) {
            for (i in 0 until chooseList.size) {
                if (chooseList[i].iniScene.sceneID == bigActSceneId) {
                    totalWeight -= chooseList[i].iniScene.weight
                    chooseList.removeAt(i)
                    break
                }
            }
        }
        LogUtils.i(
            "Scene",
            "chooseTmpList.size=" + chooseList.size + ",weight=" + totalWeight
        )
        if (chooseList.size > 0 && totalWeight > 0) {
            val weight = SceneUtils.randomBetween(0, totalWeight - 1)
            var weightTmp = 0
            var item = chooseList[0]
            LogUtils.i("Scene", "场景选择:$type==" + item.iniScene.sceneID)
            for (i in chooseList.indices) {
                if (weight < weightTmp + chooseList[i].iniScene.weight) {
                    item = chooseList[i]
                    LogUtils.d("Scene", "场景选择:$type==" + item.iniScene.sceneID)
                    break
                }
                weightTmp += chooseList[i].iniScene.weight
            }
            return item
        } else {
            LogUtils.e("Scene", "场景选择为空====$type")
            LogUtils.e("Scene", "打印具体场景信息:")
            sceneMap[type]?.forEach{ scene->
                scene.logState()
            }
        }
        return null
    }

    /**
     * Destroys the running scene and clears every scene pointer; removeUnusedElements receives
     * resKeys so the overlay and glow elements are kept.
     */
    fun resetScenes() {
        if (activeScene != null) {
            activeScene!!.destroy(true)
        }
        activeScene = null
        to = null
        currentScene = null
        baseScene = null
        sceneManager?.removeUnusedElements(resKeys)
    }

    fun isDestroyed(): Boolean {
        return isDestroyed
    }

    fun isSceneEmpty(): Boolean {
        return activeScene == null
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun isBaseSceneSelected(): Boolean {
        return baseSceneSelected
    }

    fun isPause(): Boolean {
        return pause
    }

    /**
     * Coroutines are cancelled first, so pending resource loads do not resume after the manager is
     * destroyed; the receiver registered in init is unregistered last.
     */
    fun onDestroy() {
        LogUtils.d("Scene", "onDestroy:$roleId")
        destroyScope()
        isDestroyed = true
        sceneManager?.destroy()
        context.unregisterReceiver(wallpaperReceiver)
    }

    /**
     * true means visible: the manager resumes and pause is cleared; false pauses rendering and
     * sets pause.
     */
    fun onPauseChanged(pauseChanged: Boolean) {
        pause = !pauseChanged
        if (pauseChanged) {
            sceneManager?.resume()
            LogUtils.d("Scene", "场景resume end=$previewMode")
        } else {
            sceneManager?.pause()
            LogUtils.d("Scene", "场景pause end=$previewMode")
        }
    }

    /**
     * Stores the new key and reloads resources for the stored role; changeRole applies the key
     * through loadVideoInfo.
     */
    fun reInit(newVideoKey: String) {
        this.videoKey = newVideoKey
        launch{
            val ready = ResManager.init(
                context, UserData.getRoleID(),
                sceneManager
            )
            if (ready) {
                initRoleAndScene()
            }
        }
    }

    fun setVideoKey(newVideoKey: String) {
        this.videoKey = newVideoKey
    }

    fun getGroup(): Int {
        return group
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    /**
     * Returns -2 when a FIRSTENTER scene is active, -1 when no big act can show, and 0 otherwise.
     * A chosen big act is recorded in bigActSceneId and starts like a dispatchTrigger switch.
     */
    fun triggerWallpaperPreview(): Int {
        LogUtils.d("Scene", "触发壁纸大表演")
        //当前场景处于大小开屏，则不能打断
        var result: Int = 0
        if (activeScene != null) {
            result = if (activeScene!!.sceneType == SceneType.FIRSTENTER) {
                -2
            } else 0
        }
        if (result == 0) {
            to = chooseScene(SceneType.BIGACT, 0)

            if (to == null) {
                result = -1
            } else {
                bigActSceneId = to!!.iniScene.sceneID
            }
        }
        if (to != null) {
            if (activeScene != null) {
                if (activeScene!!.isPlaying) {
                    return result
                }
                activeScene?.destroyAnimation()
            } else {
                loadScene()
            }
        }
        return result
    }


    /**
     * Width and height are swapped so width never exceeds height, e.g. 2400x1080 becomes
     * 1080x2400. Once sceneManager reports sizeInitialized, later calls return early.
     */
    fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        LogUtils.d("Scene", "surfaceChanged")
        var w = width
        var h = height
        //保证宽高正常
        if (w > h) {
            val tmp = w
            w = h
            h = tmp
        }

        //设置屏幕宽高
        if (sceneManager!!.sizeInitialized) {
            return
        }
        LogUtils.d("Scene", "scene surfacechanged init")
        if (isSurfaceInvalid(holder)) {
            return
        }
        sceneManager?.setScreenSize(w, h)
        //通知渲染主线程有变化
        sceneManager?.renderer?.surfaceChanged(holder!!, format, w, h)
    }

    /**
     * The renderer gets the holder before surfaceCreated is called; an invalid holder is skipped.
     */
    fun onSurfaceCreated(holder: SurfaceHolder?) {
        LogUtils.d("Scene", "surfaceCreate:$roleId")
        if (isSurfaceInvalid(holder)) {
            return
        }
        sceneManager?.renderer!!.setSurface(holder!!)
        sceneManager?.renderer!!.surfaceCreated(holder)
    }

    /**
     * Renderer errors during teardown are logged rather than thrown to the caller.
     */
    fun onSurfaceDestroyed(holder: SurfaceHolder?) {
        LogUtils.d("Scene", "surfaceDestroyed:$roleId")
        if (isSurfaceInvalid(holder)) {
            return
        }

        try {
            sceneManager?.renderer?.surfaceDestroyed(holder!!)
        } catch (e: Exception) {
            LogUtils.e("Scene", "surfaceDestroy:", e)
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * The role switch runs only after ResManager.init reports the new role's resources ready.
     */
    fun changeRoleBySpId(roleIdNew: Int) {
        launch {
            //切换角色的时候，需要判断当前手机是否是亮屏状态，如果是，需要加载对应的场景
            val ready = ResManager.init(
                context, roleIdNew,
                sceneManager
            )
            if (ready) {
                reinitSceneOnChangeRole(roleIdNew)
            }
        }
    }

    /**
     * A holder counts as invalid when it is null, has no surface or its surface is not valid.
     */
    fun isSurfaceInvalid(holder: SurfaceHolder?): Boolean {
        if (holder == null) {
            LogUtils.e("Scene", "checkSurfaceIsNull: null")
            return true
        }
        if (holder.surface == null) {
            LogUtils.e("Scene", "checkSurfaceIsNull: surface null")
            return true
        }
        if (!holder.surface.isValid) {
            LogUtils.e("Scene", "checkSurfaceIsNull: not valid")
            return true
        }
        return false
    }

    /**
     * Wraps a trigger as a systemEvent so it passes the same role-change, init and pause checks as
     * other events.
     */
    fun onEvent(triggerMsgObject: TriggerEvent) {
        val sceneMsg = SceneEvent()
        sceneMsg.eventFlag = EventConstants.systemEvent
        sceneMsg.eventData = triggerMsgObject
        onEvent(sceneMsg)
    }

    fun isPreviewMode(): Boolean {
        return previewMode
    }

    fun getPendant(): SceneOverlay? {
        return pendant
    }

    fun getRoleId(): Int {
        return roleId
    }

    fun getEngine(): SceneManager? {
        return sceneManager
    }

    /**
     * A roleId of 0 is reported to the unrecoverable-error handler with a bundle naming "roleId",
     * and nothing loads. Otherwise resources load asynchronously before the first scene is chosen.
     */
    private fun initConfigFileAndStart() {
        if (roleId == 0) {
            sceneManager?.unrecoverableErrHandler?.accept(SceneException(
                InvalidParameterException("roleId is 0"),
                bundleOf("name" to "roleId")
            ))
            return
        }
        launch {
            val ready = ResManager.init(
                context,
                getRoleId(), sceneManager
            )
            if (ready) {
                // 更新资源,资源看上去应该没有问题，所以接下来直接走场景加载流程
                initRoleAndScene()
            }
        }
    }

    /**
     * Delegates to the main-dispatcher scope, tying every launch here to its Job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

}
