package com.wx.desktop.webplus.utils;

/**
 * 描述：支付接口类
 */
public interface PayHandler {
}
