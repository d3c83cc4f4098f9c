/*
 * Drives one scene video: it builds a video element from the main res paths, optional
 * opening-content paths and the paths of direct-play options, then switches between the main video
 * and alternate videos chosen by trigger actions. loadChanges turns matching IniVideoChange rows
 * into per-key option strings (paramsByKey) and trigger actions (actionsByKey), and a firing
 * action calls trySwitchVideo, which picks an option by weight. A changeType 1 choice is only
 * armed (switchReady) and applied at the next finish or repeat callback in onProgressFinished;
 * other types play at once if their paths are preloaded. ProgressListener runs a check near the
 * end of each play, and onProgressFinished counts plays, returns to the main video after
 * switchTarget plays or finishes the content. The flags inSwitch, switchReady, switchPending and
 * playCount are shared by both callbacks and trySwitchVideo.
 */
package com.wx.desktop.wallpaper.scene.content

import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.e0
import com.wx.desktop.common.ini.bean.IniSceneVideo
import com.wx.desktop.common.ini.bean.IniTrigger
import com.wx.desktop.common.ini.bean.IniVideoChange
import com.wx.desktop.core.utils.TextUtil
import com.wx.desktop.wallpaper.datacollect.DataCollect
import com.wx.desktop.wallpaper.engine.element.XVideoElement
import com.wx.desktop.wallpaper.manager.SceneManager
import com.wx.desktop.wallpaper.manager.listener.AnimatorListener
import com.wx.desktop.wallpaper.scene.ContentFilter
import com.wx.desktop.wallpaper.scene.PendingTransition
import com.wx.desktop.wallpaper.scene.PlayCounter
import com.wx.desktop.wallpaper.scene.PropertyLoader
import com.wx.desktop.wallpaper.scene.ScenePosHelper
import com.wx.desktop.wallpaper.scene.TriggerAction
import com.wx.desktop.wallpaper.scene.TriggerMsgObject
import com.wx.desktop.wallpaper.scene.VideoState
import com.wx.desktop.wallpaper.scene.WallpaperManager
import com.wx.desktop.wallpaper.scene.constant.ContentResType
import com.wx.desktop.wallpaper.scene.constant.DeadType
import com.wx.desktop.wallpaper.scene.constant.InteractionEventType
import com.wx.desktop.wallpaper.scene.constant.SceneConfig
import com.wx.desktop.wallpaper.scene.constant.TriggerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.core.common.util.DeepOpenLogger

/**
 * 视频内容加载
 */
