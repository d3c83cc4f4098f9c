/*
 * Wraps one rectangle the size of the design area, used as a shade layer over the scene. It starts
 * fully transparent; after that its color can be set and its alpha tweened, with optional
 * completion callbacks.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.oplus.renderdesign.element.ImageElement
import com.sdk.effectfundation.math.Vector4
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorTargetAdapter
import com.wx.desktop.renderdesignconfig.engine.element.RectElement
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

class SceneOverlay(sceneManager: SceneManager) {

    private var element : RectElement? = null
        // 遮罩
    init {
            element = RectElement(sceneManager,0xFF, 0xFF, 0xFF, 0f, 0f,
                SceneConfig.maxScale, sceneManager.designWidth, sceneManager.designHeight)
            element?.applyAlpha(0f)
        }


        fun setShadeEnabled(enable: Boolean) {
            // Enabled gives each RGB channel 0x86/255, about 0.53; disabled gives 0. Alpha stays 1
            // in both cases.
            val colorVal = if (enable) 0x86 else 0
            val value = colorVal / 255f
            val color = Vector4(value, value, value,1f)
            element?.setColor(color)
        }
        fun getElementName():String {
            // Empty string when the element or its id is null.
            val elementId = (element?.baseElement as ImageElement?)?.elementId
            return elementId ?: ""
        }


        /**
         * fadeIn and fadeOut pass the alpha pair in opposite order and take their third argument
         * from SceneConfig.endDelay and nextDelay respectively; without an element they do
         * nothing.
         */
        fun fadeIn(callback: AnimatorTargetAdapter? = null) {
            element?.let {
                it.tweenAlpha(
                    1f,
                    0f,
                    SceneConfig.endDelay,
                    null,
                    callback
                )
            }
        }

        fun fadeOut(callback: AnimatorTargetAdapter?) {
            element?.let {
                it.tweenAlpha(
                    0f,
                    1f,
                    SceneConfig.nextDelay,
                    null,
                    callback
                )
            }
        }
    }
