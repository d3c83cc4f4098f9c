package com.wx.desktop.pendant

import com.wx.desktop.pendant.constant.PendantPaths

/** 日志 Tag */
val PENDANT_API_TAG = PendantPaths.buildTag("PendantApiProvider")
