/*
 * Pairs an event id with its Bundle payload for process events.
 */
package com.wx.desktop.ipc.server.message

import android.os.Bundle

internal data class ProcessEvent(
    val eventId: String,
    val data: Bundle,
)
