package com.wx.support.resource
