package com.sdk.effectfundation.math

/**
 * Four floats, used both for RGBA colors (x = r ... w = a) and for texture regions (u, v, u2, v2).
 */
class Vector4(@JvmField var x: Float, @JvmField var y: Float, @JvmField var z: Float, @JvmField var w: Float)
