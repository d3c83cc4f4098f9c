/*
 * Receives notifications at the start and end of each frame.
 */
package com.oplus.renderdesign.render

interface RenderCallback {
    /** 帧循环开始 */
    fun onFrameStart()
    /** 帧循环结束 */
    fun onFrameEnd()
}
