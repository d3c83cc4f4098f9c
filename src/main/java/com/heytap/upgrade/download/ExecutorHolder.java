/*
 * Hands out two shared executors from one lazily built instance: a background thread pool and an
 * executor that posts runnables to the main looper. Whichever getter runs first builds the
 * instance, and with it both executors. The unsynchronised null check means two threads calling at
 * the same moment can each build an instance.
 */
package com.heytap.upgrade.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes follow the processor count: with 4 processors the core size is 5 and the maximum
     * is 9.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private static ExecutorHolder instance;
    private final ExecutorService executorService = createThreadPool();
    private final Executor executor = new MainThreadExecutor();

    private ExecutorHolder() {
    }

    private static void setCoreThreadTimeOut(ThreadPoolExecutor threadPool, boolean allow) {
        threadPool.allowCoreThreadTimeOut(allow);
    }

    public static ExecutorService getExecutorService() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance.executorService;
    }

    private static ExecutorService createThreadPool() {
        // Because the LinkedBlockingQueue is unbounded, tasks beyond the busy core threads wait in
        // the queue instead of starting extra threads.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Core threads may also time out after one idle second, so an idle pool keeps no live
        // threads.
        setCoreThreadTimeOut(threadPool, true);
        return threadPool;
    }

    public static Executor getExecutor() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance.executor;
    }

    private static class MainThreadExecutor implements Executor {

        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }


}
