/*
 * Gives the ad adapters one shared cached thread pool: each run, post or background method
 * forwards a Runnable to execute, and submit hands back a Future for a Callable's result or
 * exception.
 */
package app.union.ad.base.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The ad adapters' background pool: every way of handing it work runs that work off the
 * caller's thread.
 */
public final class AsyncExecutor {
    public static final AsyncExecutor INSTANCE = new AsyncExecutor();
    /**
     * A cached pool reuses idle threads and starts a new one when all are busy, so a task does not
     * wait behind a long-running one; nothing here shuts the pool down.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    public static void runTask(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void postTask(Runnable task) {
        execute(task);
    }

    public static void runBackground(Runnable task) {
        execute(task);
    }

    public static void runOnWorker(Runnable task) {
        execute(task);
    }
}
