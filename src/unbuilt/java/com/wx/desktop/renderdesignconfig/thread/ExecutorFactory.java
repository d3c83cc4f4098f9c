/*
 * Supplies executors: a shared background pool, the executor from main(), and new single-thread or
 * fixed-size pools on each call. prepare and post form a small pipeline. prepare stores the work,
 * and post runs it on the given executor, or on the background pool when none is given. It then
 * hands either the result or the thrown Throwable to the action through main(). checkMainThread is
 * a guard that throws when called on the main thread.
 */
package com.wx.desktop.renderdesignconfig.thread;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    private static final String POOL_BACKGROUND = "background";

    /**
     * Sized from the processor count; for example, 8 processors gives 7 core and 16 maximum
     * threads.
     */
    private static final int BACKGROUND_MAX_THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;
    private static final int BACKGROUND_CORE_THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() - 1;

    private static final Executor MAIN_EXECUTOR = new MainExecutor();
    private static final Executor BACKGROUND_EXECUTOR =
            new ThreadPoolExecutor(
                    BACKGROUND_CORE_THREAD_POOL_SIZE,
                    BACKGROUND_MAX_THREAD_POOL_SIZE,
                    0,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque(),
                    new NamedThreadFactory(POOL_BACKGROUND));

    public static Executor background() {
        return BACKGROUND_EXECUTOR;
    }

    /**
     * Compares the main Looper with the current thread's Looper; a thread without a Looper gets
     * null there and so passes.
     */
    public static void checkMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("do not main thread use checkMainThread");
        }
    }

    public static Executor main() {
        return MAIN_EXECUTOR;
    }

    /**
     * Each call builds a new pool; its single thread and FIFO queue run tasks one at a time in
     * submission order.
     */
    public static Executor single(String name) {
        return new ThreadPoolExecutor(
                1,
                1,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(),
                new NamedThreadFactory(name));
    }

    /**
     * Core and maximum sizes are both poolSize, so the zero keep-alive never shrinks the pool.
     */
    public static Executor fixedSizePool(String name, int poolSize) {
        return new ThreadPoolExecutor(
                poolSize,
                poolSize,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(),
                new NamedThreadFactory(name));
    }

    public static <T> MyCompose<T> prepare(IPrepare<T> prepare) {
        MyCompose<T> myCompose = new MyCompose<>();
        myCompose.prepare(prepare);
        return myCompose;
    }


    public static class MyCompose<T> {


        private IPrepare<T> mPrepare;

        public void prepare(IPrepare<T> prepare) {
            this.mPrepare = prepare;
        }

        public IPrepare<T> getPrepare() {
            return mPrepare;
        }


        public void post(IAction<T> action) {
            post(null, action);
        }

        /**
         * prepare must have been called first, since the task reads mPrepare when it runs.
         */
        public void post(Executor executor, IAction<T> action) {

            if (executor == null) {
                executor = background();
            }

            executor.execute(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Runs on the worker executor; any Throwable from here, including one from
                        // scheduling onAction, is caught and passed to onError.
                        T data = mPrepare.prepare();

                        main().execute(new Runnable() {
                            @Override
                            public void run() {
                                action.onAction(data);
                            }
                        });
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();

                        main().execute(new Runnable() {
                            @Override
                            public void run() {
                                action.onError(throwable);
                            }
                        });
                    }
                }
            });
        }

    }

    public interface IPrepare<T> {
        T prepare() throws Throwable;
    }

    public interface IAction<T> {

        void onAction(T data);

        void onError(Throwable throwable);
    }
}
