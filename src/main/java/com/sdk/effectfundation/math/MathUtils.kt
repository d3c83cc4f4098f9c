package com.sdk.effectfundation.math

import kotlin.random.Random

object MathUtils {
    /** A random number in 0..1 (1 excluded). */
    fun rand(): Float = Random.nextFloat()

    /**
     * Limits value to min..max, so clamp(1.4f, 0f, 1f) gives 1f.
     */
    fun clamp(value: Float, min: Float, max: Float): Float {
        return if (value < min) min else if (value > max) max else value
    }

    fun clamp(value: Int, min: Int, max: Int): Int {
        return if (value < min) min else if (value > max) max else value
    }
}
