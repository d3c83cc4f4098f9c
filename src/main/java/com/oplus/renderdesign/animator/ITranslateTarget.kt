/*
 * Receives the X, Y and Z positions that TranslateAnimator interpolates each frame.
 */
package com.oplus.renderdesign.animator

interface ITranslateTarget : IAnimatorTarget {
    fun setTranslate(x: Float, y: Float, z: Float)
}
