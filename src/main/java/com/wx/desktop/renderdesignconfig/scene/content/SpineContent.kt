/*
 * Spine animation content that loads a skeleton, plays its base animation and can switch to other
 * animations when configured triggers and checks pass. onLoad reads the IniSpineChange row into
 * changeTriggers and checkParams, builds the SpineElement, and starts playback once the skeleton
 * is ready. Each SceneTrigger gets a callback running checkAllTriggers; the first check that
 * passes sets isPlayingChange and plays the switch animation for a parsed number of loops. The
 * completion listener counts loops in layer, then either ends the content, returns to the base
 * animation or disappears. Every animation start also starts a SceneDialogue for this content.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.element.SpineElement as RenderSpineElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.SpineElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneSpine
import com.wx.desktop.renderdesignconfig.ini.bean.IniSpineChange
import com.wx.desktop.renderdesignconfig.scene.LimitChecker
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.SceneCdManager
import com.wx.desktop.renderdesignconfig.scene.SceneChecker
import com.wx.desktop.renderdesignconfig.scene.SceneDialogue
import com.wx.desktop.renderdesignconfig.scene.SceneTrigger
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.TriggerEvent
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.DeadType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

/**
 * 动画对象
 *
 */
class SpineContent(
        sceneManager: SceneManager, val ini: IniSceneSpine, key: String
) : BaseContent<RenderSpineElement, SpineElement>(sceneManager, key) {

    val logTag = "ContentSpine"

    //切换信息
    var change: IniSpineChange? = null
        /**
         * Set only by loadChange; stays null when no change row exists for ini.changeID.
         */
        private set

    /**
     * These hold the arguments of the latest playVideo call.
     */
    private var resPath = ""
    private var dataPath = ""
    // 标记是否在等待切换动画播放
    var isPlayingChange = false
    /**
     * Number of completions after which a switch animation ends, taken from the second field of
     * the passing check string.
     */
    val playLimit get() = _playLimit
    private var _playLimit = 0
    /**
     * Maps a 1-based check index to the System.currentTimeMillis value recorded when that check
     * last gave a non-negative result.
     */
    private var lastPlayTimes: MutableMap<Int, Long> = LinkedHashMap()

    //消息触发逻辑
    private val checkParams: MutableList<String> = mutableListOf()
    /**
     * Created by the first playVideo call, then reused; released in destroy.
     */
    private var videoPlayer: SceneDialogue? = null
    /**
     * One SceneTrigger per comma-separated id in change.triggerID.
     */
    val changeTriggers : MutableList<SceneTrigger> = mutableListOf()

    /**
     * Spine组件的监听
     */
    private val listener : SpineElement.SpineListenerAdapter = object : SpineElement.SpineListenerAdapter() {
        override fun onAnimationComplete(animateName: String) {
            // layer counts completions of the current animation; it is reset to 0 when a switch
            // starts or ends.
            layer++
            if (!isPlayingChange) {
                //如果是播放次数限制的，检查次数
                if (deadCondition?.type == DeadType.PLAYNUM && layer >= deadCondition!!.playNum) {
                    // With DeadType.PLAYNUM and playNum 3, the third completion (layer 3) ends the
                    // content here.
                    playDisappear()
                    return
                }

                //循环播放，需要判定循环播放才能切换
                for (trigger in changeTriggers) {
                    // The first trigger that handles the new count stops the loop, so later
                    // triggers do not see it.
                    if (trigger.onContentCount(layer)) {
                        break
                    }
                }

                return
            }

            //切换动作的次数逻辑
            if (change != null) {
                LogUtils.info(logTag, "${ini.res}切换动作播放次数:${layer}==${_playLimit}")
                //超出切换动作播放次数，回到原动画（切换次数重置）
                if (layer >= _playLimit) {
                    layer = 0
                    // playEnd 0 returns to the base animation and restarts the trigger timers; any
                    // other value makes the content disappear.
                    if (change != null && change!!.playEnd == 0) {
                        //回到原动画
                        isPlayingChange = false
                        playAnimation(ini.getAnimationName(), this@SpineContent.key)
                        //刷新切换判定的计时器
                        for (trigger in changeTriggers) {
                            trigger.startContentTimer()
                        }
                    } else {
                        //都不走，播消失动画
                        playDisappear()
                    }
                }
            }
        }
    }

    init {
        init()
    }

    /**
     * 动画开始播放
     */
    private fun playAnimation(anim: String, key: String) {
        // The dialogue starts before the element plays; before onLoad the element is null and only
        // the dialogue starts.
        playVideo(anim, key)
        element?.playAnimation(anim)
    }

    /**
     * 设置基础参数
     */
    override fun setupParams() {
        // Fills the inherited params from the ini row.
        params.contentId = ini.id
        params.contentType = ContentResType.SPINE.value
        params.disappearParam = ini.deadDisappearParam
        params.deadParam = ini.deadParam
        params.positionParam = ini.pos
        params.moveParam = ini.moveParam
        params.moveType = ini.moveType
        params.positionParam = ini.scaleParam
        params.delayTime = ini.delayTime
        params.appearParam = ini.appearParam
        params.layer = ini.layer
    }

    /**
     * 载入配置和刷新数据
     */
    private fun loadChange() {
        // Clearing first means a missing change row leaves change null and skips trigger and check
        // setup.
        change = null
        //获取切换配置
        val iniLoader = ResManager.iniLoader
        val iniChange = iniLoader?.getById(ini.changeID, IniSpineChange::class.java)
        this.change = iniChange ?: return

        //触发条件映射
        val triggerIds = change!!.triggerID?.split(",")
        // Each id must parse as Int, and the !! throws when triggerID is null; each trigger key
        // combines this content's key with the id.
        for (i in triggerIds!!.indices) {
            changeTriggers.add(SceneTrigger(
                sceneManager, triggerIds[i].toInt(), SceneUtils.buildChangeKey(key,triggerIds[i].toInt())) {
                checkAllTriggers()
            })
        }

        //检测类型映射
        addCheckParam(change!!.checkParam1)
        addCheckParam(change!!.checkParam2)
        addCheckParam(change!!.checkParam3)
        addCheckParam(change!!.checkParam4)
        addCheckParam(change!!.checkParam5)
        addCheckParam(change!!.checkParam6)
    }

    private fun addCheckParam(param: String) {
        if (StringUtils.isEmpty(param)) return
        checkParams.add(param)
    }

    /**
     * 检查是否可触发切换
     *
     */
    private fun checkAllTriggers(): Boolean {
        // Checks run in list order and the first success ends the scan, so earlier params take
        // priority.
        for (i in checkParams.indices) {
            if (tryTrigger(checkParams[i], i + 1)) return true
        }
        return false
    }

    private fun tryTrigger(checkString: String, index: Int): Boolean {
        if (StringUtils.isEmpty(checkString)) return false
        // Format is type, play count, animation name; for example "2,3,idle" runs check type 2 and
        // on success plays idle for 3 loops.
        val params = checkString.split(",")
        val type = params[0].toInt() //检测类型
        val group = params[2].toString() //切换分组

        if (!LimitChecker.isTypeParamAllowed(ContentResType.SPINE.value, ini.id, group)) return false

        // Key built from content key, change id and check index; used for the check, the second
        // counters and as the dialogue key.
        val param = SceneUtils.buildChangeKeyWithIndexes(key, change!!.id, index)
        val nowTime = System.currentTimeMillis()
        if (getLastPlayTime(index) > nowTime) return false

        //检测是否可行
        val result = SceneChecker.getSceneCheckResult(type, param)
        // A negative result skips without recording a time; 0 records the time but does not
        // switch; 1 or more switches.
        if (result < 0) return false
        //记录判定时间
        recordPlayTime(index, nowTime)
        if (result < 1) return false

        SceneCdManager.getSecondCounters(param).tickFirstThree()
        //标记切换中
        isPlayingChange = true
        // Resetting layer makes the listener count completions of the switch animation from zero.
        layer = 0
        _playLimit = params[1].toInt() //具体播放次数
        //播放切换动画
        playAnimation(group, param)
        return true
    }

    override fun onLoad() {
        // loadChange runs first, so change and the triggers exist before the element and its
        // listener are created.
        loadChange()
        val vec = SceneUtils.parseVector2(ini.pos)
        val res = SceneUtils.getFullResPath(ini.res)
        val x = vec.x
        val y = vec.y
        // Depth comes from the ini layer divided by SceneConfig.layerScale.
        val z = ini.layer / SceneConfig.layerScale
        element = SpineElement(
            sceneManager, res, x, y, z, ini.animationName
        , object : RenderSpineElement.SkeletonListener { override fun onSkeletonReady() {
            // Dialogue and start wait until the skeleton reports ready.
            playVideo(ini.animationName, key)
            start()
        } })
        element?.setListener(listener)
    }

    override fun onMessage(msg: TriggerEvent) {
        for (trigger in changeTriggers) {
            // The first trigger that handles the message stops the loop.
            if (trigger.onMessage(msg)) {
                break
            }
        }
    }

    override fun destroy(force: Boolean) {
        //销毁计时器
        for (changeTrigger in changeTriggers) {
            // Trigger timers are cancelled before the dialogue is released and the base destroy
            // runs.
            changeTrigger.cancelTimers()
        }
        videoPlayer?.release(force)
        super.destroy(force)
    }

    /**
     * 播放视频
     * @param resp 资源ID
     * @param dataPat 数据资源
     */
    private fun playVideo(resp: String, dataPat: String) {
        resPath = resp
        this.dataPath = dataPat
        if (videoPlayer == null) {
            videoPlayer = SceneDialogue(
                sceneManager, SceneUtils.castTo(this)
            )
        }
        // Starts the dialogue with the video type, this spine's ini id and the animation name.
        videoPlayer?.start(ContentResType.VIDEO.value, ini.id, resp)
    }

    /**
     * 记录当前类型的播放计时
     * @param type
     * @param time
     */
    private fun recordPlayTime(type: Int, time: Long) {
        lastPlayTimes[type] = time
    }

    /**
     * 获取上次播放的时间
     * @param type
     * @return
     */
    private fun getLastPlayTime(type: Int): Long {
        // An index never recorded returns 0, which is never later than now, so its first check
        // passes the time gate in tryTrigger.
        if (lastPlayTimes.containsKey(type)) {
            return lastPlayTimes[type]!!
        }
        return 0L
    }
}
