/*
 * Holds a mutable two-dimensional vector as a pair of float coordinates, x and y.
 */
package com.sdk.effectfundation.math

class Vector2(@JvmField var x: Float, @JvmField var y: Float) {

    companion object {
       private val UNIT_X: Vector2 = Vector2(1f, 0f)
       private val ZERO: Vector2 = Vector2(0f, 0f)
       private val UNIT_Y: Vector2 = Vector2(0f, 1f)
    }

}
