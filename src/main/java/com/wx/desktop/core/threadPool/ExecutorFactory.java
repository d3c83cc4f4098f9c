/*
 * Hands out executors with named threads: a shared main-thread executor, a shared background pool,
 * and a new single-thread pool for each single() call.
 */
package com.wx.desktop.core.threadPool;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    private static final String POOL_BACKGROUND = "background";
    /**
     * The background pool's bounds follow the CPU count: with 8 processors it keeps 7 core threads
     * and allows at most 16.
     */
    private static final int BACKGROUND_MAX_THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;
    private static final int BACKGROUND_CORE_THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() - 1;
    private static final Executor MAIN_EXECUTOR = new MainThreadExecutor();
    /**
     * Queued tasks wait in an unbounded deque, and the zero keep-alive applies only to threads
     * beyond the core count.
     */
    private static final Executor BACKGROUND_EXECUTOR = new ThreadPoolExecutor(BACKGROUND_CORE_THREAD_POOL_SIZE, BACKGROUND_MAX_THREAD_POOL_SIZE,
        0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingDeque<>(),
        new NamedThreadFactory("background"));

    public static Executor background() {
        return BACKGROUND_EXECUTOR;
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Throws only when the caller is on the main looper, so it guards code that must run
            // off the main thread.
            throw new RuntimeException("do not main thread use checkMainThread");
        }
    }

    public static Executor main() {
        return MAIN_EXECUTOR;
    }

    public static Executor single(String name) {
        return new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(name));
    }
}
