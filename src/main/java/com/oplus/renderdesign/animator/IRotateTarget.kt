/*
 * Receives the X, Y and Z rotation values that RotateAnimator interpolates.
 */
package com.oplus.renderdesign.animator

interface IRotateTarget : IAnimatorTarget {
    fun setRotation(rotateX: Float, rotateY: Float, rotateZ: Float)
}
