package com.wx.desktop.wallpaper.scene

import android.content.Context
import android.os.PowerManager
import android.view.SurfaceHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.logger.android.api.DeepOpenLogger
import com.wx.desktop.api.open.IOpenProvider
import com.wx.desktop.common.datacollection.CollectionHelper
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniSceneChangeColor
import com.wx.desktop.common.track.EventTracker
import com.wx.desktop.common.util.BatteryMonitor
import com.wx.desktop.common.util.PendantSettings
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.event.Event
import com.wx.desktop.core.event.EventListener
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.EventUtils
import com.wx.desktop.core.utils.TextUtil
import com.wx.desktop.wallpaper.WallpaperHelper
import com.wx.desktop.wallpaper.datacollect.DataCollect
import com.wx.desktop.wallpaper.engine.element.WhiteElement
import com.wx.desktop.wallpaper.model.WallpaperModel
import com.wx.desktop.wallpaper.renderer.SceneManager
import com.wx.desktop.wallpaper.scene.constant.InteractionEventType
import com.wx.desktop.wallpaper.scene.constant.SceneConstants
import com.wx.desktop.wallpaper.scene.constant.SceneEventFlags
import com.wx.desktop.wallpaper.scene.constant.SceneEventKeys
import com.wx.desktop.wallpaper.scene.constant.SceneType
import com.wx.desktop.wallpaper.scene.constant.TriggerType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *场景类 包含渲染引擎的各种监听和事件处理
 * 切换角色流程分以下几步：
 *      1. 切换角色: 切换角色时候需要根据角色id确定资源包
 *      2. 清除场景
 *      3. 保存不同场景的IniScene到临时变量
 */
class Scene(val context: Context, val isPreview: Boolean) {

    companion object {
        private const val TAG = "Scene"

        /**
         * Held in the companion, so one flag is shared by every Scene instance, preview included.
         * While it is true, handleTrigger and handleExitAnimationEnd return early. It is set by
         * the updateresstart and videoInfoUpdateStart events and cleared by their finish events or
         * by a task posted on the engine handler.
         */
        @JvmField
        var resUpdating = false
    }
    /**
     * 是否已经销毁
     */
    var destroyed = false
        /**
         * Set to true only by release.
         */
        private set

    /**
     * Takes the next argument of chooseNextScene when that method falls to the base-scene branch,
     * which is true only on the screen-on path. It is cleared again when createCurrentScene builds
     * a BASE-type scene.
     */
    var baseSceneFlag = false
        private set

    /**
     * 开放服务
     */
    private var openProvider: IOpenProvider? = null

    /**
     * 获取视频密钥的请求
     */
    private var secKeyDisposable: Disposable? = null

    /**
     * 场景是否初始化完成
     */
    private var _initialized = false

    /**
     * 下一个场景 用于随机场景的临时变量
     */
    private var nextScene: SceneEntry? = null

    /**
     * 正在播放的场景
     */
    private var playingScene: SceneEntry? = null

    // 当前激活的场景
    private var activeScene: BaseScene? = null

    // 基础场景
    private var baseScene: SceneEntry? = null

    // 背景
    var backgroundElement: BackgroundElement? = null
        private set

    /**
     * Role whose scenes fill scenesByType. changeRole sets it from the cached preview string or
     * from WallpaperModel, and it is passed to the open provider after a role start.
     */
    var roleId = 0
        private set  // 当前的roleId

    /**
     * Mirrors visibility; while it is true, handleEvent drops every TRIGGER message except
     * SCREENON and BACKDESKTOP.
     */
    var isPaused = false
        private set

    /**
     * Set by a CHARGESTART trigger and consumed by the next ChargeScene that createCurrentScene
     * builds, which passes it in and then resets it to false.
     */
    private var chargeStarted = false
    /**
     * Scene id taken from the second field of the cached preview string. When it is non-zero in
     * preview mode, startScene plays it through an APPLOOKSCENE trigger instead of the normal
     * choice.
     */
    private var previewSceneId = 0

    /**
     * 场景是否初始化完成
     */
    val isInitialized: Boolean
        get() = _initialized

    /**
     * 当前场景是否为空
     */
    val isSceneEmpty: Boolean
        get() = activeScene == null

    /**
     * 上次激活的时间
     */
    private var lastActiveTime = 0L

    /**
     * True while changeRole runs; handleEvent and handleExitAnimationEnd ignore input while it is
     * set.
     */
    private var changingRole = false
    /**
     * Created only when the role's IniSceneChangeColor has isWhite > 0. Its name is tracked in
     * elementIds so that clearScene removes it from the engine.
     */
    private var whiteElement: WhiteElement? = null
    /**
     * Set when an APPLOOKSCENE trigger finds its scene. The next BACKDESKTOP consumes it and skips
     * scene choice once, so returning to the desktop does not replace the previewed scene.
     */
    private var previewPending = false

    /**
     * 上次选中的大表演场景id，下次选择大表演时排除
     */
    private var bigActSceneId = 0

    /**
     * 当前基础场景的分组，没有基础场景时为0
     */
    var group = 0
        /**
         * Updated only by chooseBaseScene, from the chosen base entry's group.
         */
        private set

    /**
     * 待处理的分组
     */
    private var pendingGroup = 0

    /**
     * 筛选后的场景列表
     */
    private var candidateScenes: MutableList<SceneEntry> = ArrayList()

    /**
     * 元素名称
     */
    private val elementIds = HashSet<String>()

    /**
     * 当前角色按类型分类的场景
     */
    private val scenesByType = linkedMapOf<SceneType, ArrayList<SceneEntry>>()

    /**
     * 触发消息的 EventListener
     */
    private val triggerListener = EventListener { event -> onTriggerMessage(event) }

    /**
     * 场景就绪的 EventListener
     */
    private val sceneListener = EventListener { event -> onSceneReady(event) }

    /**
     * 退出的 EventListener
     */
    private val exitListener = EventListener { event -> onExitAnimation(event) }

