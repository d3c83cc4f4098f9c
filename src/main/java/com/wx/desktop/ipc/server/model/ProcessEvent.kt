/*
 * Pairs an event id with its Bundle payload as one value.
 */
package com.wx.desktop.ipc.server.model

import android.os.Bundle

data class ProcessEvent (val eventId:String, val data: Bundle)
