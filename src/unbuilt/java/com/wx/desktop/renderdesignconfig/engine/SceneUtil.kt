/*
 * Builds text elements with a shared typeface and adds them straight to a given RenderScene; init
 * sets mTypeface, and until it runs the builder receives null.
 */
package com.wx.desktop.renderdesignconfig.engine

import android.graphics.Typeface
import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.RenderScene
import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.TextElement

object SceneUtil {
    var mTypeface: Typeface? = null
    var mOrder = 0

    // 在场景中 加入字体
    fun init(typeface: Typeface) {
        mTypeface = typeface
    }

    fun createTextElement(scene: RenderScene, txt: String, textAnimator: TextElement.TextAnimator) {
        // Each call takes the next mOrder, giving the IDs TextElement0, TextElement1 and so on;
        // size, z-order and text size are fixed.
        val text_element_test: TextElement? = ElementBuilder.TextElementBuilder()
            .setElementId("TextElement" + mOrder++)
            .setSize(1080f, 1800f)
            .setText(txt)
            .setTypeface(mTypeface)
            .setTextAnimator(textAnimator)
            .setZOrder(0.1f)
            .setTextSize(100)
            .setTextSizeListener(object : TextElement.TextSizeListener {
                override fun onTextSizeCalculated(w: Float, h: Float) {
                    ModuleSharedComponents.logger.d("", "a")
                }
            })
            .build()

        text_element_test?.setTranslate(0f, 0f, 0.2f)
        // 0x00FFFFFF has zero alpha as an Android ARGB int, so the text is white but fully
        // transparent; a null from build makes the cast below throw.
        text_element_test?.setTextColor(0x00FFFFFF)
        scene.addElement(text_element_test as BaseElement)
    }
}
