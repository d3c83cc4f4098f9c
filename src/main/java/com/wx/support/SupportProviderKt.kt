/*
 * Declares one module-internal string constant, compiled into a JVM class named SupportProviderKt.
 */
@file:JvmName("SupportProviderKt")

package com.wx.support

/**
 * Being const, callers get this value inlined at compile time.
 */
internal const val TAG = "SupportProvider"
