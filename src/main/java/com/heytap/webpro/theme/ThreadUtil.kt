/*
 * Runs lambdas on the main thread through one shared main-looper Handler, after an optional delay
 * that defaults to zero.
 */
package com.heytap.webpro.theme

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    private val uiHandler = Handler(Looper.getMainLooper())

    fun postToUIThread(delayMillis: Long = 0, work: () -> Unit) {
        uiHandler.postDelayed(
            {
                work.invoke()
            },
            delayMillis
        )
    }

}
