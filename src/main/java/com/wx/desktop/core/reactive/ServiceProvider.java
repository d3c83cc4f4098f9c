/*
 * Looks up a service instance by its interface class. It is marked for worker-thread use, so it
 * must not be called on the main thread.
 */
package com.wx.desktop.core.reactive;

import androidx.annotation.WorkerThread;

public interface ServiceProvider {
    @WorkerThread
    <T> T getService(Class<T> clazz);
}
