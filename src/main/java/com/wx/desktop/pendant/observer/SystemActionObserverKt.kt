/*
 * Declares a file-private intent action name for additional battery change broadcasts.
 */
package com.wx.desktop.pendant.observer

private const val ACTION_CHARGE_TECHNOLOGY = "android.intent.action.ADDITIONAL_BATTERY_CHANGED"
