package com.heytap.basic.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a shared worker pool.
 */
public final class ThreadPool {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    /**
     * Runs at once when already on the wanted thread kind, otherwise hands the work over.
     */
    public static void execute(boolean uiThread, Runnable runnable) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (uiThread == onMain) {
            runnable.run();
        } else {
            post(uiThread, runnable);
        }
    }

    /**
     * File and network work, off the main thread.
     */
    public static void runOnIOThread(Runnable runnable) {
        WORKER.execute(runnable);
    }

    /**
     * Always queues the work, even when already on the wanted thread.
     */
    public static void post(boolean uiThread, Runnable runnable) {
        if (uiThread) {
            MAIN.post(runnable);
        } else {
            WORKER.execute(runnable);
        }
    }
}
