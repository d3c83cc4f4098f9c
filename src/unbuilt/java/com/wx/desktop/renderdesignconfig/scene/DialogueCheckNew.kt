/*
 * Shows speech-bubble dialogue attached to one content object, driven by an IniDialogueContent
 * row. reset loads the row and starts either at once or after delayTime through the scene's game
 * timer. start runs check once and, if loopTime is positive, repeats it on a looping timer. check
 * passes a global cooldown, a play-count limit and a percent roll, then picks a text through the
 * companion helpers and builds a ContentDialogueX at the target's position. globalCDEnd lives in
 * the companion, so it is shared by every instance.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueContent
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneText
import com.wx.desktop.renderdesignconfig.scene.constant.Constant
import com.wx.desktop.renderdesignconfig.scene.content.ContentBase
import com.wx.desktop.renderdesignconfig.scene.content.ContentDialogueX

class DialogueCheckNew(var sceneManager: SceneManager, contentObject: ContentBase<BaseElement, XElement<BaseElement>>) {
  private var playNum = 0

  /**
   * Handles returned by gameTimer.add, kept so destroyDialogue can cancel both timers.
   */
  private var delayTimerID: Long = 0
  private var loopTimerID: Long = 0

  private var contentTarget = contentObject

  private var iniContent: IniDialogueContent? = null
  private var contentDialogue: ContentDialogueX? = null

  /**
   * Taken from the chosen text's followDisappear; decides whether a non-forced destroy also
   * removes the shown bubble.
   */
  private var isFollowDisappear = false

  fun reset(contentType: Int, contentID: Int, subParam: String) {
    // Cancels pending timers before new ones are added; with false the current bubble stays unless
    // it follows disappearance.
    destroyDialogue(false)
    playNum = 0

    // The !! throws if sceneLogic or its roleID is null; a null row leaves the object idle with no
    // timers.
    iniContent = ResManager.mIniUtil?.getData(sceneManager.sceneLogic?.roleID!!, contentType, contentID, subParam, IniDialogueContent::class.java)
    if (iniContent == null) return

    if (iniContent!!.delayTime > 0) {
      delayTimerID = sceneManager.gameTimer.add(iniContent!!.delayTime, false) {
        start()
      }
    } else {
      start()
    }
  }

  fun start() {
    // start dereferences iniContent with !!, so it must only run after reset has found a row.
    check()

    if (iniContent!!.loopTime > 0) {
      loopTimerID = sceneManager.gameTimer.add(iniContent!!.loopTime, true) {
        check()
      }
    }
  }

  fun check(): Boolean {
    val curMS = System.currentTimeMillis()
    if (globalCDEnd > curMS) {
      return false
    }
    // Set before the remaining gates run, so it holds back all instances for DIALOGUE_COOL_TIME
    // even when this call shows nothing.
    globalCDEnd = curMS + Constant.DIALOGUE_COOL_TIME

    val chance = Utils.randInt(0, 100)
    // A playNum of -1 means no limit on how many dialogues this object shows.
    if (iniContent!!.playNum != -1) {
      if (playNum >= iniContent!!.playNum) {
        return false
      }
    }

    // A percent of 0 never plays; otherwise the roll must not exceed it, e.g. percent 30 passes
    // for any chance up to 30.
    if (iniContent!!.percent == 0 || chance > iniContent!!.percent) {
      return false
    }

    val libIDs = getDialogueLib(iniContent!!.content)
    if (libIDs.isNotEmpty()) {
      val content = getDialogueContent(libIDs)
      if (content != null) {
        isFollowDisappear = content.followDisappear > 0

        var x = 0f
        var y = 0f
        if (contentTarget.element != null) {
          x = contentTarget.element!!.x
          y = contentTarget.element!!.y
        }
        contentDialogue = ContentDialogueX(sceneManager, content.content, x, y, iniContent!!.offsetPos, iniContent!!.dialogueType,
            iniContent!!.appearType)
        playNum++
      }
    }

    // true only says the gates passed; no bubble is built when no library or text is available.
    return true
  }

  /**
   * Removes the bubble when forced or when it follows disappearance, and in both cases cancels
   * both timers.
   */
  private fun destroyDialogue(bForce: Boolean = true) {
    if (bForce || isFollowDisappear) {
      contentDialogue?.destroy()
      contentDialogue = null
    }
    sceneManager.gameTimer.remove(delayTimerID)
    sceneManager.gameTimer.remove(loopTimerID)
  }

  fun destroy(bForce: Boolean = false) {
    destroyDialogue(bForce)
  }

  companion object StaticParams {
    /**
     * Wall-clock millisecond time before which no instance may start a new dialogue.
     */
    var globalCDEnd: Long = 0

    /**
     * Splits the comma-separated library list and keeps IDs whose SceneData cooldown has passed;
     * toInt throws on a non-numeric entry.
     */
    fun getDialogueLib(sContent: String): List<Int> {
      val ids = sContent.split(",")
      val libIDs = mutableListOf<Int>()
      val curMS = System.currentTimeMillis()
      ids.forEach { sID ->
        if (SceneData.getCDDialogue(sID) < curMS) {
          libIDs.add(sID.toInt())
        }
      }
      return libIDs
    }

    /**
     * Collects texts in the allowed libraries with positive weight, an expired cooldown and a
     * positive DataCheck, then picks one by weight among the highest priority; null when none
     * qualifies.
     */
    fun getDialogueContent(libIDs: List<Int>): IniSceneText? {
      ResManager.mIniUtil?.getDataMap(IniSceneText::class.java)?.let { dataMap ->
        val matchTexts = mutableListOf<IniSceneText>()
        val curMS = System.currentTimeMillis()
        dataMap.forEach { (k, v) ->
          if (libIDs.contains(v.libID) && v.weight > 0) {
            if (SceneData.getCDDialogue(k) < curMS && DataCheck.check(v.checkID) > 0) {
              matchTexts.add(v)
            }
          }
        }

        if (matchTexts.size > 0) {
          if (matchTexts.size > 1) {
            matchTexts.sortByDescending { it.priority }
          }

          // Weighted pick among the entries sharing the highest priority
          val topPriority = matchTexts[0].priority
          var totalWeight = 0
          var lastIndex = 0
          for (i in matchTexts.indices) {
            if (matchTexts[i].priority != topPriority) break
            totalWeight += matchTexts[i].weight
            lastIndex = i
          }

          // Example: top-priority weights 3 and 5 give totalWeight 8; random 4 skips the first (4
          // ≥ 3, leaving 1) and picks the second (1 < 5).
          var random = Utils.randInt(0, totalWeight - 1)
          var index = 0
          while (random >= matchTexts[index].weight) {
            random -= matchTexts[index].weight
            // Stops the walk before it steps past the top-priority group.
            if (index == lastIndex) {
              return null
            }
            index++
          }

          val text = matchTexts[index]
          // Starts cooldowns for the text's own key and its library key, both ending coolTime from
          // now.
          SceneData.setCDDialogue(Utils.getSceneContentKey(text.libID, text.order), Utils.getMillisecond(text.coolTime) + curMS)
          SceneData.setCDDialogue(Utils.getSceneKey(text.libID), curMS + Utils.getMillisecond(text.coolTime))
          return text
        }
      }

      return null
    }
  }
}
