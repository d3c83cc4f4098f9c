/*
 * Creates a text element with the scene typeface, a font size and a color, and plays one of four
 * text animations chosen by an integer code. Layout results come back through a listener. That
 * listener records the measured width and height on this object before forwarding them to the
 * caller's optional listener.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.TextElement as RenderTextElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class TextElement(
    sceneManager: SceneManager,
    text: String,
    width: Int,
    x: Float,
    y: Float,
    rotation: Float,
    textColor: Int,
    fontSize: Int,
    listener: RenderTextElement.LayoutListener? = null
) : XElement<RenderTextElement>(sceneManager) {
    private var fontSize = 0
    private var textColor = 0
    private var width = 0
    private var height = 0

    init {
        name = text
        this.fontSize = fontSize
        var w = width
        // A width of zero or less wraps the text to the full screen width.
        if (w <= 0) {
            w = sceneManager.screenWidth
        }
        baseElement = ElementBuilder.TextElementBuilder()
            .withElementId("TextElement" + startTime)
            .setPosition(sceneManager.screenWidth.toFloat(), sceneManager.screenHeight.toFloat())
            .setWidth(w)
            .setText(text)
            .setTypeface(sceneManager.typeface)
            .setTextSize(fontSize)
            .setEndListener(object : RenderTextElement.LayoutListener {
                // The x and y reported here are stored as width and height, truncated to Int, so
                // 120.7 becomes 120.
                override fun onLayoutChanged(x: Float, y: Float) {
                    setWidth(x.toInt())
                    setHeight(y.toInt())
                    listener?.onLayoutChanged(x, y)
                }
            })
            .build()
        applyRotation(rotation)
        this.textColor = textColor
        baseElement?.setTextColor(textColor)
        // The vertical shift is lineHeightFactor times fontSize. With the factor at 0, as this
        // file leaves it, y is used unchanged: y 50 with fontSize 40 stays 50.
        setTranslation(x, y - lineHeightFactor * fontSize)
        applyScale()
        sceneManager.addElement(this)
    }

    fun setText(text: String, animate: Boolean) {
        baseElement?.setText(text, animate)
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * Codes other than the four ANIM_ constants leave the current animator untouched.
     * ANIM_STATE_ONE and ANIM_STATE_TWO share the values 1 and 2, so passing them selects hold and
     * fade-in.
     */
    fun playAnimation(animation: Int) {
        if (animation == ANIM_HOLD) {
            // Hold animates size from fontSize to fontSize, so the text size stays the same.
            val anim = RenderTextElement.TextAnimator()
                .setDuration2(50L)
                .setSizeAnimator(RenderTextElement.TextAnimator.SizeAnimator(fontSize.toFloat(), fontSize.toFloat(), 1L))
                .setMode(0)
            baseElement?.setAnimator(anim)
        } else if (animation == ANIM_FADE_IN) {
            val alphaAnimator: RenderTextElement.TextAnimator.AlphaAnimator2 = RenderTextElement.TextAnimator.AlphaAnimator2(0.0f, 255.0f, 200L)
            val anim: RenderTextElement.TextAnimator = RenderTextElement.TextAnimator()
                .setAlphaAnimator(alphaAnimator)
                .setMode(1)
            baseElement?.setAnimator(anim)
        } else if (animation == ANIM_SLIDE_IN) {
            // Slide-in grows the size from 0 up to fontSize over 200, while slide-fast shrinks it
            // from 1000 down to fontSize over 100.
            val anim: RenderTextElement.TextAnimator = RenderTextElement.TextAnimator()
                .setSizeAnimator(RenderTextElement.TextAnimator.SizeAnimator(0f, fontSize.toFloat(), 200L))
                .setMode(1)
            baseElement?.setAnimator(anim)
        } else if (animation == ANIM_SLIDE_FAST) {
            val anim: RenderTextElement.TextAnimator = RenderTextElement.TextAnimator()
                .setSizeAnimator(RenderTextElement.TextAnimator.SizeAnimator(1000f, fontSize.toFloat(), 100L))
                .setDuration2(50L)
                .setMode(0)
            baseElement?.setAnimator(anim)
        }
    }

    companion object {
        private var lineHeightFactor = 0f
        var ANIM_STATE_ONE = 1
        var ANIM_STATE_TWO = 2
        var ANIM_HOLD = 1
        var ANIM_FADE_IN = 2
        var ANIM_SLIDE_IN = 3
        var ANIM_SLIDE_FAST = 4
    }
}
