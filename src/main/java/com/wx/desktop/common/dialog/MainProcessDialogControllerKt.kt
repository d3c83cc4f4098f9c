package com.wx.desktop.common.dialog
