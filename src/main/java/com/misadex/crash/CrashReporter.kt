/*
 * Wraps Bugly's CrashReport for error reporting. setup marks the device as a development device
 * when isDebug is set, picks the debug or release app ID, and initializes Bugly with a
 * UserStrategy built from the process name and the debug flag. setUserId and setUserData attach
 * user context to later reports.
 */
package com.misadex.crash

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.misadex.modulecomponent.ErrorReporter
import com.tencent.bugly.crashreport.CrashReport

/**
 * Desc: 错误上报
 */
class CrashReporter : ErrorReporter {
    companion object {
        @JvmStatic
        fun setup(context: Context, processName: String, isDebug: Boolean) {
            CrashReport.setIsDevelopmentDevice(context, isDebug)
            CrashReport.initCrashReport(
                context,
                if (isDebug) "BUGLY_DEBUG_APP_ID" else "BUGLY_RELEASE_APP_ID",
                isDebug,
                createStrategy(context, processName, isDebug)
            )
        }

        /**
         * Example: with processName "main" and isDebug false, uploads are enabled from this
         * process and ANR trace capture is off. With any other process name, uploads are disabled.
         */
        private fun createStrategy(
            context: Context,
            processName: String,
            isDebug: Boolean
        ): CrashReport.UserStrategy {
            val userStrategy = CrashReport.UserStrategy(context)
            // 上报延迟
            userStrategy.setAppReportDelay(15L)
            // 仅调试时启用 ANR 监控
            userStrategy.setEnableCatchAnrTrace(isDebug)
            // 仅 main 进程上报
            userStrategy.setUploadProcess(processName == "main")
            Log.i("CrashReporter:Bugly", "createStrategy: $userStrategy")
            return userStrategy
        }

        @JvmStatic
        fun setUserId(context: Context, userId: Int) {
            // The numeric user ID is passed as a string.
            CrashReport.setUserId(context, userId.toString())
        }

        @JvmStatic
        fun setUserData(context: Context, key: String, value: String) {
            CrashReport.putUserData(context, key, value)
        }
    }

    /**
     * Only the Throwable reaches Bugly; msg and extras are not sent.
     */
    override fun report(msg: String, exception: Throwable, extras: Bundle?) {
        CrashReport.postCatchedException(exception)
    }
}
