/*
 * A web page's host exposes its fragment and activity, permission and activity-result requests
 * whose outcomes arrive later as LiveData, and the current WebView, which may be null.
 */
package com.wx.desktop.bathmos.web

import android.content.Intent
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

interface WebPlusHost {
    fun fragment(): Fragment
    fun activity(): FragmentActivity?
    fun requestPermission(permission: String): LiveData<Boolean>
    fun startActivityForResult(requestIntent: Intent): LiveData<ActivityResult>
    fun getWebView(): WebView?
}
