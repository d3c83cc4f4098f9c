/*
 * Holds a file-private log tag; on the JVM this file's class is named CrashReporterKt.
 */
@file:JvmName("CrashReporterKt")

package com.misadex.crash

private const val TAG = "CrashReporter:Bugly"
