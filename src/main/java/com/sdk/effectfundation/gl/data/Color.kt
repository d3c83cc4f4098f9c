/*
 * Holds an RGBA color as floats kept in 0..1. Each mutator (scaling, HSV conversion, set) writes
 * the channels in place, clamps them, and returns the same instance so calls can chain.
 */
package com.sdk.effectfundation.gl.data

class Color constructor(
    var r: Float = 0.0f,
    var g: Float = 0.0f,
    var b: Float = 0.0f,
    var a: Float = 0.0f
) {
    fun mul(value: Float): Color {
        r *= value
        g *= value
        b *= value
        a *= value
        return clamp()
    }

    /**
     * Alpha is left unchanged. For example, h=90, s=1, v=1 gives hh=1.5, i=1, ff=0.5 and q=0.5, so
     * the result is r=0.5, g=1, b=0.
     */
    fun fromHsv(h: Float, s: Float, v: Float): Color {
        // Splits hue into six 60-degree sectors. Adding 6 before the modulo brings hues down to
        // -360 into range, e.g. h=-60 gives (-1+6)%6=5.
        val hh = (h / 60.0f + 6) % 6
        val i = hh.toInt()
        val ff = hh - i
        val p = v * (1.0f - s)
        val q = v * (1.0f - s * ff)
        val t = v * (1.0f - s * (1.0f - ff))
        when (i) {
            0 -> {
                r = v
                g = t
                b = p
            }
            1 -> {
                r = q
                g = v
                b = p
            }
            2 -> {
                r = p
                g = v
                b = t
            }
            3 -> {
                r = p
                g = q
                b = v
            }
            4 -> {
                r = t
                g = p
                b = v
            }
            else -> {
                r = v
                g = p
                b = q
            }
        }
        return clamp()
    }

    fun clamp(): Color {
        if (r < 0) r = 0.0f else if (r > 1) r = 1.0f
        if (g < 0) g = 0.0f else if (g > 1) g = 1.0f
        if (b < 0) b = 0.0f else if (b > 1) b = 1.0f
        if (a < 0) a = 0.0f else if (a > 1) a = 1.0f
        return this
    }

    operator fun set(r: Float, g: Float, b: Float, a: Float): Color {
        this.r = r
        this.g = g
        this.b = b
        this.a = a
        return clamp()
    }
}
