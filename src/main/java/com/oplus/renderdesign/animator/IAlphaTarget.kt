/*
 * Target that receives the interpolated alpha value AlphaAnimator produces each frame.
 */
package com.oplus.renderdesign.animator

interface IAlphaTarget : IAnimatorTarget {
    fun setAlpha(alpha: Float)
}
