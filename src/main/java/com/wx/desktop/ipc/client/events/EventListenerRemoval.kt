/*
 * Queued message removing a listener, possibly null, from an event id.
 */
package com.wx.desktop.ipc.client.events

import com.oplus.ipspace.ipc.IpcEventListener

internal class EventListenerRemoval(
        val eventId: String,
        val listener: IpcEventListener?
) : IpcMessage
