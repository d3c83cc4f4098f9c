/*
 * Activity lifecycle hooks with empty default bodies, so implementers override only what they
 * need.
 */
package com.heytap.widget.desktop.diff.api

import androidx.appcompat.app.AppCompatActivity

interface IActivity {

    fun onDestroy(activity: AppCompatActivity) {}

    fun onCreate(activity: AppCompatActivity) {}

    fun onRestart(activity: AppCompatActivity) {}

}
