package com.wx.desktop.common.bean;

/**
 * 用户信息的bean类
 */
public class UserBean {
}
