/*
 * Drives speech text for one scene content object. start loads the dialogue row for the role,
 * group, emotion and sub-parameter, then after an optional delay shows text once and can repeat it
 * on a timer. Each attempt passes a global throttle, rolls the row's percent and filters candidate
 * ids by cooldown. pickWeightedText then chooses by priority and then by weight, recording
 * cooldowns as it does. The chosen text becomes a DialogueSequence at the element's position, and
 * release cancels the timers and stops the text.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueContent
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneText
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import com.wx.desktop.renderdesignconfig.scene.content.BaseContent
import com.wx.desktop.renderdesignconfig.scene.content.DialogueSequence

class SceneDialogue(private val sceneManager: SceneManager,
                    private val contentObject: BaseContent<*, *>
) {

    companion object {
        /**
         * Shared by every instance, so a text attempt by one dialogue blocks all others until
         * SceneConfig.timeoutMs has passed.
         */
        private var lastShowTime = 0L

        class PriorityComparator : Comparator<IniSceneText> {
            override fun compare(o1: IniSceneText, o2: IniSceneText): Int {
                // The arguments are swapped so that higher priority sorts first.
                return compareValues(o2.priority, o1.priority)
            }
        }

        /**
         * Only rows in libIDs with a positive weight, an expired cooldown under their section key
         * and a passing check become candidates.
         */
        fun pickWeightedText(libIDs : List<Int>) : IniSceneText? {
            val iniSceneText = ResManager.iniLoader?.getSection(IniSceneText::class.java) ?: return null
            val resultList = mutableListOf<IniSceneText>()
            val curMs = System.currentTimeMillis()

            iniSceneText.forEach {
                val (key, value) = it
                if(libIDs.contains(value.libID) && value.weight > 0){
                    //有可能是cd时间
                    val cdEnd = SceneCdManager.getCdEndByKey(key)
                    if(!(cdEnd < curMs)){ return@forEach}

                    //检查特殊条件
                    if(SceneChecker.getSceneCheckResult(value.checkID) <= 0){ return@forEach}
                    resultList.add(value)
                }
            }

            if(resultList.size <= 0) return null

            if(resultList.size > 1){
                //如果不止一个，要根据优先级排序
                resultList.sortWith(PriorityComparator())
            }

            //下面是根据权重，处理最终取哪一个
            //看配的是不是一样的优先级，因为如果是不一样的优先级，就要取最靠前的
            var endIndex = -1
            var topPriority = resultList[0].priority
            var foundDiffPrio = false
            //找到同一优先级的最后一个
            var maxRandomValue = 0
            // Sums the weights of the leading run that shares the top priority. With priorities
            // 5,5,3 and weights 2,4,9, maxRandomValue is 6, and the running total reaches 6 before
            // the third row, so only the first two can be picked.
            resultList.forEachIndexed { index, item ->
                if(!foundDiffPrio){
                    if(item.priority == topPriority){
                        endIndex = index
                        maxRandomValue += item.weight
                    } else {
                        foundDiffPrio = true
                    }
                }
            }

            val randomPick = SceneUtils.randomBetween(0, maxRandomValue - 1)
            var total = 0
            if (endIndex >= 0) {
                resultList.forEachIndexed { index, item ->
                    total += item.weight
                    if (randomPick < total) {
                        // The pick starts a cooldown of the scaled coolTime under two keys: the
                        // libID/order pair and the libID alone.
                        SceneCdManager.setCdEndByKey(
                            SceneUtils.buildIdPairKey(item.libID, item.order),
                            curMs + SceneUtils.intToScaled(item.coolTime)
                        )

                        //同类型文字限制
                        SceneCdManager.setCdEndByKey(
                            SceneUtils.intToString(item.libID),
                            curMs + SceneUtils.intToScaled(item.coolTime)
                        )
                        return item
                    }
                }
            }

            return null
        }

        /**
         * Drops any comma-separated id whose cooldown, looked up by the raw piece, is still
         * running. Each kept piece must parse as an integer.
         */
        fun parseIdList(sContent:String): MutableList<Int>  {
            val splitList = sContent.split(",")
            val filterList = mutableListOf<Int>()
            val curMs = System.currentTimeMillis()
            splitList.forEach {
                //要把CD时间考虑进去先
                val cdEnd = SceneCdManager.getCdEndByKey(it)
                if(cdEnd < curMs)
                    filterList.add(it.toInt())
            }
            return filterList
        }
    }

    private var loopTaskId = 0L
    private var delayTaskId = 0L
    private var dialogueContent: IniDialogueContent? = null
    private var currentText: DialogueSequence? = null
    private var followDisappear = false
    private var playCount = 0

    /**
     * Always cancels both timers. The current text is stopped only when forced or when the shown
     * text was flagged followDisappear.
     */
    private fun releaseText(force: Boolean, ) {
        if (force || followDisappear) {
            currentText?.stop()
            currentText = null
        }
        sceneManager.timer.cancel(delayTaskId)
        sceneManager.timer.cancel(loopTaskId)
    }

    /**
     * Needs start to have loaded dialogueContent. Returns true whenever the percent roll succeeds,
     * even if no text survives the filters. Returns false when throttled, over playNum or on a
     * failed roll, and a percent of 0 never shows text.
     */
    fun tryShowText() : Boolean{
        val curMs = System.currentTimeMillis()
        if(lastShowTime > curMs) return false
        lastShowTime = curMs + SceneConfig.timeoutMs

        val rand = SceneUtils.randomBetween(0,100 )
        val it = dialogueContent!!
        //如果次数到达上限了，就不加了
        if(it.playNum != -1 && playCount >= it.playNum) return false
        if(it.percent != 0 && rand <= it.percent) {
            val idList = parseIdList(it.content)
            if(idList.size > 0) {
                val text = pickWeightedText(idList)
                if (text != null) {
                    followDisappear = text.followDisappear > 0

                    var x = 0f
                    var y = 0f
                    // Without an element, the text is placed at 0,0.
                    contentObject.element?.let { ele ->
                        x = ele.translateX
                        y = ele.translateY
                    }

                    //创建出来
                    currentText = DialogueSequence(sceneManager,
                        text.content,
                        x, y,
                        it.offsetPos,
                        it.dialogueType,
                        it.appearType
                    )

                    playCount ++
                }
            }
            return true
        }

        return false
    }

    /**
     * Releases the previous text without forcing and resets playCount before loading a new row. If
     * no row matches, nothing is scheduled.
     */
    fun start(group:Int, emotion:Int, subParam: String) {
        releaseText(false)
        playCount = 0

        dialogueContent = ResManager.iniLoader
            ?.run { getByRangeKey(sceneManager.scene?.getRoleId()!!.toLong(), group.toLong(), emotion.toLong(), subParam,  IniDialogueContent::class.java) }

        if(dialogueContent == null) return
        if (dialogueContent!!.delayTime > 0) {
            delayTaskId =  sceneManager.timer.schedule(dialogueContent!!.delayTime.toLong(), false) { this.loop() }
        } else
            loop()
    }

    /**
     * Shows one text right away, then schedules a repeating attempt every loopTime when that value
     * is positive. The task id is kept so that releaseText can cancel the attempt.
     */
    fun loop() {
        tryShowText()
        if (dialogueContent!!.loopTime > 0)
            loopTaskId = sceneManager.timer.schedule(dialogueContent!!.loopTime.toLong(), true) { tryShowText() }
    }

    fun release(force: Boolean) {
        releaseText(force)
    }
}
