/*
 * Plays a list of dialogue segments one after another in a single bubble. The constructor parses
 * content into segments, picks the frame image and position from mode, then shows the first
 * segment. Each showCurrent creates or updates the text, resizes the frame to the measured text
 * width, places the optional head image and schedules onSegmentFinished after the segment's delay.
 * onSegmentFinished advances showIndex and either shows the next segment or calls stop. The frame,
 * head and text elements are reused across segments and are removed only in stop, which also
 * cancels the timers.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.element.TextElement as RenderTextElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.ImageElement
import com.wx.desktop.renderdesignconfig.engine.element.TextElement
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

/**
 * 播放由 "|" 分隔的文本列表，每条格式为 "文本;时长(秒);头像"
 *
 * @param content 文本内容
 * @param offsetX 文本框右移的偏移量
 * @param offsetY 文本框下移的偏移量
 * @param offsetPos 决定文本框和文本的位置
 * @param mode    文本框图的选择，0 使用 frame.png，其他使用 bigdialogue.png
 */
class DialogueSequence(
  private val sceneManager: SceneManager,
  private val content: String,
  offsetX: Float,
  offsetY: Float,
  offsetPos: String,
  private val mode: Int,
  private val appearType: Int
) {
  val tag = "ContentDialogueX"
  private val bubbleWidth = 146
  private val textIndent = 41
  /**
   * Filled once in init, in the order the segments appear in content; showIndex points into it.
   */
  private val showParamList = mutableListOf<DialogueSegment>()
  private var showIndex = 0

  private lateinit var position: SceneUtils.Vector2
  private var sceneScale = 0f
  private var fontSize = 0
  private var textStyle = 0

  private var frameElement: ImageElement? = null
  private var headElement: ImageElement? = null
  private var textElement: TextElement? = null

  // 保存定时任务
  private var nextItemTask = 0L
  private var pendingTask = 0L
  private var finished = false

  class DialogueSegment(val txt: String, val delay: Long, val headSrc: String)

  init {
    /**
     * Example: "Hi;1.5;a.png|Bye" gives ("Hi", 1500, "a.png") and ("Bye", 3000, ""). An empty
     * content still yields one segment with empty text.
     */
    val segmentList = content.split("|")
    val listSize = segmentList.size
    for (i in 0 until listSize) {
      val segmentParams = segmentList.get(i).split(";")
      // Delay is in milliseconds: the seconds in the second field times 1000, or 3000 when that
      // field is missing. A non-numeric field makes toFloat throw, and the constructor fails.
      var delay = 3000L
      if (segmentParams.size > 1) {
        delay = (segmentParams.get(1).toFloat() * 1000).toLong()
      }
      val headSrc = if (segmentParams.size > 2) {
        segmentParams.get(2)
      } else {
        ""
      }
      showParamList.add(DialogueSegment(segmentParams.get(0), delay, headSrc))
    }

    // 文字位置
    position = SceneUtils.parseVector2(offsetPos)

    sceneScale = SceneConfig.maxScale
    /**
     * Mode 0 ignores offsetX, offsetY and the parsed offsetPos: x is fixed at 0, y is derived from
     * half the design height, and the font size is 65. Other modes shift the parsed position by
     * the offsets and use font size 45.
     */
    if (mode == 0) {
      position.x = 0f
      position.y = -sceneManager.designHeight / 2 + 357f
      fontSize = 65
      textStyle = 0

      if (frameElement == null) {
        frameElement = ImageElement(
          sceneManager,
          "frame.png",
          position.x,
          position.y,
          sceneScale
        )
      }
    } else {
      position.x += offsetX
      position.y += offsetY
      fontSize = 45
      textStyle = 0
      if (frameElement == null) {
        frameElement = ImageElement(
          sceneManager,
          "bigdialogue.png",
          position.x,
          position.y,
          sceneScale
        )
      }
    }

    /**
     * Playback starts from the constructor, so the first segment appears and its timer starts as
     * soon as the object exists.
     */
    showCurrent()
  }

  private fun showHead(src: String, textWidth: Float) {
    if (StringUtils.isEmpty(src)) {
      headElement?.remove()
      headElement = null
      return
    }
    // Example: textWidth 200 gives -(200 + 146) / 2 + 41 = -132.
    val posX = -(textWidth + bubbleWidth) / 2 + textIndent
    // An existing head element is reused: only its image path and x change, and y stays where it
    // was first placed at position.y + 10.
    if (headElement?.baseElement == null) {
      // 加载图片
      headElement = ImageElement(sceneManager, SceneUtils.getFullResPath(src), posX, position.y + 10, sceneScale)
    } else {
      // 更改图片资源
      headElement?.setPath(SceneUtils.getFullResPath(src))
      headElement?.setTranslation(posX, headElement?.translateY ?: 0f)
    }
  }

  /**
   * 显示指定索引处的文本框
   */
  private fun showCurrent() {
    if (showIndex >= showParamList.size) { // 数组越界保护
      LogUtils.error(
        tag,
        "showIndex > showParamList.size:" + "$showIndex,${showParamList.size}"
      )
      return
    }
    // 设置文本相关属性
    // 文字位置

    val segment = showParamList.get(showIndex)
    // When a head image is present, the text is shifted right by textIndent.
    val textOffset = if (StringUtils.isEmpty(segment.headSrc)) 0 else textIndent
    // The text element is created once, with the first segment's text; later segments only swap
    // the text. Outside mode 0, setTranslation below applies textOffset only at creation, so later
    // segments keep that first x.
    if (textElement == null) {
      if (mode == 0) {
        textElement = TextElement(
          sceneManager,
          segment.txt,
          sceneManager.screenWidth,
          position.x + textOffset,
          position.y - 53,
          sceneScale,
          textStyle,
          fontSize,
          object : RenderTextElement.LayoutListener {
            override fun onLayoutChanged(textWidth: Float, textHeight: Float) {
              LogUtils.info(
                tag,
                "ContentDialogueX onTextSizeCalculated=" + textWidth + ",," + textHeight
              )
            }
          })
        textElement?.baseElement?.setAlignment(1)
      } else {
        textElement = TextElement(
          sceneManager,
          segment.txt,
          500,
          position.x,
          position.y - 30,
          SceneConfig.maxScale,
          textStyle,
          fontSize
        )
      }
      // The appear animation plays on the text only when it is created, while the frame and head
      // tweens below run for every segment.
      textElement?.playAnimation(appearType)
      textElement?.setTranslation(
        position.x + textOffset,
        textElement?.translateY ?: 0f
      )
    } else {
      // 更改文字内容
      textElement?.setText(segment.txt, true)
      if (mode == 0) {
        // 更改位置偏移
        textElement?.setTranslation(
          position.x + textOffset,
          textElement?.translateY ?: 0f
        )
      }
    }

    // 处理气泡宽度
    val floatValue = sceneManager.measureText(segment.txt, fontSize.toFloat())
    showHead(segment.headSrc, floatValue)
    // The frame is scaled only horizontally: a text 200 wide gives (200 + 146) / 1002 ≈ 0.345.
    frameElement?.setScale(
      (floatValue + bubbleWidth) / 1002,
      1f
    )

    // appearType 2 fades the frame and head in, and 3 grows the frame from zero scale and fades
    // the head in. Other values add no tween.
    when (appearType) {
      2 -> {
        frameElement?.tweenAlpha(0f, 1f, 200)
        headElement?.tweenAlpha(0f, 1f, 200)
      }
      3 -> {
        frameElement?.tweenScale(0f, 1f, 200)
        headElement?.tweenAlpha(0f, 1f, 200)
      }
    }

    // 延时后切换到下一条
    nextItemTask = sceneManager.timer.schedule(showParamList[showIndex].delay, false) {
      onSegmentFinished()
    }
  }

  private fun onSegmentFinished() {
    // Once past the last segment, this calls stop instead of showCurrent, so the bound guard in
    // showCurrent is not reached on this path.
    showIndex++
    LogUtils.info(
      tag,
      "播放完文本下一条：$showIndex,${showParamList.size}"
    )
    if (showIndex >= showParamList.size) {
      stop()
    } else {
      showCurrent()
    }
  }

  /**
   * Can be called from outside at any time. The elements are removed, but the references to them
   * stay set.
   */
  fun stop() {
    finished = true
    sceneManager.timer.cancel(pendingTask)
    sceneManager.timer.cancel(nextItemTask)

    frameElement?.remove()
    headElement?.remove()
    textElement?.remove()
  }
}
