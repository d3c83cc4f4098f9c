/*
 * Target that accepts an alpha value for text, separate from IAlphaTarget's alpha.
 */
package com.oplus.renderdesign.animator

interface ITextAlphaTarget : IAnimatorTarget {
    fun setTextAlpha(alpha: Float)
}
