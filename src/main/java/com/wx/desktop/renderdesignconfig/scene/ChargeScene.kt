/*
 * Runs a charging animation scene that moves through START, LOOP and END phases and pairs each
 * phase's scene content with a single video element. loadDefaultContents builds the video playlist
 * from the comma-separated chargeVideo setting. With isCharge it begins at the start clip, and
 * otherwise it goes straight into the loop. It also sets up the exit condition from
 * chargeExitCondition, which moves START to LOOP through a content event or a timer.
 * startAnimationLoop, playQuickCharge and stopCharge change phase and video after checking the
 * battery's charge state. A progress listener asks for destroyAnimation once, near the end of the
 * last preload entry, and destroy releases the listener, timer and video.
 */
package com.wx.desktop.renderdesignconfig.scene

import app.event.EventListener
import app.util.AppContextHolder
import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.element.VideoElement
import com.wx.desktop.pendantwallpapercommon.battery.BatteryHelper
import com.wx.desktop.pendantwallpapercommon.battery.ChargeSpeedAction
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XVideoElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniScene
import com.wx.desktop.renderdesignconfig.scene.constant.ChargeSceneStatus
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import com.wx.desktop.renderdesignconfig.scene.constant.SceneEvents
import com.wx.desktop.renderdesignconfig.scene.content.BaseContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChargeScene(manager: SceneManager, ini: IniScene, isCharge: Boolean) :
    SceneObject(manager, ini, isCharge) {

    /**
     * Set when the progress listener has requested destroyAnimation, so later progress callbacks
     * near the end do not request it again.
     */
    private var exitTriggered = false
    /**
     * Once true it is never reset here, so stopCharge picks quickChargeEndVide over
     * normalChargeEndVide.
     */
    private var quickCharging = false

    /**
     * 0 means no exit condition was configured, 1 waits for a content event and 2 uses a timer.
     */
    private var chargeExitType = 0
    /**
     * Compared with the event content's sceneId, while endIndex is compared with its contentKey.
     */
    private var startIndex = 0
    private var endIndex = 0
    private lateinit var progressListener: VideoElement.ProgressListener
    /**
     * Handle returned by sceneManager.timer.schedule and cancelled in destroy; it stays 0 when no
     * timer was scheduled.
     */
    private var timer: Long = 0
    private var observer: EventListener? = null
    private var videoElement: XVideoElement? = null

    private lateinit var startVide: String
    private lateinit var loopVide: String
    private lateinit var quickChargeVide: String
    private lateinit var quickChargeEndVide: String
    private lateinit var normalChargeEndVide: String

    private fun removeContent(type: ChargeSceneStatus) {
        // Destroys every content of that status and then empties the list, keeping the map entry;
        // an absent status does nothing.
        statusMap[type]?.let {
            for (content in it) {
                content.destroy()
            }
            it.clear()
        }
    }

    /**
     * When keepCurrentVideo is true the current video keeps playing and only looping is switched
     * on; otherwise loopVide restarts. If charging has stopped, the scene goes straight to the end.
     */
    private fun startAnimationLoop(keepCurrentVideo: Boolean = false) {
        // Only the first trigger while in START does anything. If the start clip's completion and
        // the exit event both fire, the second call returns because the status is already LOOP.
        if (isDestroyAnimating || isDestroyed || chargeStatus != ChargeSceneStatus.START) {
            return
        }
        val info = BatteryHelper.getInstance().readChargeInfo(AppContextHolder.getContext())
        if (info.isCharging) {
            chargeStatus = ChargeSceneStatus.LOOP
            removeContent(ChargeSceneStatus.START)
            addSceneContent(ChargeSceneStatus.LOOP)
            // Quick charge takes precedence over keepCurrentVideo. It is judged from the helper's
            // chargeInfo property, not from the info just read.
            if (isQuickCharge()) {
                quickCharging = true
                videoElement?.playVideo(quickChargeVide, true)
            } else if (!keepCurrentVideo) {
                videoElement?.playVideo(loopVide, true)
            } else {
                videoElement?.setLooping(true)
            }
        } else {
            stopCharge()
        }
    }

    private fun isQuickCharge(): Boolean {
        return BatteryHelper.getInstance().chargeInfo.speedAction == ChargeSpeedAction.CHARGE_QUICK
    }

    // Order: start, loop, normal end, [quick charge], [quick charge end]
    private fun parseVideoList(){
        // Entries are not trimmed, and at least three are needed, or elements[1] or elements[2]
        // throws. For example "a,b,c" gives quickChargeVide = b's path and quickChargeEndVide =
        // c's path.
        val elements = iniScene.chargeVideo.split(",")
        startVide = SceneUtils.getResRootFullPath(elements[0])
        loopVide = SceneUtils.getResRootFullPath(elements[1])
        normalChargeEndVide = SceneUtils.getResRootFullPath(elements[2])
        quickChargeVide = if (elements.size>3){
            SceneUtils.getResRootFullPath(elements[3])
        }else{
            loopVide
        }
        quickChargeEndVide = if (elements.size>4){
            SceneUtils.getResRootFullPath(elements[4])
        }else{
            normalChargeEndVide
        }
    }

    fun playQuickCharge() {
        LogUtils.infoDefault("turbocharger：" + isDestroyAnimating+"=="+isDestroyed+".."+chargeStatus)
        val info = BatteryHelper.getInstance().readChargeInfo(AppContextHolder.getContext())
        // Switches only while charging and in LOOP; during START the quick clip is chosen later by
        // startAnimationLoop.
        if (!isDestroyAnimating && !isDestroyed && info.isCharging) {
            if (chargeStatus != ChargeSceneStatus.LOOP) return
            LogUtils.infoDefault("快充视频")
            quickCharging = true
            videoElement?.playVideo(quickChargeVide, true)
        }
    }

    fun stopCharge(
        isForce: Boolean = false,
        isSkipExit: Boolean = false
    ) {
        // A forced call ends the scene only from LOOP. A non-forced call runs from START, LOOP or
        // END, and in END it adds the END content again.
        if (isDestroyAnimating || isDestroyed || (isForce && chargeStatus != ChargeSceneStatus.LOOP)) {
            return
        }
        chargeStatus = ChargeSceneStatus.END
        removeContent(ChargeSceneStatus.START)
        removeContent(ChargeSceneStatus.LOOP)
        addSceneContent(ChargeSceneStatus.END)
        // With isSkipExit the phase and content change, but the video that is playing is left
        // untouched.
        if (!isSkipExit) {
            if (quickCharging) {
                videoElement?.playVideo(quickChargeEndVide, false)
            } else {
                videoElement?.playVideo(normalChargeEndVide, false)
                val index = videoElement?.getPreloadList()?.indexOf(normalChargeEndVide)
                if (index != null && index > -1) {
                    // Queues the entry after normalChargeEndVide as the next video. indexOf
                    // returns the first match, so this uses that entry's position if the path
                    // appears twice.
                    // The playlist moves on to that entry by itself once the end video completes.
                }
            }
        }
    }

    fun isFinished(): Boolean {
        return (chargeStatus == ChargeSceneStatus.END)||isDestroyAnimating
    }

    override fun destroy(isWithAnimation: Boolean) {
        super.destroy(isWithAnimation)
        sceneManager.resourceCache.removeListener(SceneEvents.contentEvent, observer)
        sceneManager.timer.cancel(timer)
        videoElement?.remove()
    }

    override fun loadDefaultContents() {
        super.loadDefaultContents()

        progressListener = object : VideoElement.ProgressListener {
            override fun onProgress(
                videoIndex: Int,
                currentPosition: Long,
                duration: Long
            ) {
                // Only the last preload entry can end the scene. For example, with duration 3000,
                // position 2600 and nextDelay 500, the remaining 400 is at most 500, so the scene
                // exits.
                if (videoIndex == videoElement!!.getPreloadList().size - 1) {
                    if (duration >= 0L && !exitTriggered) {
                        if (duration - currentPosition <= SceneConfig.nextDelay) {
                            exitTriggered = true
                            LogUtils.infoDefault("充电结束切换:" + duration + "," + currentPosition)
                            destroyAnimation(true)
                        }
                    }
                }

            }
        }

        // In this branch index 0 of the playlist is startVide, and its completion starts the loop;
        // the else branch has no start clip.
        if (isCharge) {
            addSceneContent(ChargeSceneStatus.START)
            chargeStatus = ChargeSceneStatus.START
            if (!StringUtils.isEmpty(iniScene.chargeVideo)) {
                parseVideoList()
                videoElement = XVideoElement(sceneManager, listOf(startVide,loopVide,quickChargeVide,normalChargeEndVide,quickChargeEndVide),
                    0.0f,
                    0.0f,
                    0.0f,
                    false,
                    true,
                    completionListener = object : VideoElement.CompletionListener {
                        override fun onCompletion(videoIndex: Int) {
                            if (videoIndex == 0) {
                                startAnimationLoop()
                            }
                        }
                    },
                    frameListener = progressListener
                )
            }
        } else {
            // Starts directly in LOOP, and each onPrepared switches to the quick clip whenever
            // quick charging is detected.
            addSceneContent(ChargeSceneStatus.LOOP)
            chargeStatus = ChargeSceneStatus.LOOP
            if (!StringUtils.isEmpty(iniScene.chargeVideo)) {
                parseVideoList()
                videoElement = XVideoElement(sceneManager, listOf(loopVide,quickChargeVide,normalChargeEndVide,quickChargeEndVide),
                    0.0f,
                    0.0f,
                    0.0f,
                    true,
                    true,
                    preparedListener = object : VideoElement.PreparedListener {
                        override fun onPrepared(videoIndex: Int) {
                            if (isQuickCharge()) {
                                quickCharging = true
                                videoElement?.playVideo(quickChargeVide, true)
                            }
                        }
                    },
                    frameListener = progressListener
                )
            }
        }
        videoElement?.let {
            // create runs on the main dispatcher and reads videoElement again when the coroutine
            // runs.
            GlobalScope.launch(Dispatchers.Main) {
                videoElement?.create()
            }
        }
        // Exit condition: "1,startIndex,endIndex" waits for a content event, otherwise "type,delay" uses a timer
        if (!StringUtils.isEmpty(iniScene.chargeExitCondition)) {
            // Non-numeric fields throw from toInt or toLong. Type 1 needs three fields and type 2
            // needs two. Any other type sets up nothing, so START then ends only through the start
            // clip's completion.
            val strings = iniScene.chargeExitCondition.split(",")
            chargeExitType = strings[0].toInt()
            if (chargeExitType == 1) {
                startIndex = strings[1].toInt()
                endIndex = strings[2].toInt()
                observer = EventListener { event ->
                    val content = event.payload as BaseContent<*, *>
                    if (chargeExitType == 1 && content.params.contentKey == endIndex && content.params.sceneId == startIndex) {
                        startAnimationLoop()
                    }
                }
                sceneManager.resourceCache.addListener(SceneEvents.contentEvent, observer)
            } else if (chargeExitType == 2) {
                // When the delay elapses, startAnimationLoop runs, and it does nothing unless the
                // scene is still in START.
                timer = sceneManager.timer.schedule(strings[1].toLong(), false) {
                    startAnimationLoop()
                }
            }
        }


    }
}
