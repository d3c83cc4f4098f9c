/*
 * Shows one dialogue from an IniSceneDialogue as a chain of timed text segments over a frame
 * image. Construction runs init(), which copies the ini fields into params and calls onLoad()
 * either now or after the configured delay. onLoad() parses a randomly chosen text into segments,
 * picks the style and frame by dialogue type, and shows the first segment. Each segment schedules
 * a timer whose callback shows the next one, and after the last segment it runs playDisappear(),
 * which fades or destroys the text and frame together. segmentIndex and timerId carry this chain
 * across the timer callbacks.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.ImageElement as RenderImageElement
import com.oplus.renderdesign.element.TextElement as RenderTextElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorTargetAdapter
import com.wx.desktop.renderdesignconfig.engine.element.ImageElement
import com.wx.desktop.renderdesignconfig.engine.element.TextElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneDialogue
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import com.misadex.androidutils.StringUtils

/**
 * 剧情元素
 *
 * @param sceneManager
 * @param ini: 剧情配置
 * @param key: 配置key
 */
internal class DialogueContent(
    sceneManager: SceneManager, ini:
    IniSceneDialogue, key: String
) :
    BaseContent<RenderTextElement, TextElement>(
        sceneManager,
        key
    ) {

    /**
     * Holds one piece of dialogue text and how long it stays shown, in milliseconds.
     */
    class TextSegment {

        /**
         * 文本内容
         */
        val text: String

        /**
         * 显示时长
         */
        val delay: Long

        constructor(text: String, delay: Long) {
            this.text = text
            this.delay = delay
        }
    }

    private val dialogueIni: IniSceneDialogue = ini

    //文本分段列表
    private val segments = ArrayList<TextSegment>()

    private var offsetPos: SceneUtils.Vector2?= null

    private var depthScale = 0f

    private var textColor = 0

    private var fontSize = 0

    private var frameElement: ImageElement? = null

    private var segmentIndex = 0

    private var timerId = 0L

    /**
     * init() runs during construction, so it relies on the fields above already being initialised.
     * A field declared below this block would still hold its default value when onLoad runs
     * synchronously.
     */
    init {
        this.init()
    }

    /**
     * 随机选取一段文本并拆分为分段
     */
    private fun parseSegments() {
        // Each non-empty text1 to text3 is a candidate, and one is chosen with randomBetween(0,
        // size - 1). The chosen text has the form "text,seconds|text,seconds", so "Hi,1.5|Bye,2"
        // gives segments of 1500 ms and 2000 ms. With no candidates, segments stays empty and
        // showSegment destroys the content.
        val texts = ArrayList<String>()
        if (!StringUtils.isEmpty(dialogueIni.text1)) {
            texts.add(dialogueIni.text1)
        }
        if (!StringUtils.isEmpty(dialogueIni.text2)) {
            texts.add(dialogueIni.text2)
        }
        if (!StringUtils.isEmpty(dialogueIni.text3)) {
            texts.add(dialogueIni.text3)
        }

        if (texts.size > 0) {
            val index = SceneUtils.randomBetween(0, texts.size - 1)
            val segments =
                texts[index].split("|")
            for (i in segments.indices) {
                val segment =
                    segments[i].split(",")
                this.segments.add(TextSegment(segment[0], (1000 * segment[1].toFloat()).toLong()))
            }
        }
    }

    /**
     * This timer callback advances segmentIndex, then either shows the next segment or starts
     * disappearing after the last one.
     */
    private fun onSegmentEnd(self: DialogueContent?) {
        self!!.segmentIndex++
        if (self.segmentIndex >= self.segments.size) {
            self.playDisappear()
        } else {
            self.showSegment()
        }
    }

    private fun showSegment() {
        if (segments.isEmpty()) {
            destroy()
            return
        }
        // The first segment creates the text element. Type 0 spans screenWidth with alignment 1,
        // while other types use width 500; both take their depth from the layer. Later segments
        // replace the text on the existing element.
        if (element == null) {
            if (dialogueIni.type == 0) {
                element = TextElement(
                    sceneManager,
                    segments[segmentIndex].text,
                    sceneManager.screenWidth,
                    offsetPos!!.x,
                    offsetPos!!.y,
                    depthScale,
                    textColor,
                    fontSize
                )
                element?.baseElement?.setAlignment(1)
            } else {
                element = TextElement(sceneManager, segments[segmentIndex].text, 500,
                    offsetPos!!.x, offsetPos!!.y, (dialogueIni.layer / SceneConfig.layerScale).toFloat(), textColor,
                    fontSize
                )
            }
            element?.playAnimation(1)
        } else {
            element?.setText(segments[segmentIndex].text, true)
        }
        // The id is kept so destroy() can cancel a pending segment timer.
        timerId = this.sceneManager.timer.schedule(segments[segmentIndex].delay, false) {
            this@DialogueContent.onSegmentEnd(
                this@DialogueContent
            )
        }
    }

    override fun onLoad() {

        parseSegments()
        offsetPos = SceneUtils.parseVector2(dialogueIni.offsetPos)
        depthScale = (dialogueIni.layer / SceneConfig.layerScale).toFloat()
        // Type 0 ignores the configured offset and uses x 0 and y = -(designHeight / 2) + 300, so
        // a designHeight of 1920 gives -660. It also uses size 80, color 0xffffff and frame.png.
        // Other types keep the parsed offset with size 45, color 0 and bigdialogue.png.
        if (dialogueIni.type == 0) {
            offsetPos?.x = 0f
            offsetPos?.y = -(sceneManager.designHeight / 2) + 300f
            fontSize = 80
            textColor = 0xffffff
            if (frameElement == null) {
                frameElement =
                    ImageElement(sceneManager, "frame.png", offsetPos!!.x, offsetPos!!.y, depthScale)
            }
        } else {
            fontSize = 45
            textColor = 0
            if (frameElement == null) {
                frameElement = ImageElement(
                    sceneManager,
                    "bigdialogue.png",
                    offsetPos!!.x,
                    offsetPos!!.y,
                    depthScale
                )
            }
        }
        // start() is empty in this class, so this decode callback arms no dead timer and applies
        // no move, scale or appear tweens.
        frameElement?.setLoadFinishCb(object : RenderImageElement.OnResourceDecodedListener {
            override fun onResourceDecoded() {
                this@DialogueContent.start()
            }
        })

        showSegment()
    }

    /**
     * Unlike the base version, mode 2 passes disappearParam[1] to the fade as an unscaled Int and
     * fades the frame alongside the text. Only the end of the text fade destroys the content.
     */
    override fun playDisappear() {
        if (StringUtils.isEmpty(params.disappearParam)) {
            this.destroy()
            return
        }

        val disappearParam = params.disappearParam.split(",")
        if (disappearParam[0].toInt() == 2) {
            element?.let {
                it.tweenAlpha(it.alpha, 0f, disappearParam[1].toInt(), null,
                    object : AnimatorTargetAdapter() {
                        override fun onAnimatorEnd(animator: BaseAnimator) {
                            this@DialogueContent.destroy()
                        }
                    })
            }

            frameElement?.tweenAlpha(frameElement!!.alpha, 0f, disappearParam[1].toInt())
        } else {
            this.destroy()
        }
    }

    override fun start() {

    }

    /**
     * Cancels the segment timer first so no later segment runs on a removed element. The base
     * destroy then hides the content, posts the event and removes the text, and the frame is
     * removed last.
     */
    override fun destroy(immediately: Boolean) {
        sceneManager.timer.cancel(timerId)
        super.destroy(immediately)
        frameElement?.remove()
    }

    /**
     * Like the base init, this calls setupParams first, so params hold the dialogue's configured
     * values when the dead condition and delay are read.
     */
    override fun init() {
        setupParams()
        deadCondition = DeadCondition(params.deadParam)
        val loadDuration = SceneUtils.randomInRange(params.delayTime)
        if (loadDuration > 0) {
            delayTimerId =
                sceneManager.timer.schedule(loadDuration.toLong(), false) {
                    // The delayed load calls onLoad directly instead of going through
                    // onLoadTimeout.
                    this@DialogueContent.onLoad()
                }
        } else {
            this.onLoad()
        }
    }

    /**
     * 设置参数
     */
    override fun setupParams() {
        // deadParam is not copied here, so it keeps its ContentParams default and DeadCondition
        // returns early with type NONE. The segment chain therefore ends the dialogue through
        // playDisappear.
        params.contentId = dialogueIni.id
        params.contentType= ContentResType.DIALOGUE.value
        params.disappearParam=dialogueIni.deadDisappearParam
        params.delayTime=dialogueIni.delayTime
        params.appearParam=dialogueIni.appearParam
        params.layer=dialogueIni.layer

    }
}
