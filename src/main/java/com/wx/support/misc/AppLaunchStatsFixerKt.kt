package com.wx.support.misc
