/*
 * Message carrying an event id and its Bundle payload.
 */
package com.wx.desktop.ipc.client.events

import android.os.Bundle

internal class EventNotification(val eventId: String, val data: Bundle) : IpcMessage
