/*
 * Gates the app's Android logging on two persistent system properties, which it reads through
 * reflection, and adds helpers for call-stack dumps and GL error text. initDebugState sets
 * sIsDevelopMode. It runs once when the object is first touched and again each time the watched
 * system setting changes. The v, d, i and w methods log only while that flag is true, whereas e
 * and dd always log. Every tag is prefixed with TAG_HEAD, so d("X", msg) logs under
 * EffectsEngine_X.
 */
package com.sdk.effectfundation.utils

import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.opengl.GLES20
import android.opengl.GLU
import android.opengl.GLUtils
import android.os.Handler
import android.provider.Settings
import android.util.Log

object Debugger {

    private const val TAG = "EffectsEngine_Debugger"
    private const val TAG_HEAD = "EffectsEngine_"
    private const val ASSERT_PANIC_LOG = "persist.sys.assert.panic"
    private const val ASSERT_ENABLE_LOG = "persist.sys.assert.enable"
    /**
     * True when either property reads true; false when both are false or cannot be read.
     */
    private var sIsDevelopMode = false
    private var sObserverRegister = false


    init {
        initDebugState()
    }

    fun initDebugState() {
        val logPanic = isAssertPanicLog(ASSERT_PANIC_LOG)
        val logEnable = isAssertPanicLog(ASSERT_ENABLE_LOG)
        // Logged unconditionally, so the outcome of each refresh shows even when develop mode ends
        // up off.
        Log.i("EffectsEngine_", logPanic.toString() + " " + logEnable)
        sIsDevelopMode = logPanic || logEnable
    }

    /**
     * Calls the hidden SystemProperties.getBoolean through reflection with a default of false; any
     * failure, such as a missing class or method, is logged and yields false.
     */
    private fun isAssertPanicLog(log: String): Boolean {
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getter =
                clazz.getDeclaredMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            val result = getter.invoke(null, log, false)
            if (result != null) {
                return result as Boolean
            }
        } catch (e: Exception) {
            Log.e(TAG, "isAssertPanicLog():$e")
        }
        return false
    }

    fun isDevelopMode(): Boolean = sIsDevelopMode

    fun v(tag: String, msg: String) {
        if (sIsDevelopMode) Log.v(TAG_HEAD + tag, msg)
    }

    fun v(msg: String) {
        if (sIsDevelopMode) Log.v(TAG_HEAD, msg)
    }

    fun d(tag: String, msg: String) {
        if (sIsDevelopMode) Log.d(TAG_HEAD + tag, msg)
    }

    fun d(msg: String) {
        if (sIsDevelopMode) Log.d(TAG_HEAD, msg)
    }

    fun i(tag: String, msg: String) {
        if (sIsDevelopMode) Log.i(TAG_HEAD + tag, msg)
    }

    fun i(msg: String) {
        if (sIsDevelopMode) Log.i(TAG_HEAD, msg)
    }

    fun w(tag: String, msg: String) {
        if (sIsDevelopMode) Log.w(TAG_HEAD + tag, msg)
    }

    fun w(msg: String) {
        if (sIsDevelopMode) Log.w(TAG_HEAD, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(TAG_HEAD + tag, msg)
    }

    fun e(msg: String) {
        Log.e(TAG_HEAD, msg)
    }

    fun dd(msg: String) {
        Log.d(TAG_HEAD, msg)
    }

    fun dd(tag: String, msg: String) {
        Log.d(TAG_HEAD + tag, msg)
    }

    fun registerLogSwitchObserver(context: Context) {
        if (sObserverRegister) {
            w(TAG, "registerLogSwitchObserver() Already registered")
            return
        }
        if (context !is Application) {
            e(TAG, "registerLogSwitchObserver() Context Must Be APPLICATION")
            return
        }
        // Handler() binds to the calling thread's Looper, so registration needs a thread that has
        // one, and onChange runs on that thread.
        val observer = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                refreshLogSwitch()
            }
        }
        // notifyForDescendants is true, so changes under this URI also trigger a refresh; only the
        // change event is used and the setting's value is never read.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("log_switch_type"),
            true,
            observer
        )
        // Set only after a successful registration, so a call rejected for a non-Application
        // context can be retried later.
        sObserverRegister = true
    }

    internal fun refreshLogSwitch() {
        initDebugState()
    }

    /**
     * Logs at error level whatever the develop mode; the new Throwable captures the current stack,
     * whose top frame is printTrace itself.
     */
    fun printTrace(msg: String) {
        e(msg + "\n " + Log.getStackTraceString(Throwable()))
    }

    /**
     * Builds one line per depth step, each linePrefix plus class.method:line. getCaller starts at
     * stack index 4, so depth 3 reads indices 4, 5 and 6, and a 5-element stack gives one real
     * line and two "<bottom of call stack>" lines.
     */
    fun getCallers(depth: Int, linePrefix: String): String {
        val callStack = Thread.currentThread().stackTrace
        val buf = StringBuilder()
        for (i in 0 until depth) {
            buf.append(linePrefix).append(getCaller(callStack, i)).append("\n")
        }
        return buf.toString()
    }

    private fun getCaller(callStack: Array<StackTraceElement>, depth: Int): String {
        val i = depth + 4
        return if (i >= callStack.size) {
            "<bottom of call stack>"
        } else {
            val caller = callStack[i]
            caller.className + "." + caller.methodName + ":" + caller.lineNumber
        }
    }

    /**
     * OpenGL调试检查
     */
    fun checkGlError(): String? {
        var glError: String? = null
        // glGetError returns and clears one recorded error flag per call, so a single call can
        // leave other flags still set.
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
             glError = getGLErrorString(error)
        }
        return glError
    }

    private fun getGLErrorString(error: Int): String {
        // When GLU has no text for the code, this falls back to hex; for example, 1234 becomes
        // "0x4d2".
        return GLU.gluErrorString(error) ?: "0x" + Integer.toHexString(error)
    }
}
