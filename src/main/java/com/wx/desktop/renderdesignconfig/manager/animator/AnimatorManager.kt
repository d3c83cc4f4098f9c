/*
 * Keeps separate lists for alpha, scale and translate animators next to the SceneManager it
 * belongs to; SceneManager builds one in its init.
 */
package com.wx.desktop.renderdesignconfig.manager.animator

import com.oplus.renderdesign.animator.AlphaAnimator
import com.oplus.renderdesign.animator.ScaleAnimator
import com.oplus.renderdesign.animator.TranslateAnimator
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class AnimatorManager(private val sceneManager: SceneManager) {
    private val alphaAnimators = ArrayList<AlphaAnimator>()
    private val scaleAnimators = ArrayList<ScaleAnimator>()
    private val translateAnimators = ArrayList<TranslateAnimator>()
}
