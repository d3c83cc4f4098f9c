/*
 * Plays a scene's video content on one XVideoElement: a main clip loops while configured triggers
 * can switch to a change clip drawn at random by weight, which plays a set number of times before
 * the video returns to the main clip or the content disappears. onLoad builds the element from
 * every clip known up front, creates trigger lists from the change sections whose id matches the
 * config, and sets up two CombineVideoPlayer instances, one for the main clip and one for changes.
 * The progress listener acts near the end of each node, deciding ahead of time whether to stop
 * repeating, release clips or queue the main clip after a change. The completion and repeat
 * listeners both call onPlayNodeChanged, which advances the play count and flips the change state.
 * The flags inChange, preloading and preJudged, the counters playNum and changePlayLimit, and the
 * next* fields are shared by these paths and are always set together.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.common.log.api.LogUtil
import com.wx.desktop.core.utils.TextUtil

import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.VideoElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorTargetAdapter
import com.wx.desktop.renderdesignconfig.engine.element.XVideoElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneVideo
import com.wx.desktop.renderdesignconfig.ini.bean.IniTrigger
import com.wx.desktop.renderdesignconfig.ini.bean.IniVideoChange
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.SceneChecker
import com.wx.desktop.renderdesignconfig.scene.SceneCdManager
import com.wx.desktop.renderdesignconfig.scene.SceneDialogue
import com.wx.desktop.renderdesignconfig.scene.SceneTrigger
import com.wx.desktop.renderdesignconfig.scene.LimitChecker
import com.wx.desktop.renderdesignconfig.scene.Condition
import com.wx.desktop.renderdesignconfig.scene.OpenDialogueGroup
import com.wx.desktop.renderdesignconfig.scene.TriggerEvent
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.DeadType
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Video content; element, params, deadCondition and the key come from BaseContent and are used
 * throughout.
 */
