/*
 * Variable subclass with a hook that receives each frame's time in nanoseconds; the default hook
 * does nothing.
 */
package com.oplus.renderdesign.data.variable

import com.oplus.renderdesign.RenderException

/**
 * 实时更新的value
 * 通知重复执行表达式计算
 */
open class ContinueUpdateVariable : Variable() {
    @Throws(RenderException::class)
    open fun updateEveryFrame(frameTimeNanos: Long) {

    }
}
