/*
 * Shows a timed sequence of text lines over a frame image, in one of two styles chosen by
 * ini.type. Construction runs initDelay, which copies the dialogue config into iniCommon and then
 * calls createElement, either at once or after a random delay on the scene's game timer.
 * createElement picks one configured text, splits it into text/duration steps, builds the frame
 * and text elements and calls showTxt. showTxt chains one game-timer callback per step, advancing
 * showIndex until the last step ends and deadAnimation fades or destroys everything.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.RectElement
import com.oplus.renderdesign.element.TextElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.aniamtor.XIAnimatorTarget
import com.wx.desktop.renderdesignconfig.engine.element.XImageElement
import com.wx.desktop.renderdesignconfig.engine.element.XTextElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneDialogue
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType

/**
 * 文案播放，包括两种动画，泡泡和文案框
 */
class ContentDialogue(sceneManager: SceneManager, var ini: IniSceneDialogue, key: String) :
    ContentBase<TextElement, XTextElement>(sceneManager, key) {
    /**
     * Frame image drawn with the text, created once in createElement and destroyed together with
     * the content.
     */
    private var imgFrame: XImageElement? = null
    var pos: Utils.vector2? = null
    var zOrder: Float = 0f
    var deadTime: Float = 0f
    private var fontSize = 0 //字体大小
    private var fontColor = 0 //字体颜色
    /**
     * Steps filled by parseShowParam; showIndex points at the one currently shown.
     */
    private var showParamList = arrayListOf<ShowParam>()
    private var showIndex = 0 //默认播放第一个
    /**
     * Holds only the latest step timer, since each showTxt call overwrites it, so destroy can
     * cancel the one still pending.
     */
    private var delayTimerID = 0L

    init {
        initDelay()
    }

    override fun initDelay() {
        setIniData()
        deadParam = DeadParam(iniCommon.deadParam)
        val delayTime =
            Utils.getValueRand(iniCommon.delayTime) //延迟时间
        // With a non-positive delay the elements are built synchronously inside the constructor.
        if (delayTime > 0) {
            timerCreateID = sceneManager.gameTimer.add(delayTime.toLong(), false) {
                createElement()
            }
        } else {
            createElement()
        }
    }

    override fun start() {
    }

    /**
     * deadAnimation later reads the disappear rule from iniCommon, not from ini, so it must be
     * copied here first.
     */
    override fun setIniData() {
        iniCommon.id = ini.id
        iniCommon.contentType = ContentResType.DIALOGUE.value
        iniCommon.deadDisappearParam = ini.deadDisappearParam
        iniCommon.delayTime = ini.delayTime
        iniCommon.appearParam = ini.appearParam
        iniCommon.layer = ini.layer
    }

    override fun createElement() {
        parseShowParam()
        pos = Utils.getPosRand(ini.offsetPos) //位置随机
        zOrder = ini.layer / Constant.layerRatio //层级
        // Type 0 discards the random position: x becomes 0 and y is -designHeight / 2 + 300, so a
        // designHeight of 1920 gives y = -660.
        if (ini.type == 0) {
            pos?.x = 0.0f
            pos?.y = (-sceneManager.designHeight / 2 + 300.0F) //初始位置，第一次直接赋值到位
            fontSize = 80 //字体大小
            fontColor = 0xffffff //字体颜色
            if (imgFrame == null) {
                imgFrame = XImageElement(
                    sceneManager,
                    "frame.png",
                    pos!!.x,
                    pos!!.y,
                    zOrder
                )
            }
        } else {
            fontSize = 45 //字体大小
            fontColor = 0 //字体颜色
            if (imgFrame == null) {
                imgFrame = XImageElement(
                    sceneManager,
                    "bigdialogue.png",
                    pos!!.x,
                    pos!!.y,
                    zOrder
                )
            }
        }
        // The decode callback only calls start, which is empty here, so showTxt below does not
        // wait for the frame to load.
        imgFrame?.setLoadFinishCb(object : RectElement.OnResourceDecodedListener {
            override fun onResourceDecodedListener() {
                start()
            }
        })
        showTxt()
    }

    //解析要展示的信息，展示文本，展示时长等
    private fun parseShowParam() {
        val allText = arrayListOf<String>()
        if (!StringUtils.isEmpty(ini.text1))
            allText.add(ini.text1)
        if (!StringUtils.isEmpty(ini.text2))
            allText.add(ini.text2)
        if (!StringUtils.isEmpty(ini.text3))
            allText.add(ini.text3)
        // One of the non-empty texts is picked at random and only that one is shown.
        if (allText.size > 0) {
            val currText = allText[Utils.randInt(0, allText.size - 1)]
            val listEveryText = currText.split("|")
            for (itEvery in listEveryText) {
                // Each "|"-separated segment is "text,seconds", and the seconds become
                // milliseconds: "Hi,1.5|Bye,2" gives ("Hi", 1500) and ("Bye", 2000). Shown text
                // therefore cannot contain "," or "|".
                val textPraram = itEvery.split(",")
                showParamList.add(
                    ShowParam(
                        textPraram[0],
                        (textPraram[1].toFloat() * 1000).toLong()
                    )
                )
            }
        }
    }

    private fun showTxt() {
        // With no configured text the content removes itself at once.
        if (showParamList.isEmpty()) {
            destroy()
            return
        }
        // The text element is built on the first step only; later steps reuse it through setText.
        if (null == element) {
            if (ini.type == 0) {
                element = XTextElement(
                    sceneManager,
                    showParamList[showIndex].txt,
                    sceneManager.width,
                    pos!!.x,
                    pos!!.y,
                    zOrder,
                    fontColor,
                    fontSize
                )
                element?.baseElement?.setTextAlignment(1)
            } else {
                element = XTextElement(
                    sceneManager,
                    showParamList[showIndex].txt,
                    500,
                    pos!!.x,
                    pos!!.y,
                    ini.layer / Constant.layerRatio,
                    fontColor,
                    fontSize
                )
            }
            element?.show(1)
        } else {
            element?.setText(showParamList[showIndex].txt, true)
        }
        // The current step stays visible for its delay, after which the callback shows the next
        // step or ends the dialogue.
        delayTimerID = sceneManager.gameTimer.add(
            showParamList[showIndex].delay, false
        ) {
            showIndex++
            if (showIndex >= showParamList.size) {
                deadAnimation()  //结束
            } else {
                showTxt()  //继续展示下一个text
            }
        }
    }

    override fun deadAnimation() {
        if (StringUtils.isEmpty(iniCommon.deadDisappearParam)) {
            destroy()
        } else {
            val disInfo = iniCommon.deadDisappearParam.split(",")
            // Only mode 2 fades, taking the second field as the tween duration, so "2,500" passes
            // 500 to tweenAlpha; any other mode destroys at once.
            if (disInfo[0].toInt() == 2) {   //透明度变化
                element?.let {
                    // Only the text fade has an end listener, so destroy runs when the text
                    // finishes while the frame fades in parallel with the same duration.
                    it.tweenAlpha(it.fAlpha, 0.0f, disInfo[1].toInt(), null, object :
                        XIAnimatorTarget() {
                        override fun onAnimatorEnd(animator: BaseAnimator) {
                            this@ContentDialogue.destroy()
                        }
                    })
                }
                imgFrame?.tweenAlpha(imgFrame!!.fAlpha, 0.0f, disInfo[1].toInt())
            } else {
                destroy()
            }
        }
    }

    override fun destroy(bForce: Boolean) {
        // Cancelling the pending step timer stops a late callback from calling showTxt or
        // deadAnimation after teardown.
        sceneManager.gameTimer.remove(delayTimerID)
        super.destroy(bForce)
        imgFrame?.destroy()
    }

    //表示要展示的文本信息，文本+展示时长，用于动态展示
    class ShowParam(var txt: String, var delay: Long) {
    }
}