class ContentVideo(
    sceneManager: SceneManager,
    private val ini: IniSceneVideo,
    key: String
) : BaseContent<VideoElement, XVideoElement>(
    sceneManager, key
) {

    val logTag = "ContentVideo"

    private var positionInfo: SceneUtils.Vector2? = null
    /**
     * Feeds node progress into the near-end decisions; it does nothing while a preload is pending
     * or the scene is paused.
     */
    private val progressListener = PlayProgressListener(sceneManager, this)
    /**
     * Node completion and node repeat both go through onPlayNodeChanged, so ends and repeats are
     * counted by the same logic.
     */
    private val finishListener = object : VideoElement.CompletionListener {
        override fun onCompletion(index: Int) {
            LogUtil.log(
                "$currentPlayPath onFinishListener:${element?.getVideoPath(index)}"
            )
            onPlayNodeChanged(index)
        }
    }

    private val repeatListener = object : VideoElement.RepeatListener {
        override fun onRepeat(index: Int) {
            LogUtil.log(
                "$currentPlayPath onRepeatListener:${element?.getVideoPath(index)}"
            )
            onPlayNodeChanged(index)
        }
    }

    // 返回主视频时显示转场动画的定时器
    var secondTimerId: Long = 0

    // 打开时的内容
    var openContentResult: OpenContentSelector.OpenContentResult? = null
    /**
     * Set when the opening content's change type is SceneConfig.playLoop; onProgress consumes it
     * once to schedule the pendant fade when the opening clip hands over to the main clip.
     */
    var openContentPending = false

    // 打开内容的对话组
    var playLimit: OpenDialogueGroup? = null

    // 可选的切换视频
    class PlayChoice(
        val chooseKey: String,
        val path: String,
        val playNum: Int,
        val weight: Int
    )

    /**
     * Candidates are rebuilt on each tryPlayChange call; totalWeight is the sum of their weights
     * and bounds the random pick.
     */
    private var chooseItems: MutableList<PlayChoice> = mutableListOf()
    private var totalWeight = 0

    // 当前切换
    var currentChange: com.wx.desktop.renderdesignconfig.ini.bean.IniVideoChange? = null
    /**
     * Path of the main clip, used by backToMain to restore the main video.
     */
    private var currentRes: String = ""

    /**
     * Player for the main clip; its path is fixed when it is built.
     */
    var mainPlayer: CombineVideoPlayer? = null

    /**
     * Player for change clips and the opening content; parseParam points it at a new path before
     * each change.
     */
    var changePlayer: CombineVideoPlayer? = null

    // 当前播放视频
    var currentPlayPath: String = ""

    // 是否在切换播放
    var inChange = false
    /**
     * Full paths of clips loaded when the element is built: the main clip plus clips of
     * direct-play (change type 0) entries. Clips not in this list are added on demand and are the
     * ones releaseUnused may drop.
     */
    private var eventKeys = mutableListOf<String>()

    // 切换播放次数
    var changePlayLimit = 0

    // 每个切换配置的选择参数
    private var chooseParams = mutableMapOf<String, ArrayList<String>>()

    // 根据选择参数，记录上次播放时间
    private val lastPlayTimes = mutableMapOf<Int, Long>()

    // 每个切换配置的触发器
    var triggerMap = mutableMapOf<String, ArrayList<SceneTrigger>>()

    /**
     * Triggers of the change now playing; backToMain restarts their content timers.
     */
    private var currentTriggers: ArrayList<SceneTrigger>? = null

    // 需要预加载的切换配置
    private var preloadKeys = mutableListOf<String>()

    // 提前判断是否已结束
    var preJudged = false

    // 是否已预加载下一个切换视频
    var preloading = false

    // 选中的下一个切换视频
    private var nextPath: String = ""
    /**
     * Filled by tryPlayChange when a candidate is drawn; for a preloaded change they are applied
     * later in onPlayNodeChanged, once the element reaches the queued clip.
     */
    private var nextRes: String = ""
    private var nextPlayNum: Int = 0
    private var nextChooseKey: String = ""
    /**
     * Section key of the change config that produced the candidate, used to look up its triggers
     * and its IniVideoChange.
     */
    private var currentChooseKey: String = ""

    /**
     * Created on the first setCurrentVideoData, restarted for every new current clip and released
     * in destroy.
     */
    private var dataStore: SceneDialogue? = null

    // 循环节点计数，超过1次时强制返回主视频
    private var forceSwitchCount = 0

    private var timerId: Long = 0

    // 当前视频已播放次数
    var playNum = 0

    private fun emptyHook(){

    }

    //region 切换相关
    private fun loadChangeTriggers() {
        // Each IniVideoChange section whose id equals this video's changeID adds up to six choice
        // parameters and one trigger per id in its comma-separated triggerID, all stored under the
        // section key.
        val change =
            ResManager.iniLoader?.getSection(com.wx.desktop.renderdesignconfig.ini.bean.IniVideoChange::class.java)
        change?.forEach {
            if (it.value.id == ini.changeID) {
                addChooseParam(
                    it.key,
                    it.value.checkParam1,
                    1,
                    it.value.changeType
                )
                addChooseParam(
                    it.key,
                    it.value.checkParam2,
                    2,
                    it.value.changeType
                )
                addChooseParam(
                    it.key,
                    it.value.checkParam3,
                    3,
                    it.value.changeType
                )
                addChooseParam(
                    it.key,
                    it.value.checkParam4,
                    4,
                    it.value.changeType
                )
                addChooseParam(
                    it.key,
                    it.value.checkParam5,
                    5,
                    it.value.changeType
                )
                addChooseParam(
                    it.key,
                    it.value.checkParam6,
                    6,
                    it.value.changeType
                )
                // Each id must parse as an integer, or toInt throws.
                val triggerIDs = it.value.triggerID.split(",")
                triggerIDs.forEachIndexed { index, id ->
                    val triggerId = id.toInt()
                    // The list is created on a key's first trigger, so each key enters preloadKeys
                    // at most once.
                    if (!triggerMap.containsKey(it.key)) {
                        triggerMap[it.key] = arrayListOf()
                        // 预加载类型的切换
                        if (it.value.changeType == 1) {
                            preloadKeys.add(it.key)
                        }
                    }
                    // The trigger's condition is the attempt to play this change; it passes only
                    // when tryPlayChange starts or queues a clip.
                    triggerMap[it.key]?.add(
                        SceneTrigger(
                            sceneManager,
                            triggerId,
                            SceneUtils.buildChangeKey(this.key, triggerId),
                            Condition { _ ->
                                tryPlayChange(it.key, it.value, id)
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns true when a change clip was started directly or queued behind the current clip. It
     * refuses while another change plays (except for a back-to-desktop trigger), when the change
     * needs second resources that are absent, or while the opening dialogue group still has
     * dialogues and the change may not open dialogue.
     */
    private fun tryPlayChange(
        key: String,
        iniChange: IniVideoChange,
        triggerID: String
    ): Boolean {
        // While a change is playing, only the back-to-desktop phone event trigger may interrupt
        // it.
        if (inChange && !isBackDesktopTrigger(triggerID)) {
            return false
        }
        if (iniChange.needSecondRes == 1 && !ResManager.hasSecondRes) {
            return false
        }
        if (playLimit != null && playLimit!!.hasDialogues() && iniChange.openDialogueTrigger == 0) {
            return false
        }
        // Keys without any accepted choice parameter have no entry and fall through to false.
        val params = chooseParams[key]
        if (params != null) {
            // Rebuilt on each attempt because addChooseItem rechecks limits and timestamps every
            // time.
            chooseItems.clear()
            totalWeight = 0
            for (i in params.indices) {
                addChooseItem(params[i], i + 1, key)
            }
            // Weighted pick: with weights 3 and 5, totalWeight is 8 and rand is drawn from 0..7;
            // rand 4 fails the first item (4 >= 3), drops to 1 and selects the second, so each
            // item wins with chance weight/total.
            var rand = SceneUtils.randomBetween(0, totalWeight - 1)
            chooseItems.forEachIndexed { i, item ->
                if (rand < item.weight) {
                    nextPath = item.path
                    nextRes = item.path
                    currentChooseKey = key
                    nextPlayNum = item.playNum
                    nextChooseKey = item.chooseKey
                    // Change type 1 queues the clip after the current one instead of cutting to
                    // it; turning looping off lets the element run into the queued clip when the
                    // node ends, where onPlayNodeChanged switches state.
                    if (iniChange.changeType == 1) {
                        LogUtil.log("切换视频预判断=${nextPath}")
                        if (!preloadVideo(nextPath, currentPlayPath)) {
                            return false
                        }
                        // 提前预加载下个切换视频
                        preloading = true
                        element?.setLooping(false)

                    } else {
                        // Otherwise the clip is cut to at once, but only if every video in it is
                        // already loaded into the element.
                        LogUtil.log("直接播放下一个视频:$nextPath")
                        preloading = false
                        if (!canPlayParams(nextPath)) {
                            return false
                        }
                        preJudged = false
                        // State is set before playVideo so the node callbacks and progress
                        // listener already see the change as active.
                        inChange = true
                        playNum = 0
                        currentTriggers = triggerMap[currentChooseKey]
                        changePlayLimit = nextPlayNum
                        currentChange =
                            ResManager.iniLoader?.getValue(
                                currentChooseKey, com.wx.desktop.renderdesignconfig.ini.bean.IniVideoChange::class.java
                            )
                        playVideo(
                            nextPath, item.chooseKey, nextRes, false
                        )
                    }
                    return true
                } else {
                    rand -= item.weight
                }
            }
        }
        return false
    }

    /**
     * Only the first id of a comma list is checked; it must name a phone-event trigger whose first
     * parameter is the back-to-desktop interaction.
     */
    private fun isBackDesktopTrigger(triggerID: String): Boolean {
        if (TextUtil.isEmpty(triggerID)) {
            return false
        }
        val triggerIDs = triggerID.split(",")
        val trigger = ResManager.iniLoader
            ?.getValue(triggerIDs[0], IniTrigger::class.java)
        return (trigger != null && trigger.type == TriggerType.PHONEEVENT.value
                ) && trigger.param1 == InteractionEventType.BACKDESKTOP.value
    }

    /**
     * Parses one choice parameter "limit,playNum,weight,res..." and appends it as a candidate if
     * allowed. index is the position among this key's stored parameters; lastPlayTimes is keyed by
     * that index alone, so equal indexes of different keys share one entry.
     */
    private fun addChooseItem(
        value: String,
        index: Int,
        key: String
    ): Boolean {
        if (TextUtil.isEmpty(value)) {
            return false
        }
        val param = value.split(",")
        val toLimit = param[0].toInt()
        val chooseKey = joinTailParams(param)
        val infoKey =
            SceneUtils.buildChangeKeyWithId(this.key, key, index)
        val now = System.currentTimeMillis()
        // A recorded time later than now rejects the slot; since only the current time is ever
        // recorded, this holds the slot off while the clock stands before its last record.
        if (getLastPlayTime(index) > now) {
            return false
        }
        // A negative result rejects without touching the timestamp; zero records the time but
        // still rejects; one or more accepts.
        val checkResult =
            SceneChecker.getSceneCheckResult(toLimit, infoKey)
        if (checkResult < 0) return false
        putLastPlayTime(index, now)
        if (checkResult < 1) {
            return false
        }
        // Accepted candidates tick the first-three counters of their info key.
        SceneCdManager.getFirstCounters(infoKey).tickFirstThree()
        val weight = param[2].toInt()
        totalWeight += weight
        // The info key becomes chooseKey and the joined resource list becomes path.
        chooseItems.add(
            PlayChoice(
                infoKey, chooseKey, param[1].toInt(), weight
            )
        )
        return true
    }

    private fun putLastPlayTime(index: Int, time: Long) {
        lastPlayTimes[index] = time
    }

    private fun getLastPlayTime(index: Int): Long {
        return if (lastPlayTimes.containsKey(index)) lastPlayTimes[index]!! else 0L
    }

    /**
     * Main playback uses the main player as built; change playback first points the change player
     * at the new path.
     */
    private fun playVideo(path: String, key: String, res: String, isMain: Boolean) {
        LogUtil.log("播放视频:$res")
        setCurrentVideoData(path, key, res)
        if (isMain) {
            mainPlayer?.play()
        } else {
            changePlayer?.parseParam(path)
            changePlayer?.play()
        }
    }

    /**
     * Queues the clips of path right after the clip named by key. If all its videos are already
     * loaded, its first entry is moved into place; otherwise only the videos not yet loaded are
     * added. Returns false for an empty path or before the element exists.
     */
    private fun preloadVideo(path: String, key: String): Boolean {
        if (TextUtil.isEmpty(path) || element == null) {
            return false
        }
        val load = parseEventKeys(path)
        if (load.isEmpty()) {
            return (element as XVideoElement).moveVideo(
                SceneUtils.getFullResPath(path.split(",")[0]),
                key
            )
        } else {
            return (element as XVideoElement).addVideos(load, key)
        }
    }
//endregion

    //region 初始化相关
    init {
        // Runs after every property above has its initial value, since Kotlin runs initialisers
        // and init blocks in declaration order.
        init()
    }

    // 选择打开时的内容，并从切换状态开始播放
    private fun restoreOpenContent() {
        // Only a positive openContentID selects opening content.
        if (ini.openContentID > 0) {
            openContentResult =
                OpenContentSelector(
                    this,
                    ini.openContentID
                )
                    .selectOpenContent()
            if (openContentResult != null) {
                if (openContentResult!!.changeType == SceneConfig.playLoop) {
                    openContentPending = true
                }
                // The video starts in a one-shot change state: limit 1 and playEnd 0 mean that
                // after one play of the opening clip the video returns to the main clip.
                currentChange = IniVideoChange()
                currentChange?.playEnd = 0
                preloading = false
                preJudged = false
                inChange = true
                playNum = 0
                changePlayLimit = 1
            }
        }
    }

    /**
     * Keeps only entries with the video suffix, as full paths, skipping ones already listed.
     */
    private fun addEventKeys(keys: String) {
        if (TextUtil.isEmpty(keys)) {
            return
        }
        for (item in keys.split(",")) {
            val fullPath = SceneUtils.getFullResPath(item)
            if (fullPath.contains(SceneConfig.videoSuffix) && !eventKeys.contains(fullPath)) {
                eventKeys.add(fullPath)
            }
        }
    }

    /**
     * Joins entries from index 3 onward with commas: "5,2,10,a.mp4,b.mp4" gives "a.mp4,b.mp4";
     * fewer than four entries give an empty string.
     */
    private fun joinTailParams(param: List<String>): String {
        var key = ""
        for (i in 3 until param.size) {
            key += param[i]
            if (i != param.size - 1) {
                key += ","
            }
        }
        return key
    }

    /**
     * Stores a raw choice parameter under its change key if the limit checker allows its first
     * resource for this content. Parameters need at least four comma entries, since param[3] is
     * read directly. Direct-play changes (type 0) add their videos to eventKeys so they are in the
     * element from the start, which canPlayParams later requires.
     */
    private fun addChooseParam(
        id: String,
        params: String,
        index: Int,
        changeType: Int
    ) {
        if (TextUtil.isEmpty(params)) {
            return
        }
        val param = params.split(",")
        val resId = param[3]
        if (!LimitChecker.isTypeParamAllowed(
                ContentResType.VIDEO.value,
                ini.id,
                resId
            )
        ) {
            return
        }
        if (!chooseParams.containsKey(id)) {
            chooseParams[id] = arrayListOf()
        }
        chooseParams[id]?.add(params)
        if (param.size > 2 && changeType == 0) {
            addEventKeys(joinTailParams(param))
        }
    }

    /**
     * Copies layout, timing, appear and death settings from the config into the base content's
     * params.
     */
    override fun setupParams() {
        params.contentId = ini.id
        params.contentType = ContentResType.VIDEO.value
        params.disappearParam = ini.deadDisappearParam
        params.deadParam = ini.deadParam
        params.positionParam = ini.pos
        params.delayTime = ini.delayTime
        params.appearParam = ini.appearParam
        params.layer = ini.layer

    }
    //endregion

    fun onPlayNodeChanged(stateIndex: Int) {
        // Handles the end or repeat of a node, asking the change player while a change is active.
        var currentPlayer = mainPlayer
        if (inChange) {
            currentPlayer = changePlayer
        }
        val node = currentPlayer?.onPlayFinish(stateIndex)
        // An invalid node result is counted; the second one since the last forced return sends the
        // video back to the looping main clip and releases clips outside eventKeys. Valid results
        // don't reset the count.
        if (node == SceneConfig.invalidValue) {
            forceSwitchCount++
            if (forceSwitchCount > 1) {
                forceSwitchCount = 0
                playNum = 0
                backToMain(true)
                currentPlayer?.releaseUnused(eventKeys)
                LogUtil.log("强制切换视频返回主视频==")
            }
            return
        } else if (node == SceneConfig.playOnce) {
            // Only nodes reported as playOnce advance playNum.
            playNum += 1
        }
        // Clearing preJudged lets onProgress decide again near the end of the next node.
        preJudged = false
        if (!inChange) {
            // On the main clip a play-count death condition ends the content once playNum reaches
            // its limit.
            if (deadCondition?.type == DeadType.PLAYNUM && playNum >= deadCondition!!.playNum) {
                playDisappear()
                return
            }
            // The element has just run into the clip queued by a preload, so the change state is
            // applied now: looping is restored, the current data points at the new clip and the
            // change player parses it.
            if (preloading) {
                element?.setLooping(true)
                setCurrentVideoData(nextPath, nextChooseKey, nextRes)
                preloading = false
                inChange = true
                playNum = 0
                currentTriggers = triggerMap[currentChooseKey]
                changePlayLimit = nextPlayNum
                currentChange =
                    ResManager.iniLoader?.getValue(currentChooseKey, com.wx.desktop.renderdesignconfig.ini.bean.IniVideoChange::class.java)
                changePlayer?.parseParam(nextPath)
                LogUtil.log("视频预加载切换开始$nextPath===next:${element?.getVideoPath(stateIndex + 1)}")
            }
        } else {
            if (currentChange != null) {
                LogUtil.log("切换视频播放次数:${playNum}==$changePlayLimit")
                // 次数用完
                if (playNum >= changePlayLimit) {
                    // Once the change has played changePlayLimit times: with playEnd 0 the main
                    // clip, queued in onProgress where possible, becomes current without a new
                    // play call; any other playEnd ends the content.
                    playNum = 0
                    if (currentChange != null && currentChange!!.playEnd == 0) {
                        element?.setLooping(true)
                        backToMain(false)
                        currentPlayer?.releaseUnused(eventKeys)
                        LogUtil.log("切换视频返回主视频==$nextPath===next:${element?.getVideoPath(stateIndex + 1)}")
                    } else {
                        playDisappear()
                    }
                }
            }
        }
    }

    /**
     * Records the clip as current and restarts the dialogue data for resource res on the same
     * SceneDialogue.
     */
    private fun setCurrentVideoData(path: String, key: String, res: String) {
        LogUtil.log("设置当前视频数据:$path")
        currentPlayPath = path
        if (dataStore == null) {
            dataStore = SceneDialogue(sceneManager, this)
        }
        dataStore?.start(
            ContentResType.VIDEO.value,
            ini.id, res
        )
    }

    /**
     * With isLoop the main player is told to play the main clip; without it the element is
     * expected to be moving into the main clip already, so only the current data is updated.
     * Either way the main player is reset and the finished change's triggers restart their content
     * timers.
     */
    fun backToMain(isLoop: Boolean): Unit {
        LogUtil.log("backToMain返回主视频")
        inChange = false
        if (isLoop) {
            playVideo(currentRes, key, ini.res, true)
        } else {
            setCurrentVideoData(currentRes, key, ini.res)
        }
        mainPlayer?.reset()
        currentTriggers?.forEach {
            it.startContentTimer()
        }
    }

    /**
     * Offers the message to each trigger list in turn and stops at the first trigger that handles
     * it.
     */
    override fun onMessage(msg: TriggerEvent) {
        triggerMap.forEach {
            if (it.value.any { trigger -> trigger.onMessage(msg) }) {
                return
            }
        }
    }

    override fun onLoad() {
        // positionInfo must parse to a value, as it is dereferenced with !! when the element is
        // built.
        positionInfo = SceneUtils.parseVector2(
            ini.pos
        )
        // Opening content is only chosen when the scene's base scene is selected.
        val needOpenContent = sceneManager?.scene?.isBaseSceneSelected() == true
        // 需要选择打开时的内容
        if (needOpenContent) {
            restoreOpenContent()
        }
        val load = mutableListOf<String>()
        // Opening-content videos head the load list; parseEventKeys drops any already in
        // eventKeys.
        if (openContentResult != null) {
            // 加入打开内容要加载的资源
            load += parseEventKeys(openContentResult!!.path)
        }

        currentRes = ini.res
        addEventKeys(ini.res)
        // Change triggers load before the element is built because addChooseParam adds direct-play
        // clips to eventKeys, which join the element's initial load list.
        loadChangeTriggers()
        emptyHook()
        load.addAll(eventKeys)
        // Built with the full load list, the position, a layer divided by SceneConfig.layerScale
        // and looping from the config's isLoop; playback starts only in the prepared callback.
        element = XVideoElement(
            sceneManager,
            load,
            positionInfo!!.x,
            positionInfo!!.y,
            ini.layer / SceneConfig.layerScale,
            ini.isLoop > 0,
            true,
            object : VideoElement.PreparedListener {
                override fun onPrepared(index: Int) {
                    start()
                    if (openContentResult != null) {
                        playLimit = OpenDialogueGroup(sceneManager, openContentResult!!.dialogueGroupID)
                    }
                }
            },
            progressListener,
            finishListener
        )
        element?.setRepeatFinishListener(repeatListener)
        // create is posted to the main thread, the scene's thread that registers the element.
        // start() and playLimit run in the prepared callback; the players below are built right away.
        GlobalScope.launch(Dispatchers.Main) {
            element?.create()
        }
        mainPlayer = CombineVideoPlayer(element!! as XVideoElement, currentRes)
        // With opening content the change player starts on the opening clip and that clip is
        // current, matching the change state set in restoreOpenContent; otherwise the change
        // player starts empty and the main clip is current.
        if (openContentResult != null) {
            changePlayer = CombineVideoPlayer(
                element!! as XVideoElement,
                openContentResult!!.path,
            )
            setCurrentVideoData(
                openContentResult!!.path,
                key,
                ini.res
            )
        } else {
            changePlayer = CombineVideoPlayer(
                element!! as XVideoElement,
                ""
            )
            setCurrentVideoData(
                currentRes,
                key,
                ini.res
            )
        }
    }

    /**
     * Cancels both timers and every trigger's timers before releasing the dialogue store and
     * dialogue group, then lets the base class finish.
     */
    override fun destroy(isRestore: Boolean) {
        sceneManager.timer.cancel(timerId)
        sceneManager.timer.cancel(secondTimerId)
        triggerMap.forEach {
            it.value.forEach { item ->
                item.cancelTimers()
            }
        }
        dataStore?.release(isRestore)
        playLimit?.release()
        super.destroy(isRestore)
    }

    /**
     * True only if each video entry of the comma list is already in the element; non-video entries
     * are ignored, and empty input or a missing element gives false.
     */
    private fun canPlayParams(values: String): Boolean {
        if (TextUtil.isEmpty(values) || element == null) {
            return false
        }

        for (item in values.split(",")) {
            if (item.contains(SceneConfig.videoSuffix)) {
                if (!(element as XVideoElement).containsVideo(SceneUtils.getFullResPath(item), false)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns full paths of video entries not in eventKeys without storing them; duplicates within
     * keys itself are kept.
     */
    private fun parseEventKeys(keys: String): List<String> {
        val list = mutableListOf<String>()
        if (TextUtil.isEmpty(keys)) {
            return list
        }
        for (item in keys.split(",")) {
            val key = SceneUtils.getFullResPath(item)
            if (key.contains(SceneConfig.videoSuffix) && !eventKeys.contains(key)) {
                list.add(key)
            }
        }
        return list
    }

    /**
     * Runs the ahead-of-time decisions for each node from the element's progress callbacks.
     */
    class PlayProgressListener(
        private val sceneManager: SceneManager,
        private val video: ContentVideo
    ) : VideoElement.ProgressListener {
        /**
         * Fades the pendant out and, when that animator ends, fades it back in, marking the switch
         * back to the main clip.
         */
        private fun fadeInAfterChange(
            sceneManager: SceneManager,
            video: ContentVideo
        ) {
            sceneManager.scene?.let {
                it.getPendant()?.let { pendant ->
                    pendant.fadeOut(object : AnimatorTargetAdapter() {
                        override fun onAnimatorEnd(animator: BaseAnimator) {
                            LogUtil.logWithTag(video.logTag, "black change end, to appear")
                            sceneManager.scene?.getPendant()?.fadeIn()
                        }
                    })
                }
            }
        }

        override fun onProgress(node: Int, position: Long, duration: Long) {
            // Nothing is decided while the scene is paused or while a preloaded change waits for
            // the current node to end.
            if (sceneManager.scene?.isPause() == true) return
            if (video.preloading) {
                return
            }
            var currentPlayer = video.mainPlayer
            if (video.inChange) {
                currentPlayer = video.changePlayer
            }
            if (currentPlayer == null) {
                LogUtil.logWithTag(video.logTag, "progress video=null,  ${video.inChange}")
                return
            }
            // Progress the player doesn't act on comes back as invalidValue; currentPlayPath is
            // still refreshed from the node first.
            val state = currentPlayer.onPlayProgress(node, position, duration)
            video.currentPlayPath = (video.element as XVideoElement?)?.getVideoPath(node).toString()
            if (state == SceneConfig.invalidValue) return
            // 设置duration
            (video.element!! as XVideoElement).setDuration(duration.toInt())
            // 快结束时提前判断
            if (!video.preJudged && state == SceneConfig.playLoop) {
                // playLoop marks the near-end point; preJudged keeps this block to once per node
                // until onPlayNodeChanged clears it.
                val playingElement = video.element as? XVideoElement
                LogUtil.log(
                    "视频结束前1.5秒判断:${video.inChange}==${playingElement?.getVideoPath(
                        node
                    )}"
                )
                video.preJudged = true
                // 加上要预播放的下个资源播放次数
                val play = video.playNum + 1
                // play counts the node now ending, so these decisions match the count
                // onPlayNodeChanged will reach.
                if (!video.inChange) {
                    LogUtil.log("主视频预判断次数:$play")
                    // 主视频
                    if (video.deadCondition?.type == DeadType.PLAYNUM && play >= video.deadCondition!!.playNum) {
                        // 次数到了,停止循环
                        (video.element as XVideoElement?)?.setRepeat(false)
                    } else {
                        // 切换节点检测，可能有切换
                        var hasChange = false
                        // Every trigger list is asked with the coming count, so more than one may
                        // fire; if none does, clips outside eventKeys are released at once.
                        for ((_, value) in video.triggerMap) {
                            if (value.any { trigger ->
                                    trigger.onContentCount(play)
                                }) {
                                hasChange = true
                            }
                        }
                        if (!hasChange) {
                            // 没有切换，立即释放
                            currentPlayer.releaseUnused(video.eventKeys)
                        }
                    }
                } else {
                    // 切换完毕后，返回主视频
                    if (video.currentChange != null) {
                        LogUtil.log("切换视频返回主视频预判断，播放次数:${play}==${video.changePlayLimit}")
                        // When the change will reach its limit, the main clip is queued after the
                        // change clip with looping off; if that move fails, looping stays on.
                        if (play >= video.changePlayLimit) {
                            // 播放完成
                            if (video.currentChange != null && video.currentChange!!.playEnd == 0) {
                                if ((video.element as XVideoElement?)?.moveVideo(
                                        video.mainPlayer!!.getCurrentPath(),
                                        video.currentPlayPath
                                    ) == true
                                ) {
                                    (video.element as XVideoElement?)?.setLooping(false)
                                } else {
                                    (video.element as XVideoElement?)?.setLooping(true)
                                }
                                LogUtil.log("切换视频返回主视频预判断成功")
                                if (video.openContentPending) {
                                    video.openContentPending = false
                                    // Delay before the fade: duration 10000 and position 8500
                                    // leave 1500 ms, from which SceneConfig.timeoutMs and 100 ms
                                    // more are taken; a negative result starts the fade at once.
                                    val wait =
                                        duration - position - SceneConfig.timeoutMs - 100
                                    val delay = if (wait < 0) 0L else wait
                                    video.secondTimerId =
                                        sceneManager.timer.schedule(
                                            delay, false
                                        ) {
                                            fadeInAfterChange(
                                                sceneManager, video
                                            )
                                        }
                                }
                            }
                        }
                    } else {
                        LogUtil.log("切换视频判断，但没有切换数据")
                    }
                }
            }
        }
    }

}
