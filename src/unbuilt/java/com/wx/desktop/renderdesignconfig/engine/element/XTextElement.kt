/*
 * Creates a static text element sized to the scene, positions and colors it, and registers it with
 * the SceneManager. A size listener stores the measured width and height and forwards them to an
 * optional caller listener. setText redraws new text. show swaps in one of four text animators,
 * chosen by the SHOWTYPE constants and built from the stored fontSize.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.TextElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager

class XTextElement(
    sceneManager: SceneManager,
    text: String,
    width: Int,
    x: Float,
    y: Float,
    zOrder: Float,
    color: Int,
    fontSize: Int,
    sizeListener: TextElement.TextSizeListener? = null,
) : XElement<TextElement>(sceneManager) {
    var textWidth = 0
    var textHeight = 0

    /**
     * Kept so that show() can build size animators that end at the font size.
     */
    private var fontSize = 0
    private var fontColor = 0
    var showType: Int = 0

    init {
        setResSrc(text)
        this.fontSize = fontSize
        // A width of 0 or less falls back to the scene width; for example, width 0 on a 1080-wide
        // scene wraps at 1080.
        var wrapWidth = width
        if (width <= 0) {
            wrapWidth = sceneManager.getWidth()
        }

        setBaseElement(
            ElementBuilder.TextElementBuilder()
                .setElementId("TextElement" + getId())
                .setSize(sceneManager.getWidth(), sceneManager.getHeight())
                .setWordWarpWidth(wrapWidth)
                .setText(text)
                .setTypeface(sceneManager.getFont())
                .setTextSize(fontSize)
                .setTextSizeListener(object : TextElement.TextSizeListener {
                    // The fields are updated before the caller's listener runs, so that listener
                    // can already read textWidth and textHeight.
                    override fun onTextSizeCalculated(w: Float, h: Float) {
                        textWidth = w.toInt()
                        textHeight = h.toInt()
                        sizeListener?.onTextSizeCalculated(w, h)
                    }
                })
                .build()

        )
        setZOrder(zOrder)
        fontColor = color
        baseElement?.setTextColor(color)
        // Shifts y up by FONT_OFFSET_Y times fontSize; with the default offset of 0 there is no
        // shift, while an offset of 0.1 and fontSize 40 give y - 4.
        setPosition(x, y - FONT_OFFSET_Y * fontSize)
        setScreenScale()
        sceneManager.addElement(this)
    }

    fun setText(text: String, isReplay: Boolean = false) {
        baseElement?.setTextAndRedraw(text, isReplay)
    }

    /**
     * A type that matches none of the constants leaves the current animator unchanged.
     */
    fun show(type: Int) {
        if (type == SHOWTYPE_SINGLE) {
            // Start and end sizes both equal fontSize, so the size never changes; only the 50
            // interval applies.
            val textAnimator: TextElement.TextAnimator = TextElement.TextAnimator()
                .setInterval(50)
                .setSizeAnimator(
                    TextElement.TextAnimator.TextSizeAnimator(fontSize.toFloat(), fontSize.toFloat(), 1L)
                ).setMode(0)

            baseElement?.setTextAnimator(textAnimator)
        } else if (type == SHOWTYPE_ALPHA) {
            // Alpha goes from 0 to 255 over 200L in mode 1.
            val textAnimator: TextElement.TextAnimator = TextElement.TextAnimator()
                .setAlphaAnimator(
                    TextElement.TextAnimator.TextAlphaAnimator(0.0f, 255.0f, 200L)
                ).setMode(1)
            baseElement?.setTextAnimator(textAnimator)
        } else if (type == SHOWTYPE_SCALE) {
            // Size grows from 0 to fontSize over 200L.
            val textAnimator: TextElement.TextAnimator = TextElement.TextAnimator()
                .setSizeAnimator(
                    TextElement.TextAnimator.TextSizeAnimator(0.0f, fontSize.toFloat(), 200L)
                ).setMode(1)
            baseElement?.setTextAnimator(textAnimator)
        } else if (type == SHOWTYPE_SINGLE_SCALE) {
            // Size shrinks from 1000 to fontSize over 100L, with a 50 interval, in mode 0.
            val textAnimator: TextElement.TextAnimator = TextElement.TextAnimator()
                .setSizeAnimator(
                    TextElement.TextAnimator.TextSizeAnimator(1000.0f, fontSize.toFloat(), 100L)
                ).setInterval(50)
                .setMode(0)
            baseElement?.setTextAnimator(textAnimator)
        }
    }

    /**
     * These are vars, so show() compares against their current values.
     */
    companion object StaticParams {
        var FONT_OFFSET_Y = 0f // 字体渲染偏移量，乘以字体大小

        var ALIGNMENT_LEFT = 0
        var ALIGNMENT_CENTER = 1
        var ALIGNMENT_RIGHT = 2

        var SHOWTYPE_SINGLE = 1
        var SHOWTYPE_ALPHA = 2
        var SHOWTYPE_SCALE = 3

        var SHOWTYPE_SINGLE_SCALE = 4
    }
}
