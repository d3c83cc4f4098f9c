/*
 * Declares how a server reports whether a client hash code has a listener registered.
 */
package com.wx.desktop.ipc.server

interface IpcEventRegistry {
    fun hasRegisteredEventId(hashCode: Int): Boolean
}
