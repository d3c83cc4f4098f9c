/*
 * Shows a dialogue bubble: a frame image plus a text element that steps through text segments
 * parsed from sContent, then removes itself. The constructor parses the segments, picks position,
 * font and frame image from the dialogue type, and starts the first segment now or after the
 * configured delay. showTxt displays the segment at showIndex and schedules a game-timer callback
 * that advances the index and either shows the next segment or calls destroy. The two stored timer
 * IDs let destroy cancel whichever callback is still pending before it frees both elements.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.TextElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XImageElement
import com.wx.desktop.renderdesignconfig.engine.element.XTextElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueRule
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant

class ContentDialogueNew(
    sceneManager: SceneManager,
    // 文本字符串
    sContent: String,
    x: Float,
    y: Float,
    //配置
    iniRule: IniDialogueRule
) {
    // 文本，格式为 text;time|text;time
    lateinit var sContent: String
    lateinit var tag: String
    lateinit var sceneManager: SceneManager
    lateinit var showParamList: MutableList<ShowParam>
    /**
     * Starts as a random offset from the rule; type 0 then overwrites it, while other types add
     * the passed x and y.
     */
    var pos: Utils.vector2? = null
    var zOrder: Float = 0f
    var fontSize: Int = 0
    var fontColor: Int = 0
    lateinit var iniRule: IniDialogueRule
    /**
     * Kept only so destroy can cancel the pending initial-delay callback.
     */
    var timerCreateID: Long = 0
    var imgFrame: XImageElement? = null
    var wbText: XTextElement? = null
    /**
     * Index into showParamList; only the timer callback in showTxt advances it.
     */
    var showIndex: Int = 0
    var delayTimerID: Long = 0
    var deadTime: Float = 0f

    init {
        this.sceneManager = sceneManager
        this.sContent = sContent
        this.iniRule = iniRule
        this.tag = "ContentDialogueNew"
        showParamList = mutableListOf<ShowParam>()
        // Must run before showTxt, which reads showParamList[showIndex].
        parseShowParam()
        pos = Utils.getPosRand(iniRule.offsetPos)
        zOrder = Constant.LAYER_TOP
        if (iniRule.dialogueType == 0) {
            pos?.x = 0f
            // Fixed position that ignores the random offset and the passed x and y, e.g.
            // designHeight 1920 gives y = -960 + 300 = -660.
            pos?.y = (-sceneManager.designHeight / 2 + 300).toFloat()
            fontSize = 80 // 大小
            fontColor = 0xffffff // 白色
            if (imgFrame == null) {
                imgFrame = XImageElement(sceneManager, "frame.png", pos!!.x, pos!!.y, zOrder)
            }
        } else {
            // 在随机偏移的基础上加上传入的坐标
            pos?.x = pos!!.x + x
            // E.g. offset (10, 20) with x = 100 and y = 50 gives (110, 70).
            pos?.y = pos!!.y + y
            fontSize = 45 // 大小
            fontColor = 0x000000
            if (imgFrame == null) {
                imgFrame =
                    XImageElement(sceneManager, "bigdialogue.png", pos!!.x, pos!!.y, zOrder)
            }
        }
        val delay = iniRule.delayTime
        if (delay > 0) {
            // 延时显示：先隐藏气泡，到时间后再显示气泡和文本
            imgFrame?.also { imgFrame -> imgFrame.visible = false }
            // The frame stays hidden until this callback reveals it and starts the first segment.
            timerCreateID = sceneManager.gameTimer!!.add(delay.toLong(), false) {
                imgFrame?.also { imgFrame -> imgFrame.visible = true }
                showTxt()
            }
        } else {
            showTxt()
        }
    }

    class ShowParam(var txt: String, var delay: Long)

    fun parseShowParam() {
        // 格式：文本;秒数|文本;秒数，未配置秒数时默认3000ms
        val array = this.sContent.split("|")
        val count = array.size
        for (i in 0 until count) {
            val textAndSeconds = array[i].split(";")
            ModuleSharedComponents.logger.d(tag, "content dialouge parse:" + array[i])
            var timDelat = 3000.toLong()
            if (textAndSeconds.size > 1) {
                // E.g. "Hi;2.5" gives 2500 ms; a non-numeric value makes toFloat throw, and
                // anything after a second ';' is ignored.
                timDelat = (textAndSeconds[1].toFloat() * 1000).toLong()
            }
            showParamList.add(ShowParam(textAndSeconds[0], timDelat))
        }
    }

    fun showTxt() {
        // wbText是复用的
        if (wbText == null) {
            // Type 0 text wraps at the scene width and is aligned through the base TextElement;
            // other types wrap at 500.
            if (iniRule.dialogueType==0) {
                wbText = XTextElement(
                    sceneManager,
                    showParamList[showIndex].txt,
                    sceneManager.width,
                    pos!!.x,
                    pos!!.y - 60,
                    zOrder,
                    fontColor,
                    fontSize
                ).apply {
                    getBaseElement<TextElement>()?.textAlignment = 1
                }
                // The text sits 60 below the frame's centre.
                wbText?.show(iniRule.appearType)

            }else{
                wbText = XTextElement(
                    sceneManager,
                    showParamList[showIndex].txt,
                    500,
                    pos!!.x,
                    pos!!.y - 60,
                    Constant.LAYER_TOP,
                    fontColor,
                    fontSize
                );
                wbText?.show(iniRule.appearType)
            }
        } else {
            // Later segments reuse the same element and only replace its text.
            wbText?.setText(showParamList[showIndex].txt, true)
        }
        // 气泡出现效果：appearType == 2 时200ms内透明度从0到1，appearType == 3 时200ms内缩放从0到1

        when (iniRule.appearType) {
            2 -> {
                imgFrame?.also { imgFrame -> imgFrame.tweenAlpha(0f, 1f, 200) }
            }

            3 -> {
                imgFrame?.also { imgFrame -> imgFrame.tweenScale((0f), 1f, 200) }
            }
        }
        // 到达配置时间后显示下一条，全部显示完则销毁
        delayTimerID = sceneManager.gameTimer!!.add(showParamList[showIndex].delay, false) {
            showIndex++
            if (showIndex >= showParamList.size) {
                destroy()
            } else {
                showTxt()
            }
        }
    }

    /**
     * Removing both timers first keeps a pending callback from showing text after the elements are
     * destroyed.
     */
    fun destroy() {
        if (null != sceneManager) {
            if (null != sceneManager!!.gameTimer) {
                sceneManager!!.gameTimer!!.remove(timerCreateID)
            }
        }
        if (null != sceneManager) {
            if (null != sceneManager!!.gameTimer) {
                sceneManager!!.gameTimer!!.remove(delayTimerID)
            }
        }
        imgFrame?.also { imgFrame -> imgFrame.destroy() }
        wbText?.also { wbText -> wbText.destroy() }
    }
}
