package com.wx.desktop.ipc.server

import android.os.Bundle

/**
 * Ipc data service
 */
interface IpcDataService {
  /**
   * Notify process event
   */
  fun notifyProcessEvent(eventId: String)

  /**
   * Notify process event
   */
  fun notifyProcessEvent(eventId: String, data: Bundle)

  /**
   * Takes a hash code rather than the event id string.
   */
  fun hasRegisterEventId(hashcode: Int): Boolean
}
