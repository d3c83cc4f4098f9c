/*
 * Forwards each console message to all registered listeners in insertion order; none can stop the
 * rest, and a listener added twice is called twice.
 */
package com.heytap.webpro

import android.webkit.ConsoleMessage
import com.heytap.webpro.handler.ConsoleMessageListener

/**
 * 使用责任链对各个模块的控制台消息进行分发
 */
class ConsoleMessageDispatcher : ConsoleMessageListener {
    private val listeners = arrayListOf<ConsoleMessageListener>()

    override fun onConsoleMessage(message: ConsoleMessage) {
        listeners?.forEach {
            it.onConsoleMessage(message)
        }
    }

    fun addListener(messager: ConsoleMessageListener) = listeners.add(messager)
}
