package com.wx.desktop.renderdesignconfig.scene.content

import android.view.animation.DecelerateInterpolator
import app.util.LogUtils
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.ImageElement
import com.wx.desktop.renderdesignconfig.engine.element.TextElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueFrame
import com.wx.desktop.renderdesignconfig.ini.bean.IniOpenDialogue
import com.wx.desktop.renderdesignconfig.scene.OpenDialogueGroup
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

/**
 * Shows one timed dialogue bubble of an OpenDialogueGroup. Construction schedules showDialogue
 * after the ini delay; the lifetime timer is scheduled only once that delay fires. When the
 * lifetime ends, the dialogue is removed from its group and disposed. dispose cancels both timers
 * and removes the frame and text elements, and the disposed flag makes any later call do nothing.
 */
class OpenDialogue(
  val sceneManager: SceneManager,
  private val dialogueManager: OpenDialogueGroup,
  val dialogueIni: IniOpenDialogue
) {
  private var frameElement: ImageElement? = null
  private var textElement: TextElement? = null
  private var lifeTimer = 0L
  private var startTimer = 0L
  private var disposed = false

  /**
   * Used as the font size and, times 9, as the text width: 48 * 9 = 432.
   */
  private val lineHeight = 48

  init {
    // The lifetime counts from when the dialogue is shown, so it disappears delayTime + lifeTime
    // after construction.
    startTimer = sceneManager.timer.scheduleOnce(dialogueIni.delayTime.toLong()) {
      // 延时结束后显示对话
      showDialogue()
      lifeTimer = sceneManager.timer.scheduleOnce(dialogueIni.lifeTime.toLong()) {
        // 存活时间结束后移除对话
        LogUtils.info(
          SceneConfig.sceneName, "open dialogue delete ${dialogueIni.dialogueID},${dialogueIni.order}"
        )
        dialogueManager.removeDialogue(this)
        dispose()
      }
    }
  }

  fun dispose() {
    if (disposed) return
    disposed = true
    sceneManager.timer.cancel(startTimer)
    sceneManager.timer.cancel(lifeTimer)

    frameElement?.remove()
    textElement?.remove()
    frameElement = null
    textElement = null
  }

  fun showDialogue() {
    LogUtils.info(SceneConfig.sceneName, "open content:" + dialogueIni.text)
    this.let {
      val frame = ResManager.iniLoader?.getById(
        dialogueIni.frameType,
        IniDialogueFrame::class.java
      )
      // With no frame config for frameType, nothing is drawn, but the lifetime timer still runs
      // and later removes the dialogue. frameRes must be non-null, or the !! throws.
      if (frame == null) return
      this.frameElement = ImageElement(
        sceneManager, frame.frameRes!!,
        dialogueIni.posX.toFloat(), dialogueIni.posY.toFloat(),
        SceneConfig.minScale
      )
      textElement = TextElement(
        sceneManager, dialogueIni.text, lineHeight * 9,
        dialogueIni.posX.toFloat() + frame.textOffsetX,
        dialogueIni.posY.toFloat() + frame.textOffsetY,
        SceneConfig.maxScale,
        0,
        lineHeight
      )

      // appearType 3 starts the frame and text at scale 1.2 and tweens both back to 1 with a
      // decelerating curve and a duration of 200.
      if (dialogueIni.appearType == 3) {
        frameElement?.setScale(1.2f, 1.2f)
        frameElement?.tweenScale(1f, 1f, 200, DecelerateInterpolator())
        textElement?.setScale(1.2f, 1.2f)
        textElement?.tweenScale(1f, 1f, 200, DecelerateInterpolator())
      }
    }
  }
}
