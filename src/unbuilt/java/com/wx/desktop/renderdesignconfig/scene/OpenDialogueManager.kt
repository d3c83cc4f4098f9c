/*
 * Builds and tracks the open-screen dialogues for one group. On construction it picks a dialogue
 * ID through the companion's weighted draw, then creates a ContentOpenDialogue for each
 * IniOpenDialogue row with that ID, passing itself so entries can later be taken out with remove.
 * isPlaying reports whether any entry remains, and destroy tears all of them down and empties the
 * list.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.os.SystemClock

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueGroup
import com.wx.desktop.renderdesignconfig.ini.bean.IniOpenDialogue
import com.wx.desktop.renderdesignconfig.scene.constant.Constant
import com.wx.desktop.renderdesignconfig.scene.content.ContentOpenDialogue

class OpenDialogueManager(sceneManager: SceneManager, groupID: Int) {
  private val listDialogue = mutableListOf<ContentOpenDialogue>()

  var groupID = groupID

  init {
    val dialogueID = getDialogueID(this.groupID)
    // 0 means no dialogue qualified, leaving the list empty and isPlaying false.
    if (dialogueID > 0) {
      ResManager.mIniUtil?.getDataMap(IniOpenDialogue::class.java)
          ?.forEach { (_, value) ->
            if (value.dialogueID == dialogueID) {
              listDialogue.add(ContentOpenDialogue(sceneManager, this, value))
            }
          }
    }
  }

  fun isPlaying() = listDialogue.size > 0

  fun remove(dialogue: ContentOpenDialogue) {
    listDialogue.remove(dialogue)
  }

  fun destroy() {
    listDialogue.forEach { item ->
      item.destroy()
    }
    listDialogue.clear()
  }

  companion object StaticParams {
    /**
     * Filters the group's rows by group cooldown, per-dialogue cooldown and DataCheck, then draws
     * one by weight in map order and records its cooldown; returns 0 if none qualifies or all
     * weights are zero. Cooldowns are compared with elapsedRealtime, not wall-clock time.
     */
    fun getDialogueID(groupID: Int): Int {
      ResManager.mIniUtil?.getDataMap(IniDialogueGroup::class.java)?.let {
        val curTime = SystemClock.elapsedRealtime()
        val matchDialogues = mutableListOf<IniDialogueGroup>()
        var totalWeight = 0
        it.forEach { (_, value) ->
          if (value.groupID == groupID) {
            if (SceneData.getDialogueGroupCD(value.cdGroupID) <= curTime) {
              if (SceneData.getOpenDialogueSelfCD(groupID, value.dialogueID) <= curTime) {
                if (DataCheck.check(value.checkID) > 0) {
                  matchDialogues.add(value)
                  totalWeight += value.weight
                }
              }
            }
          }
        }

        if (matchDialogues.isNotEmpty() && totalWeight > 0) {
          // Example: weights 2 and 3 give total 5; random 3 fails the first (3 ≥ 2), drops to 1
          // and selects the second.
          var random = Utils.randInt(0, totalWeight - 1)
          matchDialogues.forEach { item ->
            if (random < item.weight) {
              ModuleSharedComponents.logger.d(Constant.LOG_TAG, "open dialogue choose:" + item.groupID + "," + item.dialogueID)
              SceneData.setDialogueCD(item.groupID, item.cdGroupID, item.dialogueID)
              return item.dialogueID
            }
            random -= item.weight
          }
        }
      }

      return 0
    }
  }
}