    /**
     * 引擎
     */
    val engine: SceneManager?

    init {
        // Model data is loaded and preview mode set before SceneManager is built, and the engine
        // must exist before this object registers with it and with EventBus.
        WallpaperModel.load()
        SceneConfig.setPreview(isPreview)
        engine = SceneManager(context, SceneConstants.videoDir, SceneConstants.configDir)

        engine?.register(this)
        // 注册EventBus
        EventBus.getDefault().register(this)
        PendantSettings.setDailyRoleSwitched(false)

        // Engine listeners are added on the main dispatcher, so trigger, scene-ready and exit
        // handling run there. The first changeRole and startScene also run on main, either at once
        // or after WallpaperManager reports that loading has finished.
        GlobalScope.launch(Dispatchers.Main) {
            // 注册引擎事件
            engine?.eventDispatcher()?.addListener(SceneEventKeys.trigger, triggerListener)
            engine?.eventDispatcher()?.addListener(SceneEventKeys.sceneReady, sceneListener)
            engine?.eventDispatcher()?.addListener(SceneEventKeys.exitAnimationEnd, exitListener)

            DeepOpenLogger.info(TAG, "init mainThread changeRole isLoadFinish : "
                    + WallpaperManager.isLoadFinish())
            // Without loaded data, changeRole would find no IniScene entries, so the start waits
            // for runAfterLoad and then hops back to the main thread.
            if (WallpaperManager.isLoadFinish()) {
                changeRole()
                startScene()
            } else {
                // 加载完成后在主线程切换角色
                WallpaperManager.runAfterLoad {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        DeepOpenLogger.info(TAG, "init mainThread changeRole ***********")
                        changeRole()
                        startScene()
                    }
                }
            }
        }
    }

    /**
     * 角色锁
     */
    private val roleMutex = Mutex()

    /**
     * 在主线程重新启动
     */
    private fun postRestartAfterKey(){
        AndroidSchedulers.mainThread().scheduleDirect {
            restartAfterKey()
        }
    }

    /**
     * 密钥更新后切换角色并重新初始化场景
     */
    private fun restartAfterKey() {
        DeepOpenLogger.info(TAG, "fetchVideoDecryptSecByIdAndRestart mainThread changeRole ***********")
        // Repeats the two-step start from init once the fetched key is saved; this time changeRole
        // finds the key and goes on to rebuild the scenes.
        changeRole()
        startScene()
    }

    private fun reloadRoleAfterKey(rId: Int) {
        WallpaperManager.reloadRole(context, rId)
    }

    /**
     * 处理触发器消息
     */
    private fun handleTrigger(trigger: TriggerMsgObject) {
        // 资源更新中的时候不处理trigger
        if (resUpdating) return
        // handleTriggerMessage returns true when it consumed the trigger, either by queuing a
        // nextScene or by ignoring it during FIRSTENTER or BIGACT. Only unconsumed triggers reach
        // the fallbacks below.
        if (handleTriggerMessage(trigger)) {
            return
        }
        // A SCREENON that queued no nextScene still needs something on screen. An active scene is
        // asked to exit so the exit-end path rebuilds it; with no active scene, the current scene
        // is created directly.
        if (trigger.eventType === InteractionEventType.SCREENON) {
            // 亮屏时没有触发其他场景 加载基础场景
            DeepOpenLogger.debug(TAG, "亮屏时没有触发其他场景，加载基础场景")
            if (activeScene != null) {
                //当前处于退场动画时，等待退场结束后再播放基础场景
                if (activeScene!!.isFinished) return
                activeScene?.exit()
            } else {
                createCurrentScene()
            }
        } else {
            // Other unconsumed triggers go to the active scene's own dispatch; with no active
            // scene they are dropped.
            dispatchToActiveScene(trigger)
        }
    }

    private fun dispatchToActiveScene(trigger: TriggerMsgObject) {
        activeScene?.dispatch(trigger)
    }

    private fun handleTriggerMessage(message: TriggerMsgObject): Boolean {
        // 触发器机制的调用 触发场景的切换
        when (message.triggerType) {
            // Phone events are ignored while the first-enter or big-act scene plays. Returning
            // true also keeps them from reaching the active scene's dispatch.
            TriggerType.PHONEEVENT -> {
                DeepOpenLogger.debug(TAG, "事件触发手机事件：" + message.eventType)
                if (activeScene != null) {
                    // 首次进入 不受打扰
                    if (activeScene?.sceneType == SceneType.FIRSTENTER) {
                        return true
                    }
                    // 大表演中 不受打扰
                    else if (activeScene?.sceneType == SceneType.BIGACT) {
                        return true
                    }
                }
                when (message.eventType) {
                    InteractionEventType.SCREENON -> {
                        // Screen-on applies any group left by a newRoleImage event once, clears
                        // it, and then picks by battery state with baseSceneFlag set for the base
                        // branch.
                        chooseBaseScene(pendingGroup)
                        pendingGroup = 0
                        chooseNextScene(true)
                    }

                    InteractionEventType.CHARGESTART -> {
                        // 开始充电
                        DeepOpenLogger.debug(TAG, "充电开始消息")
                        chargeStarted = true
                        // The charge scene is queued now; chargeStarted is handed to the
                        // ChargeScene when createCurrentScene builds it.
                        nextScene = chooseScene(SceneType.CHARGE, 0)
                    }

                    InteractionEventType.CHARGEEND -> {
                        // 充电结束
                        DeepOpenLogger.debug(TAG, "充电结束消息")
                        // End and quick charge act only on a running ChargeScene. Otherwise
                        // nothing is queued, and the trigger falls through to the active scene's
                        // dispatch.
                        if (activeScene?.sceneType == SceneType.CHARGE) {
                            (activeScene as ChargeScene).endCharge(true)
                        }
                    }

                    InteractionEventType.QUICKCHARGE -> {
                        // 开始快充
                        DeepOpenLogger.debug(TAG, "快充消息")
                        if (activeScene?.sceneType == SceneType.CHARGE) {
                            (activeScene as ChargeScene).enterQuickCharge()
                        }
                    }

                    InteractionEventType.LOWPOWER -> {
                        // Low power replaces only a base scene, so it does not cut into charge or
                        // other special scenes.
                        if (activeScene?.sceneType == SceneType.BASE) {
                            nextScene = chooseScene(SceneType.LOWPOWER, 0)
                        }
                    }

                    InteractionEventType.BACKDESKTOP ->
                        //如果当前进入桌面是快速进入场景后返回，则不需要选择场景
                        if (message.sourceEventType != InteractionEventType.ENTERAPP.value) {
                            chooseSceneOnBackDesktop()
                        }

                    else -> {
                    }
                }
            }

            TriggerType.PENDANT -> {
                // ret is reported back as bigActResult: 0 when a big act was queued, -2 while the
                // first-enter scene plays, and -1 when chooseScene found no BIGACT entry.
                var ret = 0
                if (activeScene != null && activeScene?.sceneType == SceneType.FIRSTENTER) {
                    ret = -2
                } else {
                    // 挂机
                    nextScene = chooseScene(SceneType.BIGACT, 0)
                    if (nextScene != null) {
                        // Remembering the chosen id lets chooseScene leave it out the next time,
                        // as long as more than one candidate remains.
                        bigActSceneId = nextScene!!.scene.sceneID
                    } else {
                        ret = -1
                    }
                }
                val eventActionBaen = EventActionBaen()
                eventActionBaen.eventFlag = "bigActResult"
                eventActionBaen.jsonData = ret.toString()
                EventUtils.sendEvent(context, eventActionBaen)
                DeepOpenLogger.debug(TAG, "挂件通知大表演:$ret")
            }

            TriggerType.APPLOOKSCENE -> {
                DeepOpenLogger.debug(TAG, "小窝预览:" + message.sceneId)
                // The requested id is searched first among BIGACT entries and then among
                // OPENSCREEN entries. An id found in neither list queues nothing new.
                val list = scenesByType[SceneType.BIGACT]
                if (list != null) {
                    for (scene in list) {
                        if (scene.scene.sceneID == message.sceneId) {
                            nextScene = scene
                            DeepOpenLogger.debug(TAG, "小窝预览找到大场景")
                            break
                        }
                    }
                }
                if (nextScene == null) {
                    val openScreenScenes = scenesByType[SceneType.OPENSCREEN]
                    if (openScreenScenes != null) {
                        for (scene in openScreenScenes) {
                            if (scene.scene.sceneID == message.sceneId) {
                                nextScene = scene
                                DeepOpenLogger.debug(TAG, "小窝预览找到开屏场景")
                                break
                            }
                        }
                    }
                }
                if (nextScene != null) {
                    previewPending = true
                }
            }

            else -> {
            }
        }
        // Shared tail for every branch: a queued nextScene is shown by exiting the active scene,
        // whose exit-animation-end event leads to createCurrentScene. A scene that is already
        // finishing is left to end. With nothing active, the scene is built at once.
        if (nextScene != null) {
            if (activeScene != null) {
                if (activeScene!!.isFinished) return true
                activeScene?.exit()
            } else {
                createCurrentScene()
            }
            return true
        }
        return false
    }

    /**
     * Uses the openProvider field when it is set; otherwise it looks up IOpenProvider through
     * ARouter on each access.
     */
    private val moduleProvider: IOpenProvider?
        get() = openProvider ?: ARouter.getInstance().navigation(IOpenProvider::class.java)

    /**
     * 退出当前切换至桌面时
     */
    private fun chooseSceneOnBackDesktop() {
        // Returning to the desktop cancels any pending group from newRoleImage.
        pendingGroup = 0
        val batteryStatusInfo = BatteryMonitor.getInstance().getBatteryInfo(context)
        val sceneType = activeScene?.sceneType
        DeepOpenLogger.debug(TAG, "backDesktopChooseScene判断是否充电:${batteryStatusInfo.isCharge},preview=$previewPending")
        // One return after a preview is swallowed here so that the previewed scene keeps playing.
        if (previewPending) {
            previewPending = false
            return
        }
        // Charging is checked before low power. An active ChargeScene is replaced only after it
        // reports isEnded.
        if (batteryStatusInfo.isCharge) {
            //如果当前是充电场景，则不需要重复进入充电场景
            if (sceneType == SceneType.CHARGE) {
                if ((activeScene as ChargeScene).isEnded) {
                    //结束了，则能重新进入
                    DeepOpenLogger.debug(TAG, "backDesktopChooseScene 进入充电场景")
                    nextScene = chooseScene(SceneType.CHARGE, 0)
                }
            } else {
                DeepOpenLogger.debug(TAG, "backDesktopChooseScene 进入充电场景")
                nextScene = chooseScene(SceneType.CHARGE, 0)
            }
        } else if (batteryStatusInfo.isLowPower) {
            if (sceneType != SceneType.LOWPOWER) {
                //如果当前是低电量场景，则不需要重复进入低电量场景
                DeepOpenLogger.debug(TAG, "backDesktopChooseScenee 进入低电量场景")
                nextScene = chooseScene(SceneType.LOWPOWER, 0)
            }
        } else if (sceneType == SceneType.CHARGE || sceneType == SceneType.LOWPOWER) {
            DeepOpenLogger.debug(TAG, "backDesktopChooseScenee 从其他场景返回基础场景")
            nextScene = baseScene
        } else if (activeScene != null && baseScene != null) {
            //当前的基础场景和上次启动的基础场景不一致时，才切换
            if (activeScene?.iniScene?.sceneType == SceneType.BASE.value
                && activeScene?.iniScene?.sceneID != baseScene?.scene?.sceneID) {
                // A base scene chosen since the current one started, for example by newRoleImage,
                // replaces the playing base scene only when the two scene ids differ.
                DeepOpenLogger.debug("TAG", "base scene change:" + baseScene?.scene?.sceneID)
                nextScene = baseScene
            }
        }
    }

    private fun onSceneReady(event: Event) {
        enterScene(event.data as BaseScene)
    }

    /**
     * 切换角色
     * 从配置文件中读取当前要使用的角色id，把用到的场景从保存在内存中的ini列表中读取到scenesByType
     */
    private fun changeRole(changed: EventListener? = null) {
        DeepOpenLogger.debug(TAG, "changeRole start")
        // changingRole blocks handleEvent and exit-end handling until this method reaches its end.
        changingRole = true
        pendingGroup = 0
        // 获取缓存中的小窝预览信息
        val wallpaperPreview = PendantSettings.getWallpaperPreview()
        DeepOpenLogger.debug(TAG, "getWallpaperPreview:$wallpaperPreview")
        var rid = 0
        // The preview string is read as "roleId,sceneId": for example, "5,102" gives rid 5 and
        // previewSceneId 102. A single field sets only the role, and a non-numeric field throws
        // NumberFormatException.
        if (!TextUtil.isEmpty(wallpaperPreview)) {
            val split: List<String> = wallpaperPreview.split(",")
            rid = split[0].toInt()
            if (split.size > 1) {
                previewSceneId = split[1].toInt()
            }
        }
        // A missing or non-positive preview role falls back to the role stored in WallpaperModel.
        if (rid <= 0) {
            rid = WallpaperModel.getRoleId()
        }
        roleId = rid

        WallpaperModel.setRoleId(rid)

        // Config and played-video data are reset before the key check so that they match the new
        // role.
        SceneConfig.reset()
        DataCollect.loadPlayedVideos()
        // 获取解密视频所用密码
        if (!loadVideoInfo()) {
            // loadVideoInfo获取不到密码后面不继续执行了, 从网络获取密码成功后会重试
            return
        }

        // Reached only with a valid key. On the early return above, changingRole stays true and
        // the old scene lists remain until a successful fetchVideoDecryptKey reruns changeRole.
        RoleDataManager.clear()
        CollectionHelper.reset()
        // clearScene also disposes any running key request and drops the base and next entries, so
        // both must be chosen again after the lists are refilled.
        clearScene() // 清空所有场景

        scenesByType.clear()
        // Only entries whose roleID matches are kept, grouped by SceneType into lists created on
        // first use. If the ini store is not loaded, the lists stay empty and chooseScene returns
        // null for every type.
        if (WallpaperManager.getIniStore()!!.isLoaded) {
            val map = WallpaperManager.getIniStore()!!.getAll(IniScene::class.java)
            if (map != null) {
                for ((_, value) in map) {
                    val scene = value as IniScene
                    if (roleId == scene.roleID) {
                        // 过滤掉不相关的角色场景数据
                        val st = SceneType.fromValue(scene.sceneType)
                        // 区分场景类型
                        if (!scenesByType.containsKey(st)) {
                            scenesByType[st] = ArrayList()
                        }
                        val typeScenes = scenesByType[st] ?: continue
                        typeScenes.add(SceneEntry(engine!!, scene)) // 将场景加入到播放列表中
                    }
                }
            } else {
                DeepOpenLogger.warn(TAG, "changeRole getDataMap iniSceneObject is null")
            }
        }
        DeepOpenLogger.debug(TAG, "load scene rold id =$roleId")
        changingRole = false
        // The background element is created once per Scene, and its name is recorded so that
        // clearScene can remove it.
        if (backgroundElement == null) {
            backgroundElement = BackgroundElement(engine!!)
            elementIds.add(backgroundElement!!.getName())
        }
        // isWhite > 0 in the role's IniSceneChangeColor adds the WhiteElement and shows the
        // background. Otherwise the white element is removed from the engine and from elementIds,
        // and the background is hidden.
        val slow = WallpaperManager.getIniStore()?.get(roleId, IniSceneChangeColor::class.java)
        if (slow != null && slow.isWhite > 0) {
            if (whiteElement == null) {
                whiteElement = WhiteElement(
                    engine!!,
                    134,
                    134,
                    136,
                    0f,
                    0f,
                    0f
                )
                elementIds.add(
                    whiteElement!!.getElementName())
            }
            backgroundElement?.setVisible(true)
        } else {
            whiteElement?.getElementName()?.let { elementIds.remove(it) }
            whiteElement?.remove()
            whiteElement = null
            backgroundElement?.setVisible(false)
        }
        // The optional callback runs only after a full role load, with a null event.
        if (changed != null) {
            changed.onEvent(null)
        }
    }

    private fun onExitAnimation(event: Event) {
        handleExitAnimationEnd(event.data as BaseScene.ExitAnimationEndParam)
    }

    private fun onTriggerMessage(event: Event) {
        handleTrigger(event.data as TriggerMsgObject)
    }

    /**
     * 创建显示的场景
     */
    private fun createCurrentScene() {
        // 没有下一个场景时重新选择
        if (nextScene == null) {
            // With nothing queued, a base scene is chosen if none exists, and then chooseNextScene
            // picks charge, low power or base by battery state.
            if (baseScene == null) {
                chooseBaseScene(0)
            }
            chooseNextScene(false)
        }
        // 创建当前场景
        if (nextScene != null) {
            // nextScene is consumed here, so each queued choice plays once; if nothing was chosen,
            // the base scene plays.
            playingScene = nextScene
            nextScene = null
        } else {
            playingScene = baseScene
        }

        if (playingScene != null) {
            val scene = playingScene!!.scene
            // Charge entries become a ChargeScene that takes the pending chargeStarted flag;
            // entries of every other type become a BaseScene.
            if (scene.sceneType == SceneType.CHARGE.value) {
                activeScene = ChargeScene(engine!!, scene, chargeStarted)
                chargeStarted = false
            } else {
                activeScene = BaseScene(engine!!, scene)
                if (scene.sceneType == SceneType.BASE.value) {
                    baseSceneFlag = false
                }
            }
        }
    }

    /**
     * 获取加密视频解密所需密码
     */
    private fun loadVideoInfo(): Boolean {
        DeepOpenLogger.debug(TAG, "loadVideoInfo")
        var ok = false
        try {
            // The stored key text must split into exactly two comma fields, which are passed to
            // setVideoKey. Any other count clears the engine key and returns false without
            // starting a fetch.
            val key: String = WallpaperHelper.getSecKeyAndIv(context, roleId)
            val infos = key.split(",")
            if (infos.size == 2) {
                engine?.setVideoKey(infos[0], infos[1])
                ok = true
            } else {
                DeepOpenLogger.info(TAG, "loadVideoInfo: INVALID KEY FORMAT")
                engine?.setVideoKey("", "")
            }
        } catch (e: FileNotFoundException) {
            // A missing key file clears the engine key and starts a network fetch. Other errors
            // are logged and also start a fetch, and both paths return false so that changeRole
            // stops.
            engine?.setVideoKey("", "")
            fetchVideoDecryptKey(roleId)
        } catch (t: Throwable) {
            DeepOpenLogger.exception(TAG, "loadVideoInfo", t)
            fetchVideoDecryptKey(roleId)
        }
        return ok
    }

    /**
     * 根据配置切换角色并播放
     */
    private fun changeRoleBySpIdOnMain() {
        // Runs on main after the io reload: it calls changeRole, syncs the role provider from the
        // stored sp role id, and informs the open provider.
        GlobalScope.launch(Dispatchers.Main) {
            DeepOpenLogger.info("Scene", "changeRoleBySpId mainThread changeRole ***********")
            changeRole()

            ContextUtil.getInstance().getRoleProvider().setRoleId(
                PendantSettings.getSpRoleId()
            )

            moduleProvider?.onRoleChanged(roleId)

            // 亮屏可交互时才重新选择场景
            val pw: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Scenes are rebuilt with a FIRSTENTER entry only while the screen is interactive;
            // otherwise nothing plays until a later trigger creates a scene.
            if (pw.isInteractive) {
                nextScene = chooseScene(SceneType.FIRSTENTER, 0)
                createCurrentScene()
            }
        }
    }

    private fun handleEvent(eventActionBaen: EventActionBaen) {
        // Every EventBus message is dropped until startScene has set _initialized, and also while
        // a role change is in progress.
        if (changingRole || !_initialized) {
            DeepOpenLogger.error(
                TAG,
                "scene onEventThread isChanging:" + changingRole + " ,!isInit : " + !_initialized
            )
            return
        }
        when (eventActionBaen.eventFlag) {
            SceneEventFlags.TRIGGER -> {
                val msg: TriggerMsgObject = eventActionBaen.eventData as TriggerMsgObject
                if (isPaused) {
                    val event = msg.eventType
                    if (event !== InteractionEventType.SCREENON && event !== InteractionEventType.BACKDESKTOP) {
                        DeepOpenLogger.debug(TAG, "暂停时，消息没有处理:$event")
                        return
                    }
                }
                handleTrigger(msg)
            }

            "wallpaperChangeRole" -> {
                // 移除每日切换状态
                PendantSettings.setDailyRoleSwitched(false)
                // 切换角色
                var rid = eventActionBaen.jsonData.toInt()
                // jsonData "0" means reload the current role; a negative id queues nothing.
                if (rid == 0) {
                    rid = roleId
                }
                DeepOpenLogger.info(TAG, "onEventThread 切换角色 移除每日切换状态:" + eventActionBaen.jsonData + " , roleID : " + roleId + " ,roleIdNew : " + rid)
                if (rid > 0) {
                    PendantSettings.setSpRoleId(rid.toString())
                    // The id is stored before the reload so that PendantSettings already holds it
                    // when changeRoleBySpIdOnMain reads it.
                    postChangeRoleById(rid.toString())
                }
            }

            "updateresstart" -> {
                // jsonData starts with a role id; events for any role other than the current one
                // are ignored.
                val strings: List<String> = eventActionBaen.jsonData.split(",")
                val tmpid = strings[0].toInt()
                val curid = WallpaperModel.getRoleId()
                DeepOpenLogger.debug(TAG, "资源更新开始:" + tmpid + "==" + curid)
                if (tmpid != curid) {
                    return
                }
                // Triggers and exit handling pause until updateresfinish arrives or the delayed
                // engine task clears the flag.
                resUpdating = true
                engine?.handler()?.postDelayed(2000L, false) {
                    finishResUpdate()
                }
            }

            "updateresfinish" -> {
                // jsonData is "roleId,mode", for example "5,1". Modes 1 and 3 reload the role on
                // io and rebuild through changeRole on main after loading. Mode 2 refreshes in
                // place and rebuilds only when the active scene is empty. Any other mode only
                // clears resUpdating.
                val strings: List<String> = eventActionBaen.jsonData.split(",")
                val tmpid = strings[0].toInt()
                val curid = WallpaperModel.getRoleId()
                DeepOpenLogger.info(TAG, "资源更新完成:" + strings + "," + tmpid + "==" + curid)
                if (tmpid != curid) {
                    return
                }
                resUpdating = false
                when (strings[1].toInt()) {
                    1, 3 -> {
                        //壁纸数据更新放到子线程操作，数据更新完成回到主线程重新选择场景
                        WallpaperManager.runAfterLoad {
                            postResUpdateFinish()
                        }
                        Schedulers.io().scheduleDirect {
                            changeRoleAfterUpdate(tmpid)
                        }
                    }
                    2 -> {
                        WallpaperManager.refreshRole(context, tmpid)
                        if (activeScene != null && activeScene!!.isEmpty) {
                            DeepOpenLogger.debug(TAG, "update finish,scene is empty, refresh scene")
                            chooseNextScene(false)
                            createCurrentScene()
                        }
                    }
                    else -> {
                    }
                }
            }

            "send_msg_to_bi_zhi" -> {
                triggerPendantShow()
            }

            "appRequestWallpapreScene" -> {
                // A scene id from the app is routed as an APPLOOKSCENE trigger, the same path
                // startScene uses for a preview.
                val sceneId = eventActionBaen.jsonData.toInt()
                DeepOpenLogger.debug(TAG, "小窝通知挂机表演场景:$sceneId")
                val trigger = TriggerMsgObject(TriggerType.APPLOOKSCENE)
                trigger.sceneId = sceneId
                handleTrigger(trigger)
            }

            "set_data_properties_from_server" -> {
                WallpaperModel.loadServerProperties()
            }

            "account_logout" -> {
                WallpaperHelper.onAccountLogout(context)
            }

            "videoInfoUpdateStart" -> {
                val tmpid = eventActionBaen.jsonData.toInt()
                val curid = WallpaperModel.getRoleId()
                DeepOpenLogger.info(TAG, "video info refresh:" + tmpid + "==" + curid)
                if (tmpid != curid) {
                    return
                }
                // Same guard as updateresstart, with a longer delay. The finish event reloads the
                // key through loadVideoInfo before it clears the flag.
                resUpdating = true
                engine?.handler()?.postDelayed(3000L, false) {
                    finishVideoInfoUpdate()
                }
            }

            "videoInfoUpdateFinish" -> {
                val tmpid = eventActionBaen.jsonData.toInt()
                val curid = WallpaperModel.getRoleId()
                DeepOpenLogger.debug(TAG, "video info refresh finish:" + tmpid + "==" + curid)
                if (tmpid != curid) {
                    return
                }
                loadVideoInfo()
                resUpdating = false
            }

            "newRoleImage" -> {
                val strings: List<String> = eventActionBaen.jsonData.split(",")
                DeepOpenLogger.error("TAG", "newRoleImage:$strings")
                // jsonData needs at least three fields. The first two go to setRoleImage; the
                // third becomes pendingGroup, which chooseBaseScene uses now and the next SCREENON
                // applies again.
                if (strings.size < 3) {
                    DeepOpenLogger.error(TAG, "newRoleImage param error:" + eventActionBaen.jsonData)
                    return
                }
                WallpaperModel.setRoleImage(strings[0].toInt(), strings[1].toInt())
                pendingGroup = strings[2].toInt()
                chooseBaseScene(pendingGroup)
            }

            else -> {
            }
        }
    }

    private fun postResUpdateFinish() {
        AndroidSchedulers.mainThread().scheduleDirect {
            onResUpdateFinishOnMain()
        }
    }

    private fun onResUpdateFinishOnMain() {
        DeepOpenLogger.info(TAG, "资源更新完成 mainThread changeRole ***********")
        // changeRole clears every scene, so a next scene is picked and created right after the
        // role is rebuilt.
        changeRole()
        chooseNextScene(false)
        createCurrentScene()
    }

    private fun chooseBaseScene(pendingGroup: Int) {
        baseScene = chooseScene(SceneType.BASE, pendingGroup)
        // If a requested group has no matching BASE entry, the choice is retried with group 0.
        // group then records the chosen entry's group, or 0 when there is none.
        if (pendingGroup > 0 && baseScene == null) {
            //如果指定分组的场景没匹配到，随机到一个不指定分组的场景
            DeepOpenLogger.error(TAG, "basescene not found, group=$pendingGroup")
            baseScene = chooseScene(SceneType.BASE, 0)
        }
        group = baseScene?.scene?.group ?: 0
    }

    /**
     * 资源更新完成后切换角色
     */
    private fun changeRoleAfterUpdate(tmpid: Int) {
        WallpaperManager.reloadRole(context, tmpid)
    }

    private fun finishVideoInfoUpdate() {
        resUpdating = false
    }

    /**
     * 根据电池状态选择下一个场景
     *
     * @param next 选择基础场景时设置的baseSceneFlag
     */
    private fun chooseNextScene(next: Boolean) {
        //判断当前电池状态
        val batteryInfo = BatteryMonitor.getInstance().getBatteryInfo(context)
        // Charging counts only while the battery is not full; a charging phone at full charge
        // drops to the low-power or base branch.
        val isCharge = batteryInfo.isCharge && !BatteryMonitor.isFullCharge
        DeepOpenLogger.debug(TAG, "chooseNextScene判断是否充电:$isCharge")
        if (isCharge) {
            DeepOpenLogger.debug(TAG, "choosenextscene 进入充电场景")
            nextScene = chooseScene(SceneType.CHARGE, 0)
        } else if (batteryInfo.isLowPower) {
            DeepOpenLogger.debug(TAG, "choosenextscene 进入低电量场景")
            nextScene = chooseScene(SceneType.LOWPOWER, 0)
        } else {
            baseSceneFlag = next
            DeepOpenLogger.debug(TAG, "choosenextscene 进入基础场景")
            nextScene = baseScene
        }
    }

    private fun finishResUpdate() {
        resUpdating = false
    }

    /**
     * 通过ini中的配置信息 以权重的形式随机选择一个场景
     *
     * @param g 分组id
     */
    private fun chooseScene(sceneType: SceneType, g: Int): SceneEntry? {
        // candidateScenes is a reused buffer cleared on each call; only the returned entry
        // outlives the call.
        candidateScenes.clear()
        var weightSum = 0
        val curList = scenesByType[sceneType]
        if (curList != null) {
            for (scene in curList) {
                // SceneEntry.matches decides which entries belong to group g, and the weights of
                // all matching entries are summed.
                if (scene.matches(g)) {
                    DeepOpenLogger.info(TAG, "chooseScene add=" + scene.scene.sceneID + "," + g)
                    candidateScenes.add(scene)
                    weightSum += scene.scene.weight
                }
            }
        }
        // With more than one candidate, the previous big act is removed so the same one is not
        // picked twice in a row.
        if (sceneType == SceneType.BIGACT && candidateScenes.size > 1) {
            //大表演去掉上次选中的场景
            for (i in candidateScenes.indices) {
                if (candidateScenes[i].scene.sceneID == bigActSceneId) {
                    candidateScenes.removeAt(i)
                    break
                }
            }
        }
        DeepOpenLogger.info(TAG, "chooseTmpList.size=" + candidateScenes.size + ",weight=" + weightSum)
        // No candidates, or a zero total weight, logs every entry of the type through dump and
        // returns null, which callers treat as no scene.
        if (candidateScenes.size <= 0 || weightSum <= 0) {
            DeepOpenLogger.error(TAG, "场景选择为空====$sceneType")
            DeepOpenLogger.error(TAG, "打印具体场景信息:")
            val allList = scenesByType[sceneType]
            if (allList != null) {
                for (entry in allList) {
                    entry.dump()
                }
            }
            return null
        }
        // Cumulative weight pick: with weights 3, 1, 2 and selIndex 3, j=0 tests 3 < 3 (no,
        // absWeight becomes 3), then j=1 tests 3 < 4 and picks the second entry. sel starts as the
        // first candidate.
        val selIndex = ScenePosHelper.randomInt(0, weightSum - 1)
        var sel = candidateScenes[0]
        DeepOpenLogger.info(TAG, "场景选择:$sceneType==${sel.scene.sceneID}")
        var absWeight = 0
        val count = candidateScenes.size
        for (j in 0 until count) {
            if (selIndex < candidateScenes[j].scene.weight + absWeight) {
                sel = candidateScenes[j]
                DeepOpenLogger.debug(TAG, "场景选择:$sceneType==" + sel.scene.sceneID)
                break
            }
            absWeight += candidateScenes[j].scene.weight
        }
        return sel
    }

    private fun enterScene(scene: BaseScene) {
        scene.exit(true)
    }

    private fun handleExitAnimationEnd(param: BaseScene.ExitAnimationEndParam) {
        DeepOpenLogger.debug(TAG, "场景销毁 sceneExitAnimationEnd：")
        // No new scene is built during a role change or a resource update; the rebuild comes later
        // from the changeRole paths.
        if (changingRole) return
        if (resUpdating) return
        // A finished big act is reported back as bigActPlayFinish, with its scene id.
        if (param.iniScene.sceneType == SceneType.BIGACT.value) {
            val eventActionBaen = EventActionBaen()
            eventActionBaen.eventFlag = "bigActPlayFinish"
            eventActionBaen.jsonData = param.iniScene.sceneID.toString()
            EventUtils.sendEvent(context, eventActionBaen)
            DeepOpenLogger.debug(TAG, "大表演结束通知:" + eventActionBaen.jsonData)
        }
        // shouldRefresh asks for a fresh battery-based choice. Either way, createCurrentScene then
        // plays nextScene or the base scene.
        if (param.shouldRefresh()) {
            // 已经结束的场景 重新选择
            chooseNextScene(false)
        }
        createCurrentScene()
    }

    /**
     * 启动场景
     */
    private fun startScene() {
        // 重选基础场景
        chooseBaseScene(0)

        // The base scene is chosen first because chooseNextScene and createCurrentScene fall back
        // to it.
        DeepOpenLogger.debug(TAG, "sceneInit start:$isPreview")
        if (isPreview) {
            // 有预览场景时直接播放预览场景
            if (previewSceneId != 0) {
                // A preview with a stored scene id plays it through the APPLOOKSCENE path and
                // marks the scene initialized without informing the open provider.
                val trigger = TriggerMsgObject(TriggerType.APPLOOKSCENE)
                trigger.sceneId = previewSceneId
                handleTrigger(trigger)
                _initialized = true
                return
            }
            chooseNextScene(false)
        } else {
            // The skip flag is one-shot: it is cleared and a battery-based choice is used;
            // otherwise playback opens with a FIRSTENTER entry.
            if (PendantSettings.isSkipFirstEnter()) {
                PendantSettings.setSkipFirstEnter(false)
                chooseNextScene(false)
            } else {
                nextScene = chooseScene(SceneType.FIRSTENTER, 0)
            }
        }
        // 创建播放的场景
        createCurrentScene()

        // _initialized is set only after the first scene is created, which unblocks handleEvent.
        _initialized = true
        DeepOpenLogger.debug(TAG, "sceneinit finish==")

        moduleProvider?.onRoleChanged(roleId)
    }

    /**
     * 异步获取视频解密密钥并保存，成功后重新初始化场景
     */
    private fun fetchVideoDecryptKey(rid: Int) {
        // Any earlier request is disposed, so only the latest fetch can trigger a restart.
        secKeyDisposable?.dispose()
        val ctx = context.applicationContext
        // The key is saved inside map on the io scheduler, ignoreElement drops the value, and
        // completion or error is observed on the main thread.
        secKeyDisposable =
            ContextUtil.getInstance().getApi().getWallpaperSecKey(GetWallpaperSecKeReq(rid))
                .map { saveSecKey(rid, ctx, it) }
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onKeyFetched(
                        rid
                    )
                }, { onKeyFetchError(it) })
    }

    private fun saveSecKey(
        rid: Int,
        context: Context,
        rsp: SecKeyResponse
    ): SecKeyResponse {
        DeepOpenLogger.info(TAG, "update sec key $rid")
        // The response is returned unchanged after saving, so the chain carries on to completion.
        WallpaperHelper.saveSecKey(context, rid, rsp.secKey, "c2Rmc2RmZXI2ODkx")
        return rsp
    }

    private fun onKeyFetched(rid: Int) {
        DeepOpenLogger.info(TAG, "finish fetch video decrypt sec by id. $rid, re-init.")
        // The restart callback is queued before the io reload starts; once loading finishes, it
        // reruns changeRole and startScene on main.
        WallpaperManager.runAfterLoad { postRestartAfterKey() }
        Schedulers.io().scheduleDirect { reloadRoleAfterKey(rid) }
    }

    /**
     * 获取视频密钥报错异常
     */
    private fun onKeyFetchError(throwable: Throwable) {
        DeepOpenLogger.exception(TAG, "fetchVideoDecryptSecByIdAndRestart: ", throwable)
    }

    /**
     * 表面创建回调
     */
    fun onSurfaceCreated(holder: SurfaceHolder?) {
        // An invalid holder is reported and ignored; otherwise the renderer gets the holder
        // through l and then surfaceCreated.
        if (isSurfaceInvalid(holder)) {
            return
        }
        engine?.renderDesign()!!.l(holder!!)
        engine?.renderDesign()!!.surfaceCreated(holder)
    }

    /**
     * 表面销毁回调
     */
    fun onSurfaceDestroyed(holder: SurfaceHolder?) {
        if (isSurfaceInvalid(holder)) {
            return
        }
        // Errors from the renderer during teardown are logged instead of being thrown to the
        // caller.
        try {
            engine?.renderDesign()?.surfaceDestroyed(holder!!)
        } catch (exception: Exception) {
            DeepOpenLogger.exception(TAG, "surfaceDestroy:", exception)
        }
    }

    /**
     * 根据角色id切换成新的角色
     *
     * @param id 角色id
     */
    fun changeRoleById(id: String) {
        DeepOpenLogger.debug(TAG, "changeRoleById() called with: id = $id")
        // Stored first so that the main-thread step reads the new id from PendantSettings.
        PendantSettings.setSpRoleId(id)
        postChangeRoleById(id)
    }

    fun postChangeRoleById(id: String) {
        // Same pattern as the other reloads: the main-thread callback is queued with runAfterLoad,
        // then WallpaperManager.reloadRole runs on io.
        WallpaperManager.runAfterLoad { postChangeRoleBySpId() }
        Schedulers.io().scheduleDirect { changeRoleFromId(id) }
    }

    private fun postChangeRoleBySpId() {
        AndroidSchedulers.mainThread().scheduleDirect { changeRoleBySpIdOnMain() }
    }

    /**
     * A non-numeric id makes parseInt throw NumberFormatException on the io thread.
     */
    private fun changeRoleFromId(id: String) {
        WallpaperManager.reloadRole(context, Integer.parseInt(id))
    }

    /**
     * 销毁引擎
     */
    fun release() {
        // destroyed is set first. Unregistering stops onEvent, the key request is disposed, and
        // the engine is destroyed.
        destroyed = true
        EventBus.getDefault().unregister(this)
        secKeyDisposable?.dispose()
        engine?.destroy()
    }

    /**
     * EventBus事件
     */
    @Subscribe
    fun onEvent(event: EventActionBaen) {
        // No threadMode is given, so EventBus delivers on the posting thread.
        DeepOpenLogger.debug(TAG, "scene receive EVENT:" + event.eventFlag)
        handleEvent(event)
    }

    // 当前的surfaceHolder是否有效无效返回true
    fun isSurfaceInvalid(holder: SurfaceHolder?): Boolean {
        // 保证holder有效性
        if (holder == null) {
            // The checks run in order: null holder, null surface, invalid surface. Each failure is
            // logged and reported, and the method returns true.
            DeepOpenLogger.error(TAG, "checkSurfaceIsNull: null")
            EventTracker.getInstance().reportError("checkSurfaceIsNull: null")
            return true
        }
        if (holder.getSurface() == null) {
            DeepOpenLogger.error(TAG, "checkSurfaceIsNull: surface null")
            EventTracker.getInstance().reportError("checkSurfaceIsNull: surface null")
            return true
        }
        if (!holder.getSurface().isValid) {
            DeepOpenLogger.error(TAG, "checkSurfaceIsNull: not valid")
            EventTracker.getInstance().reportError("checkSurfaceIsNull: not valid")
            return true
        }
        return false
    }

    fun onVisibilityChanged(visible: Boolean) {
        // isPaused is updated before the engine call so that handleEvent filters triggers at once.
        isPaused = !visible
        // 是否可见 暂停或继续
        if (visible) {
            DeepOpenLogger.debug(TAG, "场景resume start=$isPreview")
            engine?.resume()
            DeepOpenLogger.debug(TAG, "场景resume end=$isPreview")
        } else {
            DeepOpenLogger.debug(TAG, "场景pause start=$isPreview")
            engine?.pause()
            DeepOpenLogger.debug(TAG, "场景pause end=$isPreview")
        }
    }

    fun clearScene() {
        // Releases the active scene, forgets every queued entry and removes each element named in
        // elementIds from the engine; the names stay in the set.
        secKeyDisposable?.dispose()
        activeScene?.release(true)
        activeScene = null
        nextScene = null
        playingScene = null
        baseScene = null
        engine?.removeElements(elementIds)
    }

    fun setLastActiveTime(time: Long) {
        lastActiveTime = time
    }

    /**
     * 触发挂机
     */
    fun triggerPendantShow() {
        // Records the trigger time and then runs the PENDANT path, which answers with
        // bigActResult.
        PendantSettings.setLastBigActTime(System.currentTimeMillis())
        DeepOpenLogger.debug(TAG, "触发壁纸大表演")
        handleTrigger(TriggerMsgObject(TriggerType.PENDANT))
    }

    // 初始化 设置游戏引擎的大小
    fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        var width = width
        var height = height
        // Landscape sizes are swapped to portrait: for example, 1920x1080 becomes 1080 wide and
        // 1920 high.
        if (width > height) {
            val t = width
            width = height
            height = t
        }
        // 引擎已就绪时不再处理
        if (engine!!.isReady) return
        // Size is applied once; after the engine is ready, later changes return before the holder
        // check.
        DeepOpenLogger.debug(TAG, "scene surfacechanged init")
        // 保证holder有效性
        if (isSurfaceInvalid(holder)) {
            return
        }
        engine.setSize(width, height)
        engine.renderDesign()?.surfaceChanged(holder!!, format, width, height)
    }

}
