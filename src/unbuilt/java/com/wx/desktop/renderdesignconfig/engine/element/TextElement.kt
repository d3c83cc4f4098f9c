package com.wx.desktop.renderdesignconfig.engine.element

import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.f0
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
    listener: f0.e? = null
) : XElement<f0>(sceneManager) {
    private var fontSize = 0
    private var textColor = 0
    private var width = 0
    private var height = 0

    init {
        name = text
        this.fontSize = fontSize
        // A width of 0 or less falls back to the screen width.
        var w = width
        if (w <= 0) {
            w = sceneManager.screenWidth
        }
        baseElement = ElementBuilder.d_2()
            .g("TextElement" + elementId)
            .j(sceneManager.screenWidth, sceneManager.screenHeight)
            .p(w)
            .k(text)
            .n(sceneManager.typeface)
            .l(fontSize)
            .m(object : f0.e {
                // The measured size is truncated to Int for storage but forwarded unchanged to the
                // caller's listener.
                override fun a(x: Float, y: Float) {
                    setWidth(x.toInt())
                    setHeight(y.toInt())
                    listener?.a(x, y)
                }
            })
            .a()
        applyRotation(rotation)
        this.textColor = textColor
        baseElement?.setTextColor(textColor)
        // y is shifted up by lineHeightFactor times fontSize. With the declared factor of 0, y is
        // used unchanged.
        setTranslation(x, y - lineHeightFactor * fontSize)
        applyScale()
        sceneManager.addElement(this)
    }

    fun setText(text: String, animate: Boolean) {
        baseElement?.O0(text, animate)
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * Values that match none of the four constants are ignored.
     */
    fun playAnimation(animation: Int) {
        if (animation == ANIM_HOLD) {
            val anim = f0.c_2()
                .p(50L)
                .s(f0.c_2.d_2(fontSize.toFloat(), fontSize.toFloat(), 1L))
                .r(0)
            baseElement?.P0(anim)
        } else if (animation == ANIM_FADE_IN) {
            // Alpha rises from 0 to 255 over 200 ms.
            val alphaAnimator: f0.c_2.b_2 = f0.c_2.b_2(0.0f, 255.0f, 200L)
            val a1: f0.c_2 = f0.c_2()
                .n(alphaAnimator)
                .r(1)
            baseElement?.P0(a1)
        } else if (animation == ANIM_SLIDE_IN) {
            val a1: f0.c_2 = f0.c_2()
                .s(f0.c_2.d_2(0f, fontSize.toFloat(), 200L))
                .r(1)
            baseElement?.P0(a1)
        } else if (animation == ANIM_SLIDE_FAST) {
            val a1: f0.c_2 = f0.c_2()
                .s(f0.c_2.d_2(1000f, fontSize.toFloat(), 100L))
                .p(50L)
                .r(0)
            baseElement?.P0(a1)
        }
    }

    companion object {
        private var lineHeightFactor = 0f
        /**
         * These are mutable. ANIM_HOLD shares 1 with ANIM_STATE_ONE, and ANIM_FADE_IN shares 2
         * with ANIM_STATE_TWO. Reassigning them changes what playAnimation matches.
         */
        var ANIM_STATE_ONE = 1
        var ANIM_STATE_TWO = 2
        var ANIM_HOLD = 1
        var ANIM_FADE_IN = 2
        var ANIM_SLIDE_IN = 3
        var ANIM_SLIDE_FAST = 4
    }
}
