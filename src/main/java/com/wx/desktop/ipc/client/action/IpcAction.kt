package com.wx.desktop.ipc.client.action

/**
 * Ipc action interface
 */
internal interface IpcAction
