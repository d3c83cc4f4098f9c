/*
 * Hooks called around a frame's drawing: one before it starts and one after it ends.
 */
package com.oplus.renderdesign.renderer

interface IRenderCallback {
    fun onStartDrawFrame()
    fun onEndDrawFrame()
}
