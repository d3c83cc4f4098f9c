/*
 * Starts activities. backToDesktop sends the user to the home screen, and the two gotoPage
 * extensions build an explicit Intent for a class and add optional flags. The Context variant adds
 * FLAG_ACTIVITY_NEW_TASK when the receiver is not an Activity, because starting an activity from a
 * non-Activity context needs a new task.
 */
@file:JvmName("ActivityUtilKt")

package com.misadex.androidutils

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * A bare ACTION_MAIN with CATEGORY_HOME resolves to the device's home app.
 */
fun backToDesktop(activity: Activity) {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    activity.startActivity(intent)
}

/**
 * activity 页面跳转
 */
fun <T : Activity> Activity.gotoPage(activityClass: Class<T>, flags: Int? = null) {
    val intent = Intent(this, activityClass)
    if (flags != null) {
        intent.addFlags(flags)
    }
    startActivity(intent)
}

/**
 * context 跳转
 */
fun <T : Activity> Context.gotoPage(activityClass: Class<T>, flags: Int? = null) {
    val intent = Intent(this, activityClass)

    // context 跳转如果不是 Activity，加上 FLAG_ACTIVITY_NEW_TASK
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Caller flags are OR-ed in after NEW_TASK, so they can add to it but cannot remove it.
    if (flags != null) {
        intent.addFlags(flags)
    }
    startActivity(intent)
}
