/*
 * Shows a series of timed dialogue lines in a framed bubble, with an optional head image. The
 * constructor parses sContent into ShowParam entries, then sets the position, font and frame image
 * by dialogueType, and finally calls showTxt for the first entry. showTxt builds or updates the
 * text, resizes the frame, places the head through createHead and schedules a timer. That timer's
 * callback advances showIndex and calls showTxt again, or calls destroy after the last entry.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.TextElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XImageElement
import com.wx.desktop.renderdesignconfig.engine.element.XTextElement
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant

class ContentDialogueX(
    var sceneManager: SceneManager,
    private val sContent: String,
    x: Float,
    y: Float,
    offsetPos: String,
    private val dialogueType: Int,
    private val appearType: Int,
) {
    var tag = "ContentDialogueX"

    /**
     * One parsed entry: the text, how long it stays in milliseconds, and a head image path that
     * may be empty.
     */
    class ShowParam(
        var txt: String,
        var delay: Long,
        var headSrc: String
    )

    private val showParamList: MutableList<ShowParam> = ArrayList()

    val FRAME_SPACING = 146 // 背景图和文字间距
    val HEAD_SPACING = 41 // 背景图和头像x间距

    var pos: Utils.vector2? = null
    var zOrder = 0f
    private var fontSize = 0
    private var fontColor = 0

    private var imgFrame: XImageElement? = null // 框
    private var wbText: XTextElement? = null
    private var imgRole: XImageElement? = null // 头像

    /**
     * Index of the entry now shown; only the timer callback in showTxt advances it.
     */
    private var showIndex = 0

    private var timerCreateID: Long = 0
    /**
     * Each showTxt call overwrites this id, so destroy cancels only the latest pending timer.
     */
    private var delayTimerID: Long = 0
    var isDestroy = false

    private fun showTxt() {
        // An index past the list is logged and nothing is shown.
        if (showIndex >= showParamList.size) {
            ModuleSharedComponents.logger.e(tag, "showIndex > showParamList.size:$showIndex,${showParamList.size}")
            return
        }
        val param = showParamList[showIndex]
        // The text moves right by HEAD_SPACING only when this entry has a head image.
        val offsetX= if (StringUtils.isEmpty(param.headSrc)) 0 else HEAD_SPACING
        // init text
        if (wbText == null) {
            // Type 0 text spans the scene width, sits 53 below pos and is set to alignment 1;
            // other types use width 500, sit 30 below pos and use the top layer.
            if (dialogueType == 0) {
                wbText = XTextElement(
                    sceneManager,
                    param.txt,
                    sceneManager.getWidth(),
                    pos!!.x + offsetX,
                    pos!!.y - 53,
                    zOrder,
                    fontColor,
                    fontSize,
                    object : TextElement.TextSizeListener {
                        override fun onTextSizeCalculated(
                            textWidth: Float,
                            textHeight: Float,
                        ) {
                            ModuleSharedComponents.logger.d(tag, "ContentDialogueX onTextSizeCalculated=${textWidth},,${textHeight}")
                        }
                    },
                )
                (wbText!!.baseElement as TextElement?)?.setTextAlignment(1)
            } else {
                wbText = XTextElement(
                    sceneManager,
                    param.txt,
                    500,
                    pos!!.x,
                    pos!!.y - 30,
                    Constant.LAYER_TOP,
                    fontColor,
                    fontSize
                )
            }
            wbText?.show(appearType)
            wbText?.setPosition(pos!!.x + offsetX, wbText!!.y)
        } else {
            wbText!!.setText(param.txt, true)
            // On later entries only type 0 re-applies the head offset; other types keep the x set
            // at creation.
            if (dialogueType == 0) {
                wbText?.setPosition(pos!!.x + offsetX, wbText!!.y)
            }
        }
        val w = sceneManager.getTxtWidth(param.txt, fontSize)
        createHead(param.headSrc,w);
        // The frame is stretched with the text width and its height is unchanged; for example, w =
        // 300 gives (300 + 146) / 1002 ≈ 0.445.
        imgFrame?.setScale((w + FRAME_SPACING) / 1002f, 1.0f)
        // appearType 2 fades in the frame and head over 200 ms; 3 grows the frame from zero scale
        // and fades in the head; other values add no animation here.
        when (appearType) {
            2 -> {
                imgFrame?.tweenAlpha(0.0f, 1.0f, 200)
                imgRole?.tweenAlpha(0.0f, 1.0f, 200)
            }
            3 -> {
                imgFrame?.tweenScale(0f, 1f, 200)
                imgRole?.tweenAlpha(0.0f, 1.0f, 200)
            }
        }
        // After this entry's delay the callback moves to the next entry, or destroys the dialogue
        // once the last entry has played.
        delayTimerID = sceneManager.gameTimer.add(showParamList[showIndex].delay, false) {
            showIndex++
            ModuleSharedComponents.logger.d(tag, "播放完文本下一条：$showIndex,${showParamList.size}")
            if (showIndex >= showParamList.size) {
                destroy()
                return@add
            } else {
                showTxt()
            }
        }
    }

    private fun createHead(url: String, txtw:Float) {
        // An empty path removes any earlier head, so an entry without one shows no head.
        if (StringUtils.isEmpty(url)){
            imgRole?.destroy()
            imgRole = null
            return
        }
        // x depends only on the text width, not on pos.x; for example, w = 300 gives -(146 + 300)
        // / 2 + 41 = -182.
        val x=-(FRAME_SPACING+txtw)/2+HEAD_SPACING
        // A head is created when none exists or its base element is null; otherwise the existing
        // one gets the new path and x and keeps its y.
        if (imgRole?.getBaseElement()==null){
            imgRole = XImageElement(sceneManager, Utils.getResPath(url), x, pos!!.y + 10, zOrder)
        }
        else{
            imgRole!!.path=Utils.getResPath(url)
            imgRole?.setPosition(x,imgRole!!.y)
        }
    }

    init {
        parseShowParam()
        pos = Utils.getPosRand(offsetPos)
        zOrder=Constant.LAYER_TOP
        // Type 0 ignores the constructor x and y; its y is -designHeight / 2 + 357, so a design
        // height of 1000 gives -143.
        if (dialogueType == 0) {
            pos?.x=0f
            pos?.y=-sceneManager.getDesignHeight()/2+357f
            fontSize = 65
            fontColor = 0x0000
            if (imgFrame == null) {
                imgFrame = XImageElement(sceneManager, "frame.png", pos!!.x, pos!!.y, zOrder)
            }
        } else {
            // Other types add the constructor x and y to the position taken from offsetPos.
            pos?.x+=x
            pos?.y+=y
            fontSize = 45
            fontColor = 0x0000
            if (imgFrame == null) {
                imgFrame = XImageElement(sceneManager, "bigdialogue.png", pos!!.x, pos!!.y, zOrder)
            }
        }
        showTxt()
    }

    // entries separated by "|", each "text;seconds;headSrc" (seconds defaults to 3, headSrc to empty)
    private fun parseShowParam() {
        val slice = sContent.split("|")
        for (i in 0..slice.lastIndex) {
            val item = slice[i]
            val inner = item.split(";")
            // Seconds become milliseconds, so "2.5" gives 2500, and a non-numeric value makes
            // toFloat throw; an empty sContent still yields one entry with empty text and 3000 ms.
            val delay = if (inner.size > 1) (inner[1].toFloat() * 1000).toLong() else 3000L
            val headSrc = if (inner.size > 2) inner[2] else ""
            showParamList.add(ShowParam(inner[0], delay, headSrc))
        }
    }

    /**
     * Sets isDestroy, cancels the timers and destroys the frame, head and text elements.
     */
    fun destroy() {
        isDestroy = true
        sceneManager.gameTimer.remove(timerCreateID)
        sceneManager.gameTimer.remove(delayTimerID)
        imgFrame?.destroy()
        imgRole?.destroy()
        wbText?.destroy()
    }
}
