package com.heytap.basic.util;

import com.heytap.basic.utils.ThreadPool;

/**
 * Background work off the main thread.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        ThreadPool.post(false, runnable);
    }
}