class ContentVideo(sceneManager: SceneManager, ini: IniSceneVideo, key: String) :
    ContentElement<e0, XVideoElement>(sceneManager, key) {

    // 场景视频配置
    private val sceneIni = ini

    // 对应的切换列表参数,合并后的ini
    private val paramsByKey = mutableMapOf<String, ArrayList<String>>()

    // 每个单独视频的上次播放时间
    private val playTimes = mutableMapOf<Int, Long>()

    // 触发后,结束第一个视频用,替换播放名字
    private var switchKey = ""
    // 用于延时切换
    private var nextPath = ""
    /**
     * Set together with nextPath when an option is chosen, and applied through setCurrentVideo
     * when an armed switch takes effect in onProgressFinished.
     */
    private var nextSourceRes = ""
    private var nextChooseKey = ""


    // triggerid对应许多条参数
    val actionsByKey = mutableMapOf<String, ArrayList<TriggerAction>>()
    /**
     * Actions of the key that started the current switch; backToMain resets them so they can fire
     * again.
     */
    private var currentActions : ArrayList<TriggerAction>?= null

    // 预判断切换类型的key
    private val switchKeys = mutableListOf<String>()
    /**
     * Deduplicated, prefix-filtered paths of the main res plus direct-play options; it forms the
     * element's playlist and is set again as the playlist whenever playback returns to the main
     * video.
     */
    private val selectedPaths = arrayListOf<String>()
    /**
     * Sum of the weights in playItems, rebuilt on each trySwitchVideo call, and the bound of the
     * random draw.
     */
    private var totalPlayCount = 0
    private val playItems = mutableListOf<PlayItem>()

    // 下一个视频的播放信息
    private var nextPlayCount = 0

    // 当前视频切换信息
    var videoChange: IniVideoChange? = null
        private set

    // 主视频播放
    var mainVideo: VideoHandler? = null
        private set

    // 切换的多个视频
    var switchVideo: VideoHandler? = null
        private set

    // 记录切换情况
    var inSwitch = false
        private set

    // 切换时需要的播放次数,注意这个与video里的有区别
    var switchTarget = 0
        private set

    /**
     * True while a changeType 1 switch is armed; ProgressListener then ignores progress, and
     * onProgressFinished applies the switch at the next finish or repeat.
     */
    var switchReady = false
        private set

    /**
     * Makes the near-end check in ProgressListener run once per play; onProgressFinished and
     * direct switches clear it.
     */
    var switchPending = false

    /**
     * Main video res from the config, used for mainVideo and whenever playback returns to the main
     * video.
     */
    private var currentRes = ""
    /**
     * Written by setCurrentVideo and by each progress update from the element's path at the
     * playing index; passed as the anchor to moveVideo and addVideos.
     */
    var currentPath = ""

    // 定时任务id
    private var timerTicket = 0L

    // 切换定时器
    var switchTimer = 0L

    /**
     * Parsed at the start of createElement, before the non-null asserts there read it.
     */
    private var posInfo: ScenePosHelper.PosSize? = null
    /**
     * Counts finish callbacks whose handler state is none; the second one forces a return to the
     * main video and resets it.
     */
    private var forceSwitchCount = 0

    /**
     * Created on the first setCurrentVideo call and reused afterwards.
     */
    private var videoState: VideoState? = null

    /**
     * 开屏内容加载完成后创建
     */
    var pendingTransition: PendingTransition? = null
    /**
     * Set only when the current scene is a base scene, the config has a positive openContentID and
     * the loader returns info.
     */
    var openContent: OpenContentLoader.Info? = null
        private set
    /**
     * True only for opening content of SceneConfig.openType(); cleared when the return to main is
     * handled, which also schedules the background fade.
     */
    var openContentActive = false

    /**
     * Order matters: openContentOnStart must run first so the opening paths lead the list, and the
     * main res is collected before loadChanges so main paths come ahead of direct-play option
     * paths in selectedPaths.
     */
    override fun createElement() {
        posInfo = ScenePosHelper.parsePos(sceneIni.pos)
        // 只有基础场景才加载开屏内容
        if (sceneManager.currentScene?.isBaseSceneFlag == true) {
            openContentOnStart()
        }
        val tempPaths = ArrayList<String>()
        // 有开屏数据时,开屏视频优先加入播放列表
        openContent?.let {
            // Opening-content paths are placed before the main list so they play first.
            tempPaths.addAll(collectPrefixedList(it.paths))
        }
        currentRes = sceneIni.res
        collectPrefixedPaths(sceneIni.res)
        loadChanges()
        onLoadEmpty()
        tempPaths.addAll(selectedPaths)
        // The layer is divided by SceneConfig.layerUnit(), and any isLoop above zero turns looping
        // on.
        element = XVideoElement(
            sceneManager,
            tempPaths,
            posInfo!!.x,
            posInfo!!.y,
            sceneIni.layer / SceneConfig.layerUnit(),
            sceneIni.isLoop > 0,
            true,
            object : e0.e {
                // Besides onLoaded, this callback creates the transition towards the opening
                // content's targetId when opening content exists.
                override fun a(i: Int) {
                    onLoaded()
                    openContent?.let {
                        pendingTransition = PendingTransition(sceneManager, it.targetId)
                    }
                }
            },
            progressListener,
            finishListener
        )
        // Repeat and finish both go to onProgressFinished, so each repeat is counted like a
        // finished play.
        element?.setRepeatFinishListener(repeatListener)
        // 在主线程异步创建
        GlobalScope.launch(Dispatchers.Main) {
            element?.create()
        }
        // 创建两个video对象
        mainVideo = VideoHandler(element!!, currentRes)
        if (openContent != null) {
            switchVideo = VideoHandler(element!!, openContent!!.paths)
            // With opening content, playback starts in switch mode as set up by
            // openContentOnStart, so its first finished play returns to the main video.
            setCurrentVideo(openContent!!.paths, key, sceneIni.res)
        } else {
            switchVideo = VideoHandler(element!!, "")
            setCurrentVideo(currentRes, key, sceneIni.res)
        }
    }

    /**
     * Prepares a one-play switch: a videoChange with playEnd 0, switchTarget 1 and inSwitch true
     * make the first finished play of the opening video return to the main video instead of
     * finishing the content.
     */
    private fun openContentOnStart() {
        if (sceneIni.openContentID > 0) {
            openContent = OpenContentLoader(this, sceneIni.openContentID).load()
            // 设置一些标记不管播放到哪都要立即切换
            openContent?.let {
                if (it.type == SceneConfig.openType()) {
                    openContentActive = true
                }
                videoChange = IniVideoChange()
                videoChange!!.playEnd = 0
                switchReady = false
                switchPending = false
                inSwitch = true
                playCount = 0
                switchTarget = 1
            }
        }
    }

    // 视频进度
    private val progressListener = ProgressListener(sceneManager, this)

    // 视频播放进度监听
    class ProgressListener(
        private val sceneManager: SceneManager,
        private val video: ContentVideo,
    ) : e0.c {

        // 黑场动画结束后淡入
        private fun fadeToBlackAndAppear(
            sceneManager: SceneManager,
            video: ContentVideo,
        ) {

            // Adds a listener so that when the background element's animation ends, the background
            // fades in; run from the timer scheduled in a.
            sceneManager.currentScene?.backgroundElement?.addListener(object : AnimatorListener {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    DeepOpenLogger.logWithTag(video.tag, "black change end, to appear")
                    sceneManager.currentScene?.backgroundElement?.fadeIn()
                }
            })

        }

        // Skips updates while the scene is paused, while a switch is armed, or when the handler
        // reports no state; a near-end state then runs one pre-check per play, guarded by
        // switchPending.
        override fun a(playIndex: Int, currentProgress: Long, totalProgress: Long) {
            if (sceneManager.currentScene?.isPaused == true) {
                return
            }
            if (video.switchReady) {
                return
            }
            // The handler follows the mode: switchVideo while inSwitch, otherwise mainVideo.
            var info = video.mainVideo
            if (video.inSwitch) {
                info = video.switchVideo
            }
            if (info == null) {
                DeepOpenLogger.logWithTag(video.tag, "progress video=null,  " + video.inSwitch)
                return
            }
            val state = info.handleProgress(playIndex, currentProgress, totalProgress)
            // 记录视频路径
            video.currentPath = video.element?.getPathAt(playIndex).toString()
            if (state == SceneConfig.noneState()) {
                return
            }
            video.element!!.duration = totalProgress.toInt()
            if (!video.switchPending && state == SceneConfig.nearEndState()) {
                DeepOpenLogger.log("视频结束前1.5秒判断:${video.inSwitch}==${video.element?.getPathAt(playIndex)}")
                video.switchPending = true
                // playCount holds finished plays, so realCount includes the one now ending. With
                // playLimit 3 and two plays done, realCount is 3, looping is turned off and the
                // content can end after this play.
                val realCount = video.playCount + 1
                if (!video.inSwitch) {
                    // 判断可否切换
                    DeepOpenLogger.log("主视频预判断次数:$realCount")
                    // 判断次数
                    val deadInfo = video.deadInfo
                    val playNum = deadInfo != null && deadInfo.deadType == DeadType.PLAYNUM && realCount >= deadInfo.playLimit
                    if (playNum) {
                        video.element?.looping = false
                    }
                    var triggered = playNum
                    if (!triggered) {
                        // Any action whose canTrigger accepts realCount counts as triggered; only
                        // when none does is the next item queued with playNext.
                        for (actions in video.actionsByKey.values) {
                            for (action in actions) {
                                if (action.canTrigger(realCount)) {
                                    triggered = true
                                    break
                                }
                            }
                        }
                    }
                    if (!triggered) {
                        // 没有触发则继续播放下一个
                        info.playNext()
                    }
                } else {
                    if (video.videoChange != null) {
                        DeepOpenLogger.log("切换视频返回主视频预判断，播放次数:${realCount}==${video.switchTarget}")
                        // When realCount reaches switchTarget and playEnd is 0, moveVideo places
                        // the main path relative to currentPath; repeat is turned off if the move
                        // succeeds and stays on if it fails or the element is null.
                        if (realCount >= video.switchTarget) {
                            if (video.videoChange?.playEnd == 0) {
                                video.element?.repeat =
                                    !(video.element?.moveVideo(
                                        video.mainVideo!!.path,
                                        video.currentPath
                                    )
                                        ?: false)
                                DeepOpenLogger.log("切换视频返回主视频预判断成功")
                                if (video.openContentActive) {
                                    video.openContentActive = false
                                    // 在结束判断点之前约100ms
                                    var del = totalProgress - currentProgress - SceneConfig.nearEndMillis() - 100
                                    if (del < 0) {
                                        del = 0
                                    }
                                    // The ticket is kept in switchTimer so release can cancel it.
                                    video.switchTimer =
                                        sceneManager.timer.schedule(del, false) {
                                            fadeToBlackAndAppear(sceneManager, video)
                                        }
                                }
                            }
                        }
                    } else {
                        DeepOpenLogger.log("切换视频判断，但没有切换数据")
                    }
                }
            }
        }
    }

    /**
     * Finish and repeat callbacks share onProgressFinished and differ only in their log text.
     */
    private val finishListener = object : e0.b {
        override fun a(index: Int) {
            DeepOpenLogger.log("$currentPath onFinishListener:${element?.getPathAt(index)}")
            onProgressFinished(index)
        }
    }
    private val repeatListener = object : e0.g {
        override fun a(index: Int) {
            DeepOpenLogger.log("$currentPath onRepeatListener:${element?.getPathAt(index)}")
            onProgressFinished(index)
        }
    }

    /**
     * Scans every IniVideoChange bean for rows whose id equals the scene's changeID; the bean's
     * map key keys paramsByKey, actionsByKey and switchKeys. Each row gives up to six option
     * strings and one action per comma-separated trigger id, and each action calls trySwitchVideo
     * for its row.
     */
    private fun loadChanges() {
        val changes = WallpaperManager.getIniLoader()?.getBeans(IniVideoChange::class.java)
        if (changes != null) {
            for ((key, data) in changes) {
                if (data.id == sceneIni.changeID) {
                    addCheckParam(key, data.checkParam1, 1, data.changeType)
                    addCheckParam(key, data.checkParam2, 2, data.changeType)
                    addCheckParam(key, data.checkParam3, 3, data.changeType)
                    addCheckParam(key, data.checkParam4, 4, data.changeType)
                    addCheckParam(key, data.checkParam5, 5, data.changeType)
                    addCheckParam(key, data.checkParam6, 6, data.changeType)
                    // 可能是多个trigger
                    val triggers = data.triggerID.split(",")
                    for (triggerId in triggers) {
                        // Each trigger id must be an integer; toInt throws NumberFormatException
                        // for any other text.
                        val id = triggerId.toInt()
                        if (!actionsByKey.containsKey(key)) {
                            actionsByKey[key] = arrayListOf()
                            // A changeType 1 key is added to switchKeys once, when its action list
                            // is first created.
                            if(data.changeType == 1){
                                switchKeys.add(key)
                            }
                        }
                        // Each action gets a path built from this content's key and the trigger
                        // id.
                        actionsByKey[key]?.add(TriggerAction(sceneManager, id, ScenePosHelper.buildPath(this.key, id)) {
                            trySwitchVideo(key, data, triggerId)
                        })
                    }
                }

            }
        }
    }

    /**
     * Returns true only when an option was chosen and then armed (changeType 1) or started (any
     * other type). While switching, only the back-to-desktop trigger passes; a needed second res
     * that is not ready, or an active transition for a non-dialogue row, blocks the switch.
     */
    private fun trySwitchVideo(key: String, data: IniVideoChange, triggerId: String): Boolean {
        // 切换中只响应返回桌面的触发
        if (inSwitch && !isBackDesktopTrigger(triggerId)) {
            return false
        }
        // 需要第二资源
        if (data.needSecondRes == 1 && !WallpaperManager.isSecondResReady()) {
            return false
        }
        // 当前处于场景切换状态，非对话类型的触发被屏蔽；
        if (pendingTransition?.isActive == true && data.openDialogueTrigger == 0) {
            return false
        }
        // 切换视频
        val curList = paramsByKey[key] ?: return false
        // Options are rebuilt on every call because addPlayItem also applies the cooldown times
        // and play counters.
        playItems.clear()
        totalPlayCount = 0
        for (i in curList.indices) {
            val curParam = curList[i]
            addPlayItem(curParam, i + 1, key)
        }
        // PlayItem weights come from the third field, not from the option index. With weights 3
        // and 5, total 8 and num in 0..7: 0..2 pick the first item; 3..7 become 0..4 and pick the
        // second. With no items the loop finds nothing and the call returns false.
        val randomNum = ScenePosHelper.randomInt(0, totalPlayCount - 1)
        // 找到视频
        var num = randomNum
        for (item in playItems) {
            if (num >= item.weight) {
                num -= item.weight
            } else {
                nextPath = item.path
                nextSourceRes = item.path
                switchKey = key
                nextPlayCount = item.playNum
                nextChooseKey = item.chooseKey
                // 预判断后在切换点切换
                if (data.changeType == 1) {
                    DeepOpenLogger.log("切换视频预判断=$nextPath")
                    if (!canSwitchTo(nextPath, currentPath)) {
                        return false
                    }
                    // With switchReady set and repeat off, ProgressListener stops its checks and
                    // onProgressFinished applies the saved next fields.
                    switchReady = true
                    element?.repeat = false
                    // code 在 switchReady中继续执行
                } else {
                    DeepOpenLogger.log("直接播放下一个视频:$nextPath")
                    // 立即动作是,没有切换点的，所以要预加载完成了再切
                    switchReady = false
                    if (!canPlayAll(nextPath)) {
                        return false
                    }
                    switchPending = false
                    inSwitch = true
                    // 播放时需要重置
                    playCount = 0
                    currentActions = actionsByKey[switchKey]
                    switchTarget = nextPlayCount
                    videoChange =  WallpaperManager.getIniLoader()?.getBean(switchKey, IniVideoChange::class.java)
                    playVideo(nextPath, item.chooseKey, nextSourceRes, false)
                }
                return true
            }
        }
        return false
    }


    /**
     * Reads only the first id of a comma list; true when that IniTrigger is a phone event whose
     * param1 is the back-to-desktop event.
     */
    private fun isBackDesktopTrigger(triggerId: String): Boolean {
        if (TextUtil.isEmpty(triggerId)) {
            return false
        }
        val ids = triggerId.split(',')
        val trigger = WallpaperManager.getIniLoader()?.getBean(ids[0], IniTrigger::class.java)
        return trigger != null && trigger.type == TriggerType.PHONEEVENT.value && trigger.param1 == InteractionEventType.BACKDESKTOP.value
    }

    /**
     * chooseKey names the option for counters and properties, path is its comma-joined video list,
     * playNum becomes switchTarget, and weight is its share of the random draw.
     */
    class PlayItem(val chooseKey: String, val path: String, val playNum: Int, val weight:Int) {
    }

    /**
     * Option strings are comma lists: play-count limit, plays per switch, weight, then video
     * paths. The weight argument here is the option's index and keys the cooldown time and
     * chooseKey.
     */
    private fun addPlayItem(curParam: String, weight: Int, triggerId: String): Boolean {
        if (TextUtil.isEmpty(curParam)) {
            return false
        }
        val pvList = curParam.split(",")
        val playCount = pvList[0].toInt()
        val videoStr = joinParams(pvList)
        val chooseKey = ScenePosHelper.buildKey(key, triggerId, weight)
        val curTime = System.currentTimeMillis()
        // playTimes is keyed only by option index, so options at the same index of different keys
        // share one stored time.
        val lastTime = getLastPlayTime(weight)
        if (lastTime > curTime) {
            return false
        }
        // A negative remaining count drops the option before its time is stored; zero still stores
        // the time but adds no item.
        val curPlayNum = PlayCounter.remaining(playCount, chooseKey)
        if (curPlayNum < 0) {
            return false
        }
        // 记录本次播放时间
        setLastPlayTime(weight, curTime)
        // 没有次数，不需要播放
        if (curPlayNum < 1) {
            return false
        }
        // 加载该选项的属性配置
        PropertyLoader.forPath(chooseKey).load()
        // Fields 1 and 2 must be integers, or toInt throws.
        val item = PlayItem(chooseKey, videoStr, pvList[1].toInt(), pvList[2].toInt())
        totalPlayCount += item.weight
        playItems.add(item)
        return true
    }


    private fun setLastPlayTime(index: Int, time: Long) {
        playTimes[index] = time
    }

    // 获取上一个播放时间
    private fun getLastPlayTime(index: Int): Long {
        if (playTimes.containsKey(index)) {
            return playTimes[index]!!
        }
        return 0L
    }

    /**
     * Keeps an option only if it is non-empty and ContentFilter allows its fourth field as a video
     * of this scene. For changeType 0 its paths join selectedPaths, which canPlayAll needs later
     * for direct play.
     */
    private fun addCheckParam(key: String, param: String, index: Int, changeType: Int) {
        if (TextUtil.isEmpty(param)) {
            return
        }
        val pvList = param.split(",")
        val videoStr = pvList[3]
        if (!ContentFilter.canUse(ContentResType.VIDEO.value, sceneIni.id, videoStr)) {
            return
        }
        if (!paramsByKey.containsKey(key)) {
            paramsByKey[key] = arrayListOf()
        }
        paramsByKey[key]?.add(param)
        // 直接播放类型的视频需要加入预加载列表
        if (pvList.size > 2 && changeType == 0) {
            collectPrefixedPaths(joinParams(pvList))
        }
    }


    /**
     * Rejoins fields from index 3 on, so an option may list several videos. For
     * ["2","1","5","a","b"] the result is "a,b"; fewer than four fields give an empty string.
     */
    private fun joinParams(paramList: List<String>): String {
        var videoStr = ""
        for (i in 3..<paramList.size) {
            videoStr += paramList[i]
            if (i != paramList.size - 1) {
                videoStr += ","
            }
        }
        return videoStr
    }

    /**
     * Same filter as collectPrefixedPaths, but returns the new paths without adding them to
     * selectedPaths.
     */
    private fun collectPrefixedList(videoStr: String?): MutableList<String> {
        val result = mutableListOf<String>()
        if (TextUtil.isEmpty(videoStr)) {
            return result
        }
        val items = videoStr!!.split(",")
        for (item in items) {
            val path = ScenePosHelper.normalizePath(item)
            if (path.startsWith(SceneConfig.videoPrefix()) && !selectedPaths.contains(path)) {
                result.add(path)
            }
        }
        return result
    }

    /**
     * Appends each normalized path with the video prefix to selectedPaths, skipping ones already
     * there.
     */
    private fun collectPrefixedPaths(videoStr: String?) {
        if (TextUtil.isEmpty(videoStr)) {
            return
        }
        val items = videoStr!!.split(",")
        for (item in items) {
            val path = ScenePosHelper.normalizePath(item)
            if (path.startsWith(SceneConfig.videoPrefix()) && !selectedPaths.contains(path)) {
                selectedPaths.add(path)
            }
        }
    }

    /**
     * byError plays the main video again; otherwise it only records the main video as current,
     * since the element was already moved back in ProgressListener. mainVideo.pause() runs in both
     * cases, and the switch's actions are reset.
     */
    fun backToMain(byError: Boolean) {
        DeepOpenLogger.log("backToMain返回主视频")
        inSwitch = false
        if (byError) {
            playVideo(currentRes, key, sceneIni.res, true)
        } else {
            // 仅更新当前视频数据,不重新播放
            setCurrentVideo(currentRes, key, sceneIni.res)
        }
        mainVideo?.pause()
        currentActions?.forEach {
            it.reset()
        }
    }

    /**
     * reverse plays the main handler; otherwise the path is preloaded into the switch handler
     * before it plays.
     */
    private fun playVideo(path: String, switchKey: String, resName: String, reverse: Boolean) {
        DeepOpenLogger.log("播放视频:$resName")
        setCurrentVideo(path, switchKey, resName)
        if (reverse) {
            mainVideo?.play()
        } else {
            switchVideo?.preload(path)
            switchVideo?.play()
        }
    }

    /**
     * When no new prefixed path is found, the first entry is moved relative to curPath; otherwise
     * the new videos are added relative to curPath. The element's result is returned.
     */
    private fun canSwitchTo(path: String?, curPath: String?): Boolean {
        if (TextUtil.isEmpty(path) || element == null) {
            return false
        }
        val videoList = collectPrefixedList(path)
        if (videoList.isEmpty()) {
            val url = path!!.split(",")
            return element!!.moveVideo(ScenePosHelper.normalizePath(url[0]), curPath)
        } else {
            return element!!.addVideos(videoList, curPath)
        }
    }


    /**
     * Only prefixed items are checked, and each must already be in the preload list; an empty path
     * or a missing element gives false.
     */
    private fun canPlayAll(path: String?): Boolean {
        if (TextUtil.isEmpty(path) || element == null) {
            return false
        }
        val items = path!!.split(",")
        for (item in items) {
            if (item.startsWith(SceneConfig.videoPrefix())) {
                if (!element!!.isInPreloadList(ScenePosHelper.normalizePath(item), false)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Handles each finish or repeat: counts plays, returns to the main video or finishes the
     * content once the limits are met, and applies an armed switch on the main video.
     */
    fun onProgressFinished(index: Int) {
        var curHandler = mainVideo
        if (inSwitch) {
            curHandler = switchVideo
        }
        val state = curHandler?.getState(index)
        if (state != null && state == SceneConfig.noneState()) {
            forceSwitchCount++
            if (forceSwitchCount > 1) {
                forceSwitchCount = 0
                playCount = 0
                backToMain(true)
                curHandler?.setPlaylist(selectedPaths)
                DeepOpenLogger.log("强制切换视频返回主视频==")
            }
            return
        }
        // Only the repeat state adds a play to playCount.
        if (state != null && state == SceneConfig.repeatState()) {
            playCount++
        }
        // Clearing this lets ProgressListener run its near-end check again on the next play.
        switchPending = false
        if (inSwitch) {
            // 在切换里,重新加载到主视频
            if (videoChange != null) {
                DeepOpenLogger.log("切换视频播放次数:$playCount==$switchTarget")
                // 这里应该判断切换次数，还有播放完状态,这里目前只判断了次数
                if (playCount >= switchTarget) {
                    playCount = 0
                    if (videoChange != null && videoChange!!.playEnd == 0) {
                        element?.repeat = true
                        backToMain(false)
                        curHandler?.setPlaylist(selectedPaths)
                        DeepOpenLogger.log("切换视频返回主视频==${nextPath}===next:${element?.getPathAt(index + 1)}")
                    } else {
                        finish()
                    }
                }
            }
        } else {
            val deadInfo = deadInfo
            // The play limit is checked after this play was counted, so the content ends on the
            // play that reaches the limit.
            if (deadInfo != null && deadInfo.deadType == DeadType.PLAYNUM && playCount >= deadInfo.playLimit) {
                finish()
                return
            }
            // Applies the option saved by trySwitchVideo: marks the switch active, resets the
            // count and loads its videoChange before preloading the next path.
            if (switchReady) {
                element?.repeat = true
                setCurrentVideo(nextPath, nextChooseKey, nextSourceRes)
                switchReady = false
                inSwitch = true
                // 播放时需要重置
                playCount = 0
                currentActions = actionsByKey[switchKey]
                switchTarget = nextPlayCount
                videoChange = WallpaperManager.getIniLoader()?.getBean(switchKey, IniVideoChange::class.java)
                // 预加载视频
                switchVideo?.preload(nextPath)
                DeepOpenLogger.log("视频预加载切换开始${nextPath}===next:${element?.getPathAt(index + 1)}")
            }
        }
    }

    /**
     * Declared before init, so it is set before initialize() runs, as are the listeners and maps
     * above.
     */
    val tag = "ContentVideo"

    /**
     * Init blocks run in order with the property initializers, so all fields above already exist
     * when initialize() is called.
     */
    init {
        initialize()
    }

    /**
     * Marks path as current, reports the res through the VideoState created on first use, and
     * records the path list with DataCollect.
     */
    private fun setCurrentVideo(path: String, code: String, resName: String) {
        DeepOpenLogger.log("设置当前视频数据:$path")
        currentPath = path
        if (videoState == null) {
            videoState = VideoState(sceneManager, this)
        }
        videoState?.report(ContentResType.VIDEO.value, sceneIni.id, resName)
        DataCollect.recordPlayList(path)
    }


    /**
     * Stops at the first action that handles the message, so later actions do not see it.
     */
    override fun onMessage(msg: TriggerMsgObject) {
        for (actions in actionsByKey.values) {
            for (action in actions) {
                if (action.handleMessage(msg)) {
                    // 有一个消费返回
                    return
                }
            }
        }
    }

    /**
     * Copies the scene video config into the shared params before the base class uses them.
     */
    override fun applyIni() {
        params.id = sceneIni.id
        params.type = ContentResType.VIDEO.value
        params.deadDisappearParam = sceneIni.deadDisappearParam
        params.deadParam = sceneIni.deadParam
        params.pos = sceneIni.pos
        params.delayTime = sceneIni.delayTime
        params.appearParam = sceneIni.appearParam
        params.layer = sceneIni.layer
    }


    /**
     * Cancels both timer tickets before releasing the actions, the video state and the pending
     * transition, then the base class.
     */
    override fun release(byRecreate: Boolean) {
        sceneManager.timer.cancel(timerTicket)
        sceneManager.timer.cancel(switchTimer)
        for (actions in actionsByKey.values) {
            for (action in actions) {
                action.release()
            }
        }
        videoState?.release(byRecreate)
        pendingTransition?.cancel()
        super.release(byRecreate)
    }

    private fun onLoadEmpty() {
    }
}
