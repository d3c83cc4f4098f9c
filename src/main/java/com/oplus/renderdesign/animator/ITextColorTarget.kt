/*
 * Target that accepts a text color given as an Int color value.
 */
package com.oplus.renderdesign.animator

interface ITextColorTarget : IAnimatorTarget {
    fun setTextColor(color: Int)
}
