package com.wx.desktop.renderdesignconfig.scene

/**
 * A single predicate over an int value.
 */
interface Condition
{
    fun test(value: Int): Boolean
}
