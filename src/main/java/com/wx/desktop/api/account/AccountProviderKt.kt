@file:JvmName("AccountProviderKt")

package com.wx.desktop.api.account

const val TAG_AUTH_PREFIX = "AUTH"
