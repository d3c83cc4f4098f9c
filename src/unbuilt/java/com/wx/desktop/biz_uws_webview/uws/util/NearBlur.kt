/*
 * Provides a blur engine that delegates to NearRenderScriptColorBlur only when the reported OS
 * version code is 11 or more and the app is not in night mode. Otherwise no engine exists, execute
 * returns null and destroy does nothing. The choice is made once at construction, so later
 * night-mode or configuration changes leave an existing instance as it was. The version code comes
 * from a static method found by reflection. Its class and method names are built at runtime from
 * UTF-8 byte arrays, and the SDK level picks which pair is used.
 */
package com.wx.desktop.biz_uws_webview.uws.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import com.arover.app.logger.Alog

import java.nio.charset.StandardCharsets

open class NearBlur(context: Context, attr : NearBlurConfig) :
    NearBlurEngine {

    /**
     * Null when the constructor skipped engine creation; the ?. calls below then make every
     * operation a no-op that returns null.
     */
    private var mNearBlurEngine: NearBlurEngine? = null

    init {
        // A failed version lookup returns 0, which also takes this empty branch, so those devices
        // get no blurring instead of an exception.
        if (getOsVersionCode() < 11 || isNightMode(context)) {
        } else {
            mNearBlurEngine = NearRenderScriptColorBlur(context, attr)
        }
    }

    /**
     * Passes bitmap, reuse and mixValue through unchanged; a null result also comes back whenever
     * no engine was created.
     */
    override fun execute(bitmap: Bitmap?, reuse: Boolean, mixValue: Int): Bitmap? {
        return mNearBlurEngine?.execute(bitmap, reuse, mixValue)
    }

    override fun destroy() {
        mNearBlurEngine?.destroy()
    }

    companion object {
        @JvmStatic
        fun isNightMode(context: Context): Boolean {
            val configuration: Configuration = context.resources.configuration
            val currentNightMode: Int = configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)
            var defaultNightMode: Int = AppCompatDelegate.getDefaultNightMode()
            // An app-wide MODE_NIGHT_NO overrides the system and gives false even when uiMode
            // reports night. Any other default, such as follow-system, defers to the uiMode night
            // bits, so UI_MODE_NIGHT_YES gives true.
            return if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                false
            } else Configuration.UI_MODE_NIGHT_YES == currentNightMode

        }

        // reads the OS version through reflection, 0 if that fails
        @JvmStatic
        fun getOsVersionCode(): Int {
            var osVersionCode = 0

            try {
                // API level 30 and above use the first class and method name pair, lower levels
                // the second; both pairs are resolved and invoked the same way.
                if (Build.VERSION.SDK_INT >= 30) {
                    var className = String(byteArrayOf
                        (
                        99,
                        111,
                        109,
                        46,
                        111,
                        112,
                        108,
                        117,
                        115,
                        46,
                        111,
                        115,
                        46,
                        79,
                        112,
                        108,
                        117,
                        115,
                        66,
                        117,
                        105,
                        108,
                        100
                    ),
                        StandardCharsets.UTF_8
                    )
                    val clazz: Class<*> = Class.forName(
                        className
                    )
                    var methodName = String(byteArrayOf
                    (103, 101, 116, 79, 112, 108, 117, 115, 79, 83, 86, 69, 82, 83, 73, 79, 78),
                        StandardCharsets.UTF_8
                    )
                    // The method is invoked with no arguments and the Class as receiver, which
                    // Java reflection ignores for a static method. A missing class or method, a
                    // null or non-Int result, or an exception thrown by the call all go to the
                    // catch below.
                    osVersionCode = clazz.getDeclaredMethod(methodName).invoke(clazz) as Int
                } else {
                    var className = String(byteArrayOf
                        (
                        99,
                        111,
                        109,
                        46,
                        99,
                        111,
                        108,
                        111,
                        114,
                        46,
                        111,
                        115,
                        46,
                        67,
                        111,
                        108,
                        111,
                        114,
                        66,
                        117,
                        105,
                        108,
                        100
                    ),
                        StandardCharsets.UTF_8
                    )
                    val clazz: Class<*> = Class.forName(
                        className
                    )
                    var methodName = String(byteArrayOf
                        (103, 101, 116, 67, 111, 108, 111, 114, 79, 83, 86, 69, 82, 83, 73, 79, 78),
                        StandardCharsets.UTF_8
                    )
                    osVersionCode = clazz.getDeclaredMethod(methodName).invoke(clazz) as Int
                }
            } catch (e: Exception) {
                // The failure is only logged, so osVersionCode keeps its initial 0 and the caller
                // receives that.
                Alog.e(
                    "NearDeviceUtil",
                    "NearDeviceUtil failed. error = " + e.message
                )
            }
            return osVersionCode
        }
    }

}
