/*
 * Decides whether a configured scene trigger fires and, when it does, reports the trigger id to
 * the callback. Construction loads the trigger config by id and reads the stored cooldown end and
 * play counts for the key. It then either checks at once or starts a game timer that runs the
 * check later, depending on the trigger type. Message-driven triggers come in through check or
 * checkTriggerPlayNum, and every path ends in checkTrigger. There, cooldown, play limits and a
 * percentage roll must all pass before the callback is called.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.ini.bean.IniTrigger
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType

/**
 * 触发器校验，用于判断什么时候触发事件
 *
 */
private const val TAG = "TriggerCheck"
class TriggerCheck(
    var sceneManager: SceneManager,
    triggerID: Int,
    key: String?,
    private val callback: ITriggerCallback
) {
    /**
     * When null, checkTrigger skips the cooldown and play-count limits and only applies the
     * percentage roll.
     */
    private var sKey: String? = null

    private var triggerType: TriggerType = TriggerType.NONE
    private var iniTrigger: IniTrigger? = null
    var playNum: SceneData.ContentPlayNum? = null
    /**
     * Epoch milliseconds before which checkTrigger rejects, loaded from and saved to SceneData
     * under sKey.
     */
    private var cdEndTime: Long = 0


    /**
     * Timer ids from gameTimer, kept so clear can cancel them.
     */
    private var fixedTimerID: Long = 0//定时触发
    private var relativeTimerID: Long = 0
    private var contentTimerID: Long = 0

    init {
        sKey = key
        iniTrigger = ResManager.mIniUtil?.getData(triggerID, IniTrigger::class.java)
        // With no config, refresh is not run, so no timer is scheduled and the persisted state is
        // not loaded.
        if (iniTrigger == null) {
            ModuleSharedComponents.logger.e(TAG, "IniTrigger not found=$triggerID");
            return;
        }
        triggerType = TriggerType.parse(iniTrigger!!.type)
        refresh()
    }

    /**
     * 更新触发
     */
    private fun refresh() {
        // Cancels existing timers first so a second refresh does not leave duplicate timers
        // running.
        clear()
        if (sKey != null) {
            cdEndTime = SceneData.getCDSceneOrder(sKey!!)
            playNum = SceneData.getContentPlayNum(sKey!!)
        }
        checkInit()
    }

    private fun checkInit() {
        when (triggerType) {
            TriggerType.NONE -> checkTrigger()
            TriggerType.FIXEDTIME ->//定时触发
            {
                var todayZero: Long = (Utils.todayZero % iniTrigger!!.param1)

            }


            // param1 is in seconds, so param1 = 30 adds a repeating 30000 ms timer.
            TriggerType.RELATIVETIME ->//相对触发，按间隔重复检查
                relativeTimerID =
                    sceneManager.gameTimer.add((iniTrigger!!.param1 * 1000L), true) {
                        checkTrigger()
                    }
            //内容触发
            TriggerType.CONTENTTIME -> contentTimeStart()//场景内容触发后已经播放的指定时长后触发
            else -> {
            }
        }
    }

    /**
     * 场景内容触发后，计时指定时长后再检查触发
     */
    fun contentTimeStart() {
        if (triggerType != TriggerType.CONTENTTIME) return
        // Removes any earlier countdown so a restart begins a fresh delay instead of adding a
        // second timer.
        sceneManager.gameTimer.remove(contentTimerID)

        // One-shot timer: it checks once, param1 seconds after the content started.
        contentTimerID = sceneManager.gameTimer.add((iniTrigger!!.param1 * 1000L), false){
            checkTrigger()
        }
    }

    /**
     * 判断
     * @param msg
     * @return true:触发 返回true 。false：没有触发
     */
    fun check(msg: TriggerMsgObject): Boolean {
        if (msg.msgType.value != iniTrigger!!.type)return false
        // PHONEEVENT needs param1 to equal the event type. WALLPAPERCONTENT needs both param1 and
        // param2 to match. SCENEEOUT accepts any scene when param1 is -1. Other types go straight
        // to checkTrigger.
        when (msg.msgType) {
            TriggerType.PHONEEVENT -> {
                if (iniTrigger?.param1 != msg.phoneEventType.value)return false
                // Going back to the desktop counts only when contentID holds the ENTERAPP value.
                if (msg.phoneEventType == InteractionEventType.BACKDESKTOP) {
                    if (msg.contentID != InteractionEventType.ENTERAPP.value)return false
                }
            }
            //根据指定壁纸的内容触发
            TriggerType.WALLPAPERCONTENT -> if (iniTrigger?.param1 != msg.contentType ||
                iniTrigger?.param2 != msg.contentID
            )return false
            //指定场景播放完后触发
            TriggerType.SCENEEOUT -> if (iniTrigger?.param1 != -1 && iniTrigger?.param1 != msg.sceneID)return false
            else -> {

            }
        }
        return checkTrigger()
    }

    /**
     * 根据内容已经播放次数进行触发
     * @param num
     * @return
     */
    fun checkTriggerPlayNum(num: Int): Boolean {
        if (iniTrigger!!.type != TriggerType.CONTENTNUM.value) return false
        // With param1 = 3, a play count of 3 or more reaches checkTrigger.
        if (num >= iniTrigger!!.param1) return checkTrigger()
        return false
    }

    private fun checkTrigger(): Boolean {
        if (sKey != null) {
            val nowTime = System.currentTimeMillis()
            if(nowTime < cdEndTime)return false
            // The play counts must be within the configured total, daily, per-scene and play
            // limits.
            if (!DataCheck.checkPlayNum(
                    playNum!!,
                    iniTrigger!!.totalNum,
                    iniTrigger!!.dayNum,
                    iniTrigger!!.sceneNum,
                    iniTrigger!!.playNum
                )
            )
                return false
            //播放时间CD时间计算
            cdEndTime = nowTime + Utils.getMillisecond(iniTrigger!!.coolTime)
            // The cooldown is saved before the percentage roll, so a failed roll still starts the
            // cooldown.
            SceneData.setCDSceneOrder(sKey!!, cdEndTime)
        }
        val ringNum = Utils.randInt(0, 100)
        // A roll above percent rejects the trigger. With percent = 30, only rolls of 30 or less go
        // on.
        if (ringNum > iniTrigger!!.percent)return false
        // The callback's return value becomes the result of check and checkTriggerPlayNum.
        return callback.onSuccess(iniTrigger!!.id)
    }

    fun clear() {
        sceneManager.gameTimer.remove(fixedTimerID)
        sceneManager.gameTimer.remove(relativeTimerID)
        sceneManager.gameTimer.remove(contentTimerID)
    }

}
