/*
 * Single-method functional interface that judges an integer value and can be written as a lambda.
 */
package com.wx.desktop.renderdesignconfig.scene

fun interface Condition
{
    fun test(value: Int): Boolean
}
