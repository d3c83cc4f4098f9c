/*
 * Message for one actor/action call, answered through its ICallback and identified by requestId.
 */
package com.wx.desktop.ipc.client.events

import com.oplus.ipspace.ipc.ICallback

internal class IpcRequest(
        val requestId: String,
        val actorId: Int,
        val actionId: Int,
        jsonData: String?,
        val callback: ICallback
): IpcMessage {
    /**
     * Taken at construction; used only in toString.
     */
    private val timestampMillis: Long = System.currentTimeMillis()
    /**
     * A null payload is stored as an empty string, so readers never see null.
     */
    val jsonData: String = jsonData ?: ""

    override fun toString(): String {
        return "IpcRequest{" +
                "ts=$timestampMillis" +
                ", requestId=\'$requestId\'" +
                ", service=\'$actorId\'" +
                ", action=\'$actionId\'" +
                ", jsonData=\'$jsonData\'" +
                ", callback=" + callback +
                '}'
    }
}
