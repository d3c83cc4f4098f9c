/*
 * Decides when a scene-content row is checked. It loads an IniTrigger by id and, by its type,
 * tries at once, starts a timer, or waits for matching messages or content counts. Each attempt in
 * tryTrigger must pass a cooldown stored under the scene key, the play limits SceneChecker checks
 * against a counter shared per key, and a percent roll before the Condition callback runs. The
 * cooldown end is saved in SceneCdManager, so a new trigger for the same key picks it up. A
 * trigger whose IniTrigger is missing sets no timers and rejects every message.
 */
package com.wx.desktop.renderdesignconfig.scene

import app.util.LogUtils
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.ini.bean.IniTrigger
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType

class SceneTrigger(
    private val sceneManager: SceneManager,
    triggerId: Int,
    key: String?,
    private val callback: Condition
) {

    /**
     * When null, tryTrigger skips the cooldown and play limits and only makes the percent roll.
     */
    private var sceneKey: String? = null
    private var lastTriggerTime: Long = 0
    /**
     * Set by init only when sceneKey is non-null, which is also the only case in which tryTrigger
     * reads it.
     */
    private var triggerRecord: SceneCdManager.CdCounter? = null
    private var checkTimerHandle: Long = 0
    private var relativeTimerHandle: Long = 0
    private var contentTimerHandle: Long = 0
    private val iniTrigger: IniTrigger?
    private var triggerType = TriggerType.NONE

    init {
        sceneKey = key
        iniTrigger = ResManager.iniLoader?.getById(triggerId, IniTrigger::class.java)
        if (iniTrigger == null) {
            LogUtils.errorDefault("IniTrigger not found=$triggerId")
        } else {
            // triggerType must be set before init, because scheduleTrigger branches on it.
            triggerType = TriggerType.parse(iniTrigger.type)
            init()
        }
    }

    private fun scheduleTrigger() {
        when (triggerType) {
            // NONE tries at once, so the callback can run while the owning controller is still
            // being built.
            TriggerType.NONE -> tryTrigger()
            TriggerType.CONTENTTIME -> startContentTimer()
            TriggerType.FIXEDTIME ->{
                val delay =
                    (iniTrigger!!.param1 * 1000).toLong() - SceneUtils.dayStartMillis % iniTrigger.param1 * 1000

            }
            // Repeats every param1 seconds; for example, param1 30 gives a 30000 ms period.
            TriggerType.RELATIVETIME -> relativeTimerHandle = sceneManager.timer.schedule(
                iniTrigger!!.param1 * 1000L, true
            ) { onRelativeTimerFired(this) }
            else -> {}
        }
    }

    /**
     * Checks run in this order: cooldown, play limits, percent roll, then the callback.
     */
    private fun tryTrigger(): Boolean {
        if (sceneKey != null) {
            val currentTime = System.currentTimeMillis()
            if (currentTime < lastTriggerTime) {
                return false
            }
            val allowPlay = SceneChecker.checkPlayLimit(
                triggerRecord!!,
                iniTrigger!!.totalNum,
                iniTrigger.dayNum,
                iniTrigger.sceneNum,
                iniTrigger.playNum
            )
            if (!allowPlay) {
                return false
            }
            // The cooldown is stored before the roll, so an attempt that loses the roll still
            // starts a cooldown.
            lastTriggerTime = currentTime + SceneUtils.intToScaled(iniTrigger.coolTime)
            // Stores this end time under the scene key, and the next trigger built for that key
            // seeds its lastTriggerTime from it.
            SceneCdManager.setCdEndByName(sceneKey!!, lastTriggerTime)
        }
        // With percent 30, rolls of 31 and above fail.
        if (SceneUtils.randomBetween(1, 100) > iniTrigger!!.percent) {
            return false
        }
        return callback.test(iniTrigger.id)
    }

    private fun init() {
        // Cancels first so that a repeat init does not leave old timers running.
        cancelTimers()
        if (sceneKey != null) {
            lastTriggerTime = SceneCdManager.getCdEndByName(sceneKey!!)
            triggerRecord = SceneCdManager.getFirstCounters(sceneKey!!)
        }
        scheduleTrigger()
    }

    fun onMessage(msg: TriggerEvent): Boolean {
        // A message must carry this trigger's type before any of the type-specific filters below
        // apply.
        if (iniTrigger == null || msg.triggerType.value != iniTrigger.type) {
            return false
        }
        when (msg.triggerType) {
            TriggerType.PHONEEVENT -> {
                if (iniTrigger.param1 != msg.phoneEventType.value) {
                    return false
                } else if (msg.phoneEventType === InteractionEventType.BACKDESKTOP
                    && msg.offsetY != InteractionEventType.ENTERAPP.value
                ) {
                    return false
                }
            }
            TriggerType.WALLPAPERCONTENT -> {
                // offsetX and offsetY carry the scene id and content key that
                // SceneContentController sets when a content ends.
                if (iniTrigger.param1 != msg.offsetX
                    || iniTrigger.param2 != msg.offsetY
                ) {
                    return false
                }
            }
            TriggerType.SCENEEOUT -> {
                // param1 -1 matches any delay value.
                if (iniTrigger.param1 != -1) {
                    if (iniTrigger.param1 != msg.delay) {
                        return false
                    }
                }
            }
            else -> {}
        }
        // A true result makes SceneContentController stop offering the message to its other
        // triggers.
        return tryTrigger()
    }

    fun onContentCount(count: Int): Boolean {
        if (iniTrigger == null || iniTrigger.type != TriggerType.CONTENTNUM.value) {
            return false
        }
        // Tries once the count reaches the threshold; for example, param1 3 tries on counts of 3
        // and above.
        if (count >= iniTrigger.param1) {
            return tryTrigger()
        }
        return false
    }

    fun cancelTimers() {
        // Handles stay 0 for timers never scheduled.
        sceneManager.timer.cancel(checkTimerHandle)
        sceneManager.timer.cancel(relativeTimerHandle)
        sceneManager.timer.cancel(contentTimerHandle)
    }

    fun startContentTimer() {
        if (triggerType !== TriggerType.CONTENTTIME) {
            return
        }
        // Restarts the countdown from the full param1 seconds on each call.
        sceneManager.timer.cancel(contentTimerHandle)
        contentTimerHandle = sceneManager.timer.schedule(
            iniTrigger!!.param1 * 1000L,
            false,
        ) { onContentTimerFired(this) }
    }

    companion object {
        /**
         * The result of both timer attempts is discarded; a failed attempt only waits for the next
         * firing or message.
         */
        private fun onRelativeTimerFired(trigger: SceneTrigger) {
            trigger.tryTrigger()
        }

        private fun onContentTimerFired(trigger: SceneTrigger) {
            trigger.tryTrigger()
        }
    }
}
