/*
 * Builds a TextElement sized to the whole scene, wrapped at the given width, and registers it with
 * the SceneManager. It attaches a size animator at construction, and play() redraws the stored
 * text with replay enabled to run it. A size listener records the measured text dimensions once
 * they are calculated.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.TextElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager

class XTextAniElement(
    sceneManager: SceneManager,
    text: String,
    width: Int,
    x: Float,
    y: Float,
    zOrder: Float,
    color: Int,
    fontSize: Int,
) : XElement<TextElement>(sceneManager) {
    /**
     * Stored so that play() redraws this value; assigning it changes what the next play shows.
     */
    var text: String =
        text

    /**
     * Both stay 0 until onTextSizeCalculated fires.
     */
    var textWidth = 0
    var textHeight = 0

    init {
        val builder = ElementBuilder.TextElementBuilder()
            .setElementId("TextElement" + getId())
            .setSize(sceneManager.getWidth(), sceneManager.getHeight())
            .setWordWarpWidth(width)
            .setText(text)
            .setTypeface(sceneManager.getFont())
            .setTextSize(fontSize)
            .setTextSizeListener(object : TextElement.TextSizeListener {
                override fun onTextSizeCalculated(w: Float, h: Float) {
                    textWidth = w.toInt()
                    textHeight = h.toInt()
                }
            })

        val textAnimator1 = TextElement.TextAnimator.TextSizeAnimator(1000.0f, fontSize.toFloat(), 100L)


        // This animator takes the size from 1000f to 45f with 100L and an interval of 50L,
        // independent of fontSize.
        val textAnimator = TextElement.TextAnimator()
            .setSizeAnimator(TextElement.TextAnimator.TextSizeAnimator(1000f, 45f, 100L))
            .setInterval(50L)
            .setMode(0)

        builder.setTextAnimator(textAnimator)
        setBaseElement(builder.build())



        setZOrder(zOrder)
        baseElement?.setTextColor(color)
        setPosition(x, y)
        setScreenScale()
        // Registered only after position, z-order, color and scale are set.
        sceneManager.addElement(this)
    }

    fun play() {
        // The true flag asks the element to replay its text animator while redrawing.
        baseElement?.setTextAndRedraw(text, true)
    }
}
