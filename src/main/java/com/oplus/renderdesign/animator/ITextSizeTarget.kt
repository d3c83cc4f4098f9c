/*
 * Target that accepts a text size given as a whole number.
 */
package com.oplus.renderdesign.animator

interface ITextSizeTarget : IAnimatorTarget {
    fun setTextSize(size: Int)
}
