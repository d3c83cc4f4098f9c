package com.wx.desktop.ipc.server.model

import android.os.Bundle
import com.oplus.ipspace.ipc.ICallback

/**
 * Ipc request
 */
internal data class IpcRequestAction(
  val requestId: String,
  val actorId: Int,
  val actionId: Int,
  val jsonData: String?,
  val callback: ICallback, //SDK ICallback
  val data: Bundle? = null,
) {
  /**
   * Is async task (negative action id)
   */
  fun isAsyncTask(): Boolean {
    // A negative action id marks async; zero or positive ids run as synchronous requests.
    return actionId < 0
  }
}
