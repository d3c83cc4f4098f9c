/*
 * One IPC request with ids, optional JSON and callback; negative actionId means invalid.
 */
package com.wx.desktop.ipc.server.message

import com.oplus.ipspace.ipc.ICallback

internal data class IpcRequestAction(
    val requestId: String,
    val actorId: Int,
    val actionId: Int,
    val jsonData: String?,
    val callback: ICallback,
) {
    fun isInvalidAction() = actionId < 0
}
