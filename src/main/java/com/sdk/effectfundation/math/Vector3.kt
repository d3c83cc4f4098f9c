/*
 * Three mutable floats exposed as plain Java fields, without accessors.
 */
package com.sdk.effectfundation.math

class Vector3(@JvmField var x: Float, @JvmField var y: Float, @JvmField var z: Float)
