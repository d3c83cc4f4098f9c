/*
 * Defines the pendant log tag built from the provider's class name.
 */
package com.wx.desktop.pendant

import com.wx.desktop.pendant.constant.CommonConstant

internal val TAG = CommonConstant.TAG_PENDANT(PendantApiProvider::class.java.simpleName)
