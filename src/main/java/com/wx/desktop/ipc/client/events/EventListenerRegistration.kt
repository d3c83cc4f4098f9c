/*
 * Queued message asking to attach a listener to an event id.
 */
package com.wx.desktop.ipc.client.events

import com.oplus.ipspace.ipc.IpcEventListener

internal class EventListenerRegistration(
        val eventId: String,
        val listener: IpcEventListener
) : IpcMessage
