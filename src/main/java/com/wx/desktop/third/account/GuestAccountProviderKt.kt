package com.wx.desktop.third.account
