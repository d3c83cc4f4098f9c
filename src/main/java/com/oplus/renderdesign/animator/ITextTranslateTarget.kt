/*
 * Target that accepts a two-axis text offset, unlike the three axes of ITranslateTarget.
 */
package com.oplus.renderdesign.animator

interface ITextTranslateTarget : IAnimatorTarget {
    fun setTextTranslate(x: Float, y: Float)
}
