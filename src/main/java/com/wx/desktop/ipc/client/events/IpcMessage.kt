/*
 * Sealed, so the four message classes here form a closed set.
 */
package com.wx.desktop.ipc.client.events

internal sealed interface IpcMessage
