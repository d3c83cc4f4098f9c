package com.wx.desktop.ipc.client.action

import com.oplus.ipspace.ipc.IpcEventListener

/**
 * Ipc register listener
 */
internal class IpcRegisterListenerAction(
  val eventId: String,
  val listener: IpcEventListener,
) : IpcAction
