package com.wx.desktop.core.ipc

import android.os.RemoteException

/**
 * IPC API执行异常
 */
class IpcApiException(
    val requestId: String,
    val code: Int,
    msg: String? = ""
) : RemoteException(msg) {
}
