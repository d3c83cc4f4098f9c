package com.wx.desktop.ipc.client.action

import com.oplus.ipspace.ipc.IpcEventListener

/**
 * Ipc unregister listener
 */
internal class IpcUnregisterListenerAction(
  val eventId: String,
  val listener: IpcEventListener?,
) : IpcAction
