/*
 * Runs one live scene. When built, it fades in the scene's pendant overlay, creates a
 * SceneContentController for each IniSceneContent row with this scene id and the NONE charge
 * status, and reads exitCondition to set up an exit. Exit type 1 waits for a contentEnd event with
 * a given scene id and content key, and type 2 waits for a timer; both post sceneExit with this
 * scene as payload. Messages reach only controllers filed under NONE or the current chargeStatus.
 * destroyAnimation fades out and then destroys the scene and posts sceneDestroyed, while destroy
 * tears down at once.
 */
package com.wx.desktop.renderdesignconfig.scene

import app.event.Event
import app.event.EventListener
import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.animator.BaseAnimator
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorTargetAdapter
import com.wx.desktop.renderdesignconfig.ini.bean.IniScene
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneContent
import com.wx.desktop.renderdesignconfig.scene.constant.ChargeSceneStatus
import com.wx.desktop.renderdesignconfig.scene.constant.SceneEvents
import com.wx.desktop.renderdesignconfig.scene.constant.SceneType
import com.wx.desktop.renderdesignconfig.scene.content.BaseContent

/**
 * 场景
 */
open class SceneObject(val sceneManager: SceneManager, iniScene: IniScene, charge: Boolean = false) {

    val iniScene: IniScene
    var isDestroyed = false
        private set
    var isDestroyAnimating = false
        private set
    val isCharge: Boolean
    /**
     * Controllers grouped by the charge status of their row; filled only by addSceneContent.
     */
    val statusMap: MutableMap<ChargeSceneStatus, ArrayList<SceneContentController>>
    private val sceneContentListener: EventListener
    var sceneType = SceneType.NONE
        private set
    var chargeStatus: ChargeSceneStatus = ChargeSceneStatus.NONE
    private var startTime: Long = 0
    var exitType = 0
        private set
    private var exitSceneId = 0
    private var exitContentKey = 0
    /**
     * Stays 0 when no exit timer is set; destroy cancels it in either case.
     */
    private var exitTimerHandle: Long = 0
    private var fadeAnimator: SceneOverlay? = null

    /**
     * Payload of sceneDestroyed; isAuto is the flag passed to destroyAnimation.
     */
    class AutoSceneInfo(private val scene: IniScene, val isAuto: Boolean)

    /** A scene whose exit fade is running is not asked to exit again. */
    val isPlaying: Boolean
        get() = isDestroyAnimating

    /** True when no content row of this scene was found to show. */
    fun isSceneEmpty(): Boolean = statusMap.isEmpty()

    init {
        sceneContentListener = EventListener { onContentEvent(this, it) }
        this.isCharge = charge
        statusMap = LinkedHashMap()
        this.iniScene = iniScene
        LogUtils.infoDefault("加载场景==" + iniScene.sceneID)
        sceneType = SceneType.fromValue(iniScene.sceneType)
        startTime = System.currentTimeMillis()
        // Null when the scene or its pendant is missing; then there is no fade-in, and
        // destroyAnimation only sets its flag.
        fadeAnimator = sceneManager.scene?.getPendant()
        if (fadeAnimator != null) {
            fadeAnimator!!.fadeIn()
        }
        // This open call runs a subclass override before that subclass's own initializers have
        // run.
        loadDefaultContents()
        if (!StringUtils.isEmpty(iniScene.exitCondition)) {
            val exitCondition = iniScene.exitCondition
            // Type 1 reads "1,sceneId,contentKey", for example "1,12,3"; type 2 reads "2,delay",
            // with args[1] passed to the timer unchanged. Other types set no exit.
            val args = exitCondition.split(",").toTypedArray()
            exitType = args[0].toInt()
            if (exitType == 1) {
                exitSceneId = args[1].toInt()
                exitContentKey = args[2].toInt()
                // Registered only for type 1, but destroy removes it in every case.
                sceneManager.resourceCache.addListener(SceneEvents.contentEnd, sceneContentListener)
            } else if (exitType == 2) {
                exitTimerHandle = sceneManager.timer.schedule(args[1].toLong(), false) {
                    fireDelayedEvent(
                        this
                    )
                }
            }
        }
    }

