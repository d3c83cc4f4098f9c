/*
 * Holds process-wide executors behind static getters: one that posts to the main thread, and one
 * background pool of named daemon threads. assertNotMainThread throws when it is called on the
 * main thread.
 */
package com.wx.desktop.core.threadPool;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    private static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2;
    private static final int corePoolSize = Runtime.getRuntime().availableProcessors() - 1;
    private static final Executor mainThreadExecutor = new MainThreadExecutor();
    /**
     * The core size is the processor count minus one, e.g. 8 cores gives 7. Tasks wait in the
     * unbounded deque, and the keep-alive time is zero.
     */
    private static final Executor backgroundExecutor = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize,
            0,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new NamedThreadFactory("background"));

    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static void assertNotMainThread() {
        // Compares the current thread's Looper with the main one. A thread without a Looper gets
        // null here and passes.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("do not main thread use checkMainThread");
        }
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }


}
