/*
 * Drives the charging wallpaper scene, moving through START, LOOP and END states while showing
 * each state's contents and a chain of charge videos. sceneInit builds the video element from the
 * comma-separated chargeVideo setting and launches its creation on the main dispatcher. On a first
 * entry the list begins with the start clip; otherwise it begins with the loop clip. Video
 * callbacks, a content event or a timer call applyChargeState, which re-reads the battery and
 * either loops a normal or quick clip or falls through to endCharge. The progress listener calls
 * finish(true) near the end of the last preloaded clip, and release detaches the listener, timer
 * and video.
 */
package com.wx.desktop.wallpaper.scene

import com.oplus.renderdesign.element.e0.b_2
import com.oplus.renderdesign.element.e0.c_2
import com.oplus.renderdesign.element.e0.e_2
import com.wx.desktop.common.bean.ChargeSpeedAction
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.util.BatteryMonitor
import com.wx.desktop.core.event.EventListener
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.TextUtil
import com.wx.desktop.wallpaper.engine.element.XVideoElement
import com.wx.desktop.wallpaper.manager.SceneManager
import com.wx.desktop.wallpaper.scene.constant.ChargeSceneStatus
import com.wx.desktop.wallpaper.scene.constant.SceneConfig
import com.wx.desktop.wallpaper.scene.constant.SceneEventKeys
import com.wx.desktop.wallpaper.scene.content.ContentBase
import deepopen.common.log.util.DeepOpenLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChargeScene(manager: SceneManager, ini: IniScene, first: Boolean) :
    BaseScene(manager, ini, first) {

    /**
     * Resolved clip paths set by loadVideoNames; quickLoopVideo and quickEndVideo fall back to the
     * loop and end paths when the setting lists fewer than four or five names.
     */
    private var startVideo: String? = null
    private var loopVideo: String? = null
    private var quickLoopVideo: String? = null
    private var endVideo: String? = null
    private var quickEndVideo: String? = null

    /**
     * Used by both video element setups.
     */
    private var videoProgressListener: c_2? = null
    private var videoElement: XVideoElement? = null

    // 全量充电是否切换到结束视频
    private var chargeEndSwitched = false

    // 是否在快充状态
    private var quickCharging = false

    // 退出充电场景的条件
    private var exitConditionType: Int = 0
    /**
     * For exit type 1, exitArg1 is matched against a content's group id and exitArg2 against its
     * id.
     */
    private var exitArg2: Int = 0
    private var exitArg1: Int = 0
    /**
     * Timer id cancelled in release; it stays 0 if no timer was scheduled.
     */
    private var exitTimerId: Long = 0
    private var contentEventListener: EventListener? = null

    /**
     * Base cleanup runs first, then the content listener, exit timer and video element are torn
     * down.
     */
    override fun release(isExit: Boolean) {
        super.release(isExit)
        manager.getEventCenter().unregister(
            SceneEventKeys.contentEvent(),
            contentEventListener
        )
        manager.getTimer().cancel(exitTimerId)
        videoElement?.remove()
    }

    /**
     * 初始化充电视频，并按配置注册退出条件
     */
    override fun sceneInit() {
        super.sceneInit()
        videoProgressListener = object : c_2 {
            override fun a(currentPlayIndex: Int, currentTime: Long, totalTime: Long) {
                if (currentPlayIndex == videoElement!!.getPreloadList().size - 1 && totalTime >= 0) {
                    //只有全量充的结束视频才监听，由于总时长是异步加载，因此判断进度
                    if (chargeEndSwitched) {
                        return
                    }
                    // With totalTime 10000 and a switch time of 500, finish(true) runs once
                    // currentTime reaches 9500; chargeEndSwitched keeps later ticks from repeating
                    // it.
                    if (totalTime - currentTime <= SceneConfig.chargeEndSwitchTime()) {
                        chargeEndSwitched = true
                        DeepOpenLogger.log("充电结束切换:${totalTime},${currentTime}")
                        finish(true)
                    }
                }
            }
        }
        if (isFirst) {
            addContents(ChargeSceneStatus.START)
            setStatus(ChargeSceneStatus.START)
            //视频初始化
            if (!TextUtil.isEmpty(iniScene.chargeVideo)) {
                loadVideoNames()
                // Preload indices follow this order: start 0, loop 1, quickLoop 2, end 3, quickEnd
                // 4.
                videoElement = XVideoElement(
                    manager,
                    listOf(startVideo!!, loopVideo!!, quickLoopVideo!!, endVideo!!, quickEndVideo!!),
                    0f,
                    0f,
                    0f,
                    false,
                    true,
                    null,
                    videoProgressListener,
                    object : b_2 {
                        override fun a(i: Int) {
                            // Only an argument of 0 leads on to applyChargeState, which re-checks
                            // charging before picking a loop clip.
                            if (i == 0) applyChargeState(false)
                        }
                    }
                )
            }
        } else {
            // Later entries skip the start stage and use a four-clip list beginning with the loop.
            addContents(ChargeSceneStatus.LOOP)
            setStatus(ChargeSceneStatus.LOOP)
            //视频初始化
            if (!TextUtil.isEmpty(iniScene.chargeVideo)) {
                loadVideoNames()
                videoElement = XVideoElement(
                    manager,
                    listOf(loopVideo!!, quickLoopVideo!!, endVideo!!, quickEndVideo!!),
                    0f,
                    0f,
                    0f,
                    true,
                    true,
                    object : e_2 {
                        override fun a(i: Int) {
                            // Setting quickCharging here also makes a later endCharge pick the
                            // quick end clip.
                            if (isQuickCharge()) {
                                quickCharging = true
                                videoElement?.playAndReport(quickLoopVideo!!, true)
                            }
                        }
                    },
                    videoProgressListener
                )
            }
        }
        if (videoElement != null) {
            // Creation is not awaited, so sceneInit returns before the element is created.
            GlobalScope.launch(Dispatchers.Main) {
                videoElement?.create()
            }
        }
        if (!TextUtil.isEmpty(iniScene.chargeExitCondition)) {
            val exitConditionStr = iniScene.chargeExitCondition
            // For type 1 the setting reads type,group,id; e.g. "1,3,7" calls
            // applyChargeState(false) when content id 7 of group 3 sends a content event. Other
            // types read the second field as a long for the timer.
            val extArr = exitConditionStr.split(",")
            // A non-numeric field throws NumberFormatException, and type 1 needs at least three
            // fields.
            exitConditionType = Integer.parseInt(extArr[0])
            if (exitConditionType == 1) {
                exitArg1 = Integer.parseInt(extArr[1])
                exitArg2 = Integer.parseInt(extArr[2])
                contentEventListener = EventListener {
                    val contentElement = it.data as ContentBase<*, *>
                    if (exitConditionType == 1 && contentElement.getIni()
                            .getId() == exitArg2 && contentElement.getIni().getGroupId() == exitArg1
                    ) {
                        applyChargeState(false)
                    }
                }
                manager.getEventCenter().register(
                    SceneEventKeys.contentEvent(),
                    contentEventListener
                )
            } else {
                if (type == 2) {
                    exitTimerId = manager.getTimer().schedule(extArr[1].toLong(), false) {
                        applyChargeState(false)
                    }
                }
            }
        }
    }

    /**
     * True once END is set or the scene has exited, regardless of video playback.
     */
    fun isEnded(): Boolean {
        return status == ChargeSceneStatus.END || isExited()
    }

    fun enterQuickCharge() {
        DeepOpenLogger.log("enterquickcharge：${isExited()}==${isStopped()}..${status}")
        val lastChargingStatus = BatteryMonitor.getInstance().getChargeInfo(ContextUtil.getContext())
        // Ignored while unplugged, and outside LOOP below, so a quick charge seen during START is
        // picked up by applyChargeState's own speed check.
        if (isExited() || isStopped() || !lastChargingStatus.isCharge) {
            return
        }
        if (status != ChargeSceneStatus.LOOP) {
            return
        }
        DeepOpenLogger.log("快充视频")
        quickCharging = true
        videoElement?.playAndReport(quickLoopVideo!!, true)
    }

    /**
     * Reads the battery on each call: unplugged goes straight to endCharge; otherwise LOOP
     * contents replace START and the clip follows the charge speed. With isExit true the current
     * clip is kept and only set to repeat.
     */
    private fun applyChargeState(isExit: Boolean) {
        if (isExited() || isStopped()) {
            return
        }
        //未充电
        val charging = BatteryMonitor.getInstance().getChargeInfo(ContextUtil.getContext())
        if (!charging.isCharge) {
            endCharge()
            return
        }
        setStatus(ChargeSceneStatus.LOOP)
        clearContents(ChargeSceneStatus.START)
        addContents(ChargeSceneStatus.LOOP)
        if (isQuickCharge()) {
            quickCharging = true
            videoElement?.playAndReport(quickLoopVideo!!, true)
        } else if (!isExit) {
            videoElement?.playAndReport(loopVideo!!, true)
        } else {
            videoElement?.setRepeat(true)
        }
    }

    /**
     * onlyInLoop restricts the call to the LOOP state; skipVideo switches state and contents but
     * leaves the current clip playing.
     */
    fun endCharge(onlyInLoop: Boolean = false, skipVideo: Boolean = false) {
        if (isExited() || isStopped()) {
            return
        }
        // 已经是start/end, 不能跳过loop
        if (onlyInLoop && status != ChargeSceneStatus.LOOP) {
            return
        }
        setStatus(ChargeSceneStatus.END)
        clearContents(ChargeSceneStatus.START)
        clearContents(ChargeSceneStatus.LOOP)
        addContents(ChargeSceneStatus.END)
        //此处会进入EndVideo
        if (!skipVideo) {
            // quickCharging is never reset, so a charge that was ever quick ends with the quick
            // end clip.
            if (quickCharging) {
                videoElement?.playAndReport(quickEndVideo!!, false)
            } else {
                videoElement?.playAndReport(endVideo!!, false)
                //播放结束视频后至空结束
                val index = videoElement?.getPreloadList()?.indexOf(endVideo)
                if (index != null) {
                    videoElement?.removeAt(index + 1)
                }
            }
        }
    }

    private fun loadVideoNames() {
        // Needs at least three names (start, loop, end); e.g. "a,b,c" gives quickLoop = loop and
        // quickEnd = end, while fewer names throw IndexOutOfBoundsException.
        val filenames = iniScene.chargeVideo.split(",")
        startVideo = ScenePosHelper.getResPath(filenames[0])
        loopVideo = ScenePosHelper.getResPath(filenames[1])
        endVideo = ScenePosHelper.getResPath(filenames[2])
        quickLoopVideo = if (filenames.size > 3) {
            ScenePosHelper.getResPath(filenames[3])
        } else {
            loopVideo
        }
        quickEndVideo = if (filenames.size > 4) {
            ScenePosHelper.getResPath(filenames[4])
        } else {
            endVideo
        }
    }

    private fun clearContents(chargeSceneStatus: ChargeSceneStatus?) {
        // A status with no entry is skipped; each content is released before the list is emptied
        // so it can be refilled by addContents.
        val contentElements = contents[chargeSceneStatus] as ArrayList<Content>?
        if (contentElements != null) {
            for (contentElement in contentElements) {
                contentElement.release()
            }
            contentElements.clear()
        }
    }

    //是否快充
    private fun isQuickCharge() =
        BatteryMonitor.getInstance().getChargeStatus().chargeSpeedAction == ChargeSpeedAction.CHARGE_QUICK

}
