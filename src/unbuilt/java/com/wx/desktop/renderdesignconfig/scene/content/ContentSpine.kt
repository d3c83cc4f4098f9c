/*
 * Plays a Spine animation as scene content and can switch it for a while to another action when a
 * trigger fires. `createElement` loads the change rule, builds the element at a position chosen by
 * `Utils.getPosRand` from `ini.pos`, and starts playback once Spine reports its init is complete.
 * Each `TriggerCheck` built from the rule calls `checkChange`, which tries the check params in
 * order and may play another action for a set number of loops. The listener counts completed
 * loops. During a change it returns to the base action or ends the content. Otherwise it applies
 * the play-count death rule and passes the count to the trigger checks.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.SpineElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XSpineElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneSpine
import com.wx.desktop.renderdesignconfig.ini.bean.IniSpineChange
import com.wx.desktop.renderdesignconfig.scene.ContentLimit
import com.wx.desktop.renderdesignconfig.scene.DataCheck
import com.wx.desktop.renderdesignconfig.scene.DialogueCheckNew
import com.wx.desktop.renderdesignconfig.scene.ITriggerCallback
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.SceneData
import com.wx.desktop.renderdesignconfig.scene.TriggerCheck
import com.wx.desktop.renderdesignconfig.scene.TriggerMsgObject
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.DeadType

class ContentSpine(sceneManager: SceneManager, ini: IniSceneSpine, key: String) :
    ContentBase<SpineElement, XSpineElement>(sceneManager, key) {
    var tag = "ContentSpine"
    var ini: IniSceneSpine
    var iniChange: IniSpineChange? = null
    private var curActionName = ""
    private var curKey = ""
    /**
     * Time recorded per check-param order when a chance check ran; an order not yet present reads
     * as 0.
     */
    private var cdContentEndTime: MutableMap<Int, Long> = LinkedHashMap<Int, Long>()
    /**
     * Non-empty `checkParam1` to `checkParam6` in order; empty ones are skipped, so the order
     * number comes from the position in this list.
     */
    private val checkParams = mutableListOf<String>()
    /**
     * True while a change action plays; `changePlayNum` is the number of loops it must complete.
     */
    var isPlayChange = false
    var changePlayNum = 0
    private var triggerDialogue: DialogueCheckNew? = null
    var triggerCheck: MutableList<TriggerCheck> = mutableListOf()

    /**
     * Copies the Spine config into the shared `iniCommon` that the base class works from.
     */
    override fun setIniData() {
        iniCommon.id = ini.id
        iniCommon.contentType = ContentResType.SPINE.value
        iniCommon.deadDisappearParam = ini.deadDisappearParam
        iniCommon.deadParam = ini.deadParam
        iniCommon.pos = ini.pos
        iniCommon.moveParam = ini.moveParam
        iniCommon.moveType = ini.moveType
        iniCommon.scaleParam = ini.scaleParam
        iniCommon.delayTime = ini.delayTime
        iniCommon.appearParam = ini.appearParam
        iniCommon.layer = ini.layer
    }

    override fun createElement() {
        parseChangeRule()

        val pos = Utils.getPosRand(ini.pos)
        val res = Utils.getResPath(ini.res)
        element = XSpineElement(sceneManager, res, pos.x, pos.y, ini.layer / Constant.layerRatio, ini.animationName,
            object : SpineElement.SpineElementCallback {
                override fun onInitCompleted() {
                    // Play data is set only after Spine init, so the dialogue check starts with
                    // the base action.
                    setPlayData(ini.animationName, sKey)
                    start()
                }
            })
        element?.setAnimationListener(listener)
    }

    /**
     * Lazily creates the dialogue check and resets it each time the action changes.
     */
    private fun setPlayData(actionName: String, key: String) {
        curActionName = actionName
        curKey = key
        if (triggerDialogue == null) {
            triggerDialogue = DialogueCheckNew(sceneManager, Utils.cast(this))
        }
        triggerDialogue?.reset(ContentResType.VIDEO.value, ini.id, actionName)
    }

    private fun playAnimation(actionName: String, key: String) {
        setPlayData(actionName, key)
        element?.playAnimation(actionName)
    }

    var listener: XSpineElement.XAnimationStateListener = object : XSpineElement.XAnimationStateListener {
        override fun complete(name: String?) {
            // `playNum` counts completions of the current action and is reset to 0 when a change
            // starts or ends.
            playNum++
            if (isPlayChange) {
                if (iniChange != null) {
                    ModuleSharedComponents.logger.d(
                        tag,
                        ini.res + "\u5207\u6362\u52a8\u4f5c\u64ad\u653e\u6b21\u6570:" + playNum + "==" + changePlayNum
                    )
                    // With `changePlayNum` 3, the third completion ends the change: `playEnd` 0
                    // goes back to the base action and restarts trigger timing, and any other
                    // value ends the content.
                    if (playNum >= changePlayNum) {
                        playNum = 0
                        if (iniChange?.playEnd == 0) {
                            isPlayChange = false
                            playAnimation(ini.animationName, sKey)
                            for (check in triggerCheck) {
                                check.contentTimeStart()
                            }
                        } else {
                            deadAnimation()
                        }
                    }
                }
            } else {
                // The play-count death rule applies only outside a change.
                if (deadParam?.type == DeadType.PLAYNUM) {
                    if (playNum >= deadParam!!.playNum) {
                        deadAnimation()
                        return
                    }
                }
                // The first trigger check that returns true stops the loop.
                for (check in triggerCheck) {
                    val bPlayEnd = check.checkTriggerPlayNum(playNum)
                    if (bPlayEnd) break
                }
            }
        }
    }

    init {
        // `ini` is assigned before `initDelay` runs.
        this.ini = ini
        initDelay()
    }

    private fun parseChangeRule() {
        iniChange = ResManager.mIniUtil?.getData(ini.changeID, IniSpineChange::class.java)
        iniChange?. let {
            // `triggerID` is a comma-separated list of integers; each gets its own check keyed by
            // `sKey` and the id, and a non-numeric entry throws `NumberFormatException`.
            for (triggerId in iniChange!!.triggerID.split(",").toTypedArray()) {
                triggerCheck.add(
                    TriggerCheck(sceneManager, triggerId.toInt(), Utils.getContentChangeKey(sKey, triggerId.toInt()), object : ITriggerCallback {
                        override fun onSuccess(triggerID: Int): Boolean {
                            return checkChange()
                        }
                    })
                )
            }
            getCheckParam(iniChange!!.checkParam1)
            getCheckParam(iniChange!!.checkParam2)
            getCheckParam(iniChange!!.checkParam3)
            getCheckParam(iniChange!!.checkParam4)
            getCheckParam(iniChange!!.checkParam5)
            getCheckParam(iniChange!!.checkParam6)
        }
    }

    private fun getCheckParam(checkParam: String) {
        if (StringUtils.isEmpty(checkParam)) return
        checkParams.add(checkParam)
    }

    override fun checkTrigger(msg: TriggerMsgObject) {
        for (check in triggerCheck) {
            val bPlayEnd = check.check(msg)
            if (bPlayEnd) break
        }
    }

    /**
     * The first param, with order numbers counting from 1, that starts a change wins; the rest are
     * not tried.
     */
    private fun checkChange(): Boolean {
        var order = 1
        for (param in checkParams) {
            if (checkChange(param, order++)) {
                return true
            }
        }
        return false
    }

    // param format: chance,playNum,actionName
    private fun checkChange(param: String, order: Int): Boolean {
        if (StringUtils.isEmpty(param)) return false

        // For example "30,2,idle" gives chance 30, two loops and action idle; fewer than three
        // fields throws.
        val strArray = param.split(",")
        val chance = strArray[0].toInt()
        val actionName = strArray[2]

        if (!ContentLimit.checkSpecialContent(ContentResType.SPINE.value, ini.id, actionName)) {
            return false
        }
        val key = Utils.getContentChangeKey(sKey, iniChange!!.id, order)
        val cur = System.currentTimeMillis()
        val endTime = getCDContentEnd(order)
        // A stored time later than now blocks this order.
        if (endTime > cur) return false
        // A negative result fails without recording a time, 0 records the time but does not
        // change, and 1 or more plays the change.
        val result = DataCheck.check(chance, key)
        if (result < 0) return false
        setCDContentEnd(order, cur)
        if (result < 1) return false

        SceneData.getChooseNum(key).addChangeNum()

        isPlayChange = true
        playNum = 0
        changePlayNum = strArray[1].toInt()
        // The change key becomes `curKey`, so the dialogue check follows the change action.
        playAnimation(actionName, key)
        return true
    }

    private fun getCDContentEnd(key: Int): Long {
        return cdContentEndTime[key] ?: 0
    }

    private fun setCDContentEnd(key: Int, endTime: Long) {
        cdContentEndTime[key] = endTime
    }

    /**
     * Clears the trigger checks and destroys the dialogue check before the base destroy.
     */
    override fun destroy(bForce: Boolean) {
        for (check in triggerCheck) {
            check.clear()
        }
        triggerDialogue?.destroy(bForce)
        super.destroy(bForce)
    }

}
