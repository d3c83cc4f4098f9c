/*
 * Runs lambdas on the main looper, wrapping each in a FunctionRunnable so a Handler can post it.
 */
package com.heytap.webpro.theme

import android.os.Handler
import android.os.Looper

object MainThreadPoster {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 在主线程执行 work，默认无延迟
     */
    fun post(delayMillis: Long = 0L, work: () -> Unit) {
        mainHandler.postDelayed(FunctionRunnable(work), delayMillis)
    }
}
