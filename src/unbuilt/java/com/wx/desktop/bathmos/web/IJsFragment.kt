/*
 * Lists what a web page's script bridge needs from its host: the WebView, the activity and
 * fragment, activity results, and permission requests. Results arrive asynchronously through
 * LiveData.
 */
package com.wx.desktop.bathmos.web

import android.content.Intent
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.heytap.webpro.common.CommonResponse
import org.json.JSONObject

interface IJsFragment {
    fun getWebView(): WebView?
    fun activity(): FragmentActivity?
    fun fragment(): Fragment?
    fun startActivityForResult(requestIntent: Intent?): LiveData<ActivityResult?>?
    fun requestPermission(permissionArray: Array<String>): LiveData<CommonResponse<JSONObject?>?>
    fun requestSinglePermission(permission: String): LiveData<Boolean>?
}
