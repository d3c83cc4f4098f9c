/*
 * Receives the X, Y and Z scale values that ScaleAnimator interpolates.
 */
package com.oplus.renderdesign.animator

interface IScaleTarget : IAnimatorTarget {
    fun setScale(scaleX: Float, scaleY: Float, scaleZ: Float)
}
