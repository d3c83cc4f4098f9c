/*
 * Relays a lifecycle owner's ON_CREATE and ON_DESTROY events through annotated androidx callbacks
 * to the empty open hooks that subclasses override.
 */
package com.wx.desktop.pendant.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 观察service生命周期，处理service事件
 *
 */
open class DefaultServiceObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun create() {
        onServiceCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        onServiceDestroy()
    }

    open fun onServiceCreate() {
    }

    open fun onServiceDestroy() {
    }
}
