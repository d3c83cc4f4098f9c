/*
 * Sends engine log output to Android Log under an EffectsEngine_ prefix, printing debug, info and
 * warning lines only while a debug flag is set. The flag comes from two boolean system properties,
 * read when the object is first used and again whenever the observed system setting changes, once
 * an observer is registered. Error lines are printed regardless of the flag.
 */
package com.sdk.effectfundation.log

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.opengl.GLES20
import android.opengl.GLU
import android.opengl.GLUtils
import android.os.Handler
import android.provider.Settings
import android.util.Log

object Logger2 {
    private const val TAG = "EffectsEngine_"

    val instance: Logger2
        get() = this

    private var debugEnabled = false
    private var observerRegistered = false

    /**
     * Runs on first access of the object, so the flag is set before any log call checks it.
     */
    init {
        refreshDebugFlags()
    }

    private fun getEglErrorMessage(error: Int): String {
        return GLUtils.getEGLErrorString(error)
    }

    fun getGlErrorMessage(): String? {
        val error = GLES20.glGetError()
        return if (error != GLES20.GL_NO_ERROR) {
            // glGetError returns and clears one error code; if GLU has no text for it, the EGL
            // name lookup is tried instead.
            GLU.gluErrorString(error) ?: getEglErrorMessage(error)
        } else null
    }

    // reads a boolean system property through the hidden SystemProperties API
    @SuppressLint("PrivateApi")
    private fun readSystemBoolean(key: String): Boolean {
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            // getBoolean is static, so the receiver is null; false is the default returned when
            // the property is unset.
            val result = method.invoke(null, key, false)
            if (result != null) {
                return result as Boolean
            }
        } catch (e: Exception) {
            Log.e("EffectsEngine_Debugger", "isAssertPanicLog():$e")
        }
        // Any lookup or reflection failure counts as false, which leaves debug output off.
        return false
    }

    private fun reloadFlags() {
        refreshDebugFlags()
    }

    fun logDebug(tag: String, message: String) {
        if (debugEnabled) {
            Log.d("EffectsEngine_$tag", message)
        }
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    fun logErrorTagged(tag: String, message: String) {
        Log.e("EffectsEngine_$tag", message)
    }

    fun logInfo(message: String) {
        if (debugEnabled) {
            Log.i(TAG, message)
        }
    }

    fun refreshDebugFlags() {
        val panicEnabled = readSystemBoolean("persist.sys.assert.panic")
        val assertEnabled = readSystemBoolean("persist.sys.assert.enable")
        Log.i(TAG, "$panicEnabled $assertEnabled")
        debugEnabled = panicEnabled || assertEnabled
    }

    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    fun logWithStack(message: String) {
        // A fresh Throwable captures the caller's stack, so the stack is printed under the message
        // without anything being thrown.
        logError("$message\n ${Log.getStackTraceString(Throwable())}")
    }

    fun registerLogSwitchObserver(context: Context) {
        if (observerRegistered) {
            logWarn("EffectsEngine_Debugger", "registerLogSwitchObserver() Already registered")
            return
        }
        // Any context other than an Application logs an error, and nothing is registered.
        if (context !is Application) {
            logErrorTagged(
                "EffectsEngine_Debugger",
                "registerLogSwitchObserver() Context Must Be APPLICATION"
            )
            return
        }
        // Handler() binds to the calling thread's Looper, so onChange runs on that thread; the
        // true flag also reports changes to descendant URIs.
        val observer = LogSwitchObserver(Handler())
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("log_switch_type"),
            true,
            observer
        )
        // This is set only after registration succeeds, so later calls return early with a
        // warning, which itself prints only in debug mode.
        observerRegistered = true
    }

    fun logWarn(tag: String, message: String) {
        if (debugEnabled) {
            Log.w("EffectsEngine_$tag", message)
        }
    }

    // re-reads the debug flags whenever the log switch setting changes
    private class LogSwitchObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            reloadFlags()
        }
    }
}
