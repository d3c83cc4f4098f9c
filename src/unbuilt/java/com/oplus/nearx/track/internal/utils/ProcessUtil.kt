/*
 * Resolves and caches the name of the current process and derives values from it. getProcessName
 * tries four sources in order: Application.getProcessName on API 28 and above,
 * ActivityThread.currentProcessName by reflection, /proc/<pid>/cmdline, and the ActivityManager
 * list of running processes. It moves on whenever a step yields an empty string. The first
 * non-empty result is stored in processName and returned directly on later calls. isMainProcess
 * compares the package name with that result once, and getSafeProcessName reduces it to the part
 * after the first colon.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.heytap.common.util.safeInt
import com.oplus.nearx.track.internal.common.content.ContentManager
import java.io.BufferedReader
import java.io.FileReader

internal object ProcessUtil {

    /**
     * Computed on first read and then fixed. If every lookup fails, the last fallback returns the
     * package name, so this then reads true.
     */
    val isMainProcess: Boolean by lazy {
        ContentManager.context.packageName == getProcessName()
    }

    @Volatile
    private var processName: String = ""


    private fun queryRunningProcessName(): String {
        // Starts as the package name, so a missing pid match or any exception (including a null
        // process list) leaves the package name as the result.
        var processName: String = ContentManager.context.packageName
        try {
            val pid = Process.myPid()
            val manager = ContentManager.context.getSystemService(Context.ACTIVITY_SERVICE)
                    as ActivityManager
            for (app in manager.runningAppProcesses) {
                if (app.pid == pid) {
                    processName = app.processName
                    break
                }
            }
        } catch (e: Throwable) {

        }
        return processName
    }

    /**
     * 通过ActivityThread非标准方式获取当前进程名
     */
    private fun getCurrentProcessNameByReflection(): String {
        return try {
            val aClass = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val declaredMethod = aClass.getDeclaredMethod("currentProcessName")
            declaredMethod.isAccessible = true
            // A null or non-String result becomes an empty string, which sends getProcessName on
            // to the next source.
            declaredMethod.invoke(null) as? String ?: ""
        } catch (e: Throwable) {
            ""
        }.apply {
            if (isEmpty()) {
                getLogger().d("TrackExt", "ProcessName get by Cmd is $this")
            }
        }
    }

    /**
     * Returns null below API 28; getProcessName's elvis turns that into an empty string.
     */
    private fun getProcessNameFromApplication(): String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()?.also {
                    getLogger().d("TrackExt", "ProcessName get by Application is $it")
                }
            } else {
                null
            }

    /**
     * 通过Cmd方式获取当前进程名
     */
    private fun getProcessNameFromCmdline(): String {
        var processName = ""
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
            // If the file is empty, readLine gives null and the assignment to a non-null String
            // throws; the catch then leaves the result empty.
            var line: String = br.readLine()
            if (!line.isNullOrEmpty()) {
                // The kernel separates and pads cmdline arguments with NUL characters; trimming
                // every char at or below a space strips them along with whitespace at both ends.
                line = line.trim { it <= ' ' }
            }
            processName = line
        } catch (exception: Exception) {

        } finally {
            try {
                br?.close()
            } catch (exception: Exception) {

            }
        }
        if (processName.isEmpty()) {
            getLogger().d("TrackExt", "ProcessName get by Cmd is $processName")
        }
        return processName
    }

    /**
     * 进程名称中含有":"时取子进程名显示
     */
    fun getSafeProcessName(): String {
        var processName = getProcessName()
        try {
            // Example: "pkg:remote:a" has its first colon at 3, so the substring from 4 is
            // "remote:a" and the replace gives "remote_a". A name with no colon (-1) or one
            // starting with a colon (0) is returned unchanged.
            var index = processName.indexOf(":").safeInt()
            if (index > 0) {
                index++
                processName = processName.substring(index)
                processName = processName.replace(":".toRegex(), "_")
            }
        } catch (e: Throwable) {

        }

        return processName
    }


    fun getProcessName(): String {
        // Once a non-empty name is cached, none of the lookups run again.
        if (processName?.isNotEmpty() == true) {
            return processName
        }
        processName = getProcessNameFromApplication() ?: ""
        if (processName?.isEmpty() == true) {
            processName = getCurrentProcessNameByReflection()
        }
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromCmdline()
        }
        if (TextUtils.isEmpty(processName)) {
            processName = queryRunningProcessName().apply {
                getLogger().d("TrackExt", "get ProcessName by runningAppProcesses is $this")
            }
        }

        return processName ?: ""
    }
}
