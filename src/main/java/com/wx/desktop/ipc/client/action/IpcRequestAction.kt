/*
 * Holds one client-side IPC request: the request, actor and action ids, optional JSON and Bundle
 * payloads, and the ICallback that receives the reply.
 */
package com.wx.desktop.ipc.client.action

import android.os.Bundle
import com.oplus.ipspace.ipc.ICallback

/**
 * Ipc request.
 */
internal class IpcRequestAction(
  val requestId: String,
  val actorId: Int,
  val actionId: Int,
  val jsonData: String? = "",
  val callback: ICallback,
  val data: Bundle? = null,
) : IpcAction {

  /**
   * Is async task (negative action id)
   */
  fun isAsyncTask(): Boolean {
    // Sign alone decides: -3 is async, 0 and 5 are not.
    return actionId < 0
  }

  override fun toString(): String {
    return "IpcRequest{, requestId='$requestId', service='$actorId', action='$actionId', jsonData='$jsonData', data='$data', callback=$callback}"
  }
}
