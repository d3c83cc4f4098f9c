package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the user-center SDK's thread helper: runs work on the main thread, at once or after
 * a delay.
 */
public final class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0L);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.postDelayed(runnable, Math.max(delayMillis, 0L));
        }
    }
}
