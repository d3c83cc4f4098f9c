/*
 * Runs a full-screen rectangle on the top layer as a fade overlay between scenes. The rectangle
 * starts fully transparent. changeColor sets its tint. toDisappear tweens its alpha from 0 to 1,
 * covering the scene, and toAppear tweens it from 1 back to 0; each calls the optional listener.
 * destroy releases the element.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.sdk.effectfundation.math.Vector4
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.aniamtor.XIAnimatorTarget
import com.wx.desktop.renderdesignconfig.engine.element.XRectElement
import com.wx.desktop.renderdesignconfig.scene.constant.Constant

/**
 * 场景切换时的一下效果，如渐出渐入
 */
class ChangeEffect(sceneManager: SceneManager) {
    private var rectFrame: XRectElement? = null

    init {
        rectFrame = XRectElement(
            sceneManager, 255, 255, 255, 0f, 0f,
            Constant.LAYER_TOP, sceneManager.designWidth, sceneManager.designHeight)
        rectFrame?.alpha = 0F
    }

    fun getElementID(): String {
        return rectFrame?.baseElement?.id ?: ""
    }

    fun changeColor(isWhite: Boolean=false) {
        // With isWhite, each channel becomes 134/255 ≈ 0.53, a grey rather than pure white;
        // otherwise the overlay is black.
        val c = if (isWhite) 0x86 else 0x00
        rectFrame?.color =
            Vector4((c / 255.0f), (c / 255.0f), (c / 255.0f), 1f)
    }

    fun toDisappear(listener: XIAnimatorTarget? = null) {
        rectFrame?.tweenAlpha(
             0F,1F,
            Constant.SCENE_DISAPPEAR_TIME, null, listener)
    }

    fun toAppear(listener: XIAnimatorTarget? = null) {
        rectFrame?.tweenAlpha(
            1F,0F,
            Constant.SCENE_APPEAR_TIME, null, listener)
    }

    fun destroy() {
        rectFrame?.destroy()
    }
}