    /**
     * Picks the rows whose scene id matches and whose chargeStatus maps to this status. A second
     * call for the same status appends another set of controllers to the list instead of replacing
     * it.
     */
    fun addSceneContent(chargeStatus: ChargeSceneStatus) {
        if (ResManager.iniLoader == null) {
            LogUtils.error("SceneObject", "addSceneContent: WTF ERROR ResManager.mIniUtil == null ")
            return
        }
        var isEmpty = true
        val dataMap =
            ResManager.iniLoader!!.getSection(IniSceneContent::class.java)
        if (dataMap == null) {
            LogUtils.error("SceneObject", "addSceneContent: WTF ERROR getDataMap of IniSceneContent is null ")
            return
        }
        for (o in dataMap.values) {
            val sceneContent = o as IniSceneContent
            if (sceneContent.sceneID == iniScene.sceneID
                && chargeStatus === ChargeSceneStatus.fromValue(sceneContent.chargeStatus)
            ) {
                if (!statusMap.containsKey(chargeStatus)) {
                    statusMap[chargeStatus] = ArrayList()
                }
                val list = statusMap[chargeStatus]
                list?.add(SceneContentController(sceneManager, sceneContent))
                isEmpty = false
            }
        }
        // An empty result is only logged; isSceneEmpty reports it when no status has any
        // controllers.
        if (isEmpty) {
            LogUtils.infoDefault("s当前场景没有找到可显示的内容:" + iniScene.sceneID)
        }
    }

    fun dispatchMessage(msg: TriggerEvent) {
        for ((key, list) in statusMap) {
            // Controllers under NONE always receive; those of other statuses receive only while
            // chargeStatus equals their status.
            if (key === ChargeSceneStatus.NONE || key === chargeStatus) {
                for (controller in list) {
                    controller.dispatchMessage(msg)
                }
            }
        }
    }

    /**
     * Tears down without a fade. force goes to each controller, and isDestroyAnimating is reset so
     * the scene no longer counts as playing.
     */
    open fun destroy(force: Boolean = false) {
        LogUtils.infoDefault("场景销毁：" + iniScene.sceneID)
        isDestroyed = true
        isDestroyAnimating = false
        sceneManager.resourceCache.removeListener(SceneEvents.contentEnd, sceneContentListener)
        sceneManager.timer.cancel(exitTimerHandle)
        for ((key, list) in statusMap) {
            for (controller in list) {
                controller.destroy(force)
            }
        }
        statusMap.clear()
    }

    fun destroyAnimation(isAuto: Boolean = false) {
        // The flag blocks repeat calls while a fade-out is running.
        if (isDestroyAnimating) {
            return
        }
        //设置出场时间
        sceneManager.scene?.setTimestamp(System.currentTimeMillis())
        isDestroyAnimating = true
        if (fadeAnimator != null) {
            fadeAnimator!!.fadeOut(object : AnimatorTargetAdapter() {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    // If destroy ran directly during the fade, the callback stops here and
                    // sceneDestroyed is not posted twice.
                    if (isDestroyed) {
                        LogUtils.info("SceneObject", "场景已销毁，渐暗动画回调才结束，不再处理")
                        return
                    }
                    destroy(false)
                    sceneManager.resourceCache.post(Event(SceneEvents.sceneDestroyed, AutoSceneInfo(iniScene, isAuto)))
                }
            })
        }
    }

    open fun loadDefaultContents() {
        addSceneContent(ChargeSceneStatus.NONE)
    }

    companion object {
        private fun onContentEvent(self: SceneObject, event: Event) {
            // The payload cast throws if a contentEnd event carries anything other than a
            // BaseContent.
            val content = event.payload as BaseContent<*, *>
            if (self.exitType == 1
                && content.params.contentKey == self.exitContentKey
                && content.params.sceneId == self.exitSceneId
            ) {
                fireDelayedEvent(self)
            }
        }

        private fun fireDelayedEvent(self: SceneObject) {
            // Both exit paths post through here.
            self.sceneManager.resourceCache.post(Event(SceneEvents.sceneExit, self))
        }
    }
}
