/*
 * Picks one opening dialogue for a group by weighted random choice and builds the OpenDialogue
 * objects configured for it. pickDialogueId in the companion filters the group's dialogue rows
 * through shared cooldowns and SceneChecker. On a pick it records the new cooldown, and it returns
 * 0 when nothing qualifies. The constructor calls it once, and the instance then owns the
 * dialogues it created until removeDialogue or release drops them.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.os.SystemClock
import app.util.LogUtils
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueGroup
import com.wx.desktop.renderdesignconfig.ini.bean.IniOpenDialogue
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import com.wx.desktop.renderdesignconfig.scene.content.OpenDialogue

class OpenDialogueGroup(sceneManager: SceneManager, groupId: Int) {
    companion object {
        /**
         * Returns 0 when the ini data is missing, when no row passes or when the total weight is
         * zero. A non-zero result already has its cooldowns recorded, so each call that picks uses
         * one up.
         */
        fun pickDialogueId(group: Int): Int {
            val iniDialogueGroup = ResManager.iniLoader?.getSection(IniDialogueGroup::class.java)
                ?: return 0

            val curMs = SystemClock.elapsedRealtime()
            val validOptions: MutableList<IniDialogueGroup> = ArrayList()
            var totalWeight = 0

            iniDialogueGroup.forEach {
                val (key, value) = it

                if (value.groupID != group) { return@forEach }

                val isCrossGroupCd =
                    SceneCdManager.getDialogueCdEnd(value.cdGroupID) <= curMs
                if(!isCrossGroupCd){ return@forEach }


                //在CD时间内，直接return
                if(SceneCdManager.getDialogueGroupEnd(group, value.dialogueID) > curMs){ return@forEach }

                //检查特殊条件
                if(SceneChecker.getSceneCheckResult(value.checkID) <= 0){ return@forEach}

                validOptions.add(value)
                totalWeight += value.weight
            }

            //如果有效的选项都没有，就返回0
            if (validOptions.isEmpty()) return 0

            //如果权重一共都是0，也返回0
            if (totalWeight <= 0) return 0

            // Walks the rows and subtracts weights until the roll fits. With weights 3 and 5, a
            // roll of 4 skips the first row (4 ≥ 3, leaving 1) and picks the second.
            var chooseRand = SceneUtils.randomBetween(0, totalWeight - 1)
            for (item in validOptions) {
                if (chooseRand < item.weight) {
                    LogUtils.infoDebug(SceneConfig.sceneName, "open dialogue choose:" + item.groupID+","+item.dialogueID)

                    SceneCdManager.recordCdEnd(item.groupID, item.cdGroupID, item.dialogueID)

                    return item.dialogueID
                }
                chooseRand -= item.weight
            }

            return 0
        }
    }

    private var groupId = groupId

    /**
     * Declared before init, so the list already exists when the init block fills it.
     */
    private var dialogues: MutableList<OpenDialogue> = mutableListOf()

    fun hasDialogues(): Boolean {
        return (dialogues.size > 0)
    }

    fun removeDialogue(dialogue: OpenDialogue) {
        dialogues.remove(dialogue)
    }

    fun release() {
        for (dialogue in dialogues) {
            dialogue.dispose()
        }

        dialogues.clear()
    }

    init{
        // Every IniOpenDialogue row with the picked id gets its own OpenDialogue. With id 0 the
        // group stays empty and hasDialogues returns false.
        val dialogueId = pickDialogueId(this.groupId)



        if(dialogueId > 0) {
            val openDialogue = ResManager.iniLoader?.getSection(IniOpenDialogue::class.java)
            openDialogue?.forEach {

                val (key, value) = it

                if (value.dialogueID == dialogueId){
                    dialogues.add(OpenDialogue(sceneManager,this, value))
                }
            }
        }

    }
}
