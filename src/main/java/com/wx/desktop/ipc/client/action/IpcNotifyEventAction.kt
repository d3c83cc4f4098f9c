package com.wx.desktop.ipc.client.action

import android.os.Bundle

/**
 * Ipc notify event.
 *
 * @property eventId Ipc sending event eventId.
 * @property data extra data.
 */
internal class IpcNotifyEventAction(
  val eventId: String,
  val data: Bundle,
) : IpcAction
