/*
 * Adds no members to IpcService, only an empty named companion.
 */
package com.wx.desktop.core.ipc.api

import com.wx.desktop.api.ipc.IpcService

/**
 * 处理IPC类
 */
interface IpcApi : IpcService {
    companion object IpcApiHolder
}
