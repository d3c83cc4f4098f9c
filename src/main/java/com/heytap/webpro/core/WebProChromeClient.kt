/*
 * Answers WebView file-chooser requests by launching a system chooser. The chooser wraps the
 * WebView's own intent and adds extra options from FileChooserUtils, such as capture. The result
 * comes back to a private listener, which picks one source of URIs. It filters that source through
 * UriChecks and reports to the WebView callback. If the fragment has no activity, the request is
 * answered with null at once.
 */
package com.heytap.webpro.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.heytap.webpro.jsapi.ActivityResultListener
import com.heytap.webpro.utils.IntentInfo
import com.heytap.webpro.utils.FileChooserUtils
import com.heytap.webpro.utils.UriChecks

open class WebChromeClient(var fragment: WebProFragment) : android.webkit.WebChromeClient() {

    companion object {
        private const val FILE_CHOOSER = 65505
    }

    /**
     * Carries what resolving the result needs: the activity for checks and content resolver
     * access, the chooser info with its optional capture URI, and the WebView callback.
     */
    private class FileChooserResultListener(
        private val activity: FragmentActivity,
        private val chooser: IntentInfo,
        private val client: WebChromeClient,
        private val params: FileChooserParams,
        private val callback: ValueCallback<Array<Uri>>
    ) : ActivityResultListener {

        override fun onActivityResult(resultCode: Int, data: Intent?) {
            // The sources are tried in order: a single data URI, then clip data, then the capture
            // URI. Each branch calls the callback and returns non-null, so the chain stops at the
            // first source present.
            if (resultCode == Activity.RESULT_OK) {
                // 依次处理单选结果、多选结果和拍照结果
                val results = data?.data?.let { uri ->
                    if (UriChecks.isRestricted(activity, uri)) {
                        // A restricted single URI is reported as null rather than skipped.
                        callback.onReceiveValue(null)
                    } else {
                        callback.onReceiveValue(arrayOf(uri))
                    }
                    uri
                } ?: data?.clipData?.let { items ->
                    val uris = mutableListOf<Uri>()
                    // Restricted items are dropped one by one; if all are restricted, an empty
                    // array is delivered rather than null.
                    for (i in 0 until items.itemCount) {
                        if (!UriChecks.isRestricted(activity, items.getItemAt(i).uri)) {
                            uris.add(items.getItemAt(i).uri)
                        }
                    }
                    callback.onReceiveValue(uris.toTypedArray())
                    items
                } ?: chooser.imageUri?.let { uri ->
                    if ((FileChooserUtils.isAccessible(activity, uri))) {
                        if (UriChecks.isRestricted(activity, uri)) {
                            callback.onReceiveValue(null)
                        } else {
                            callback.onReceiveValue(arrayOf(uri))
                        }
                    } else {
                        callback.onReceiveValue(null)
                    }
                    uri
                }

                // Runs only when there was no data, no clip data and no capture URI, so the
                // callback still fires exactly once.
                if (results == null) {
                    callback.onReceiveValue(null)
                }
            } else {
                // On any non-OK result, a prepared capture URI is deleted through the content
                // resolver before null is reported.
                chooser.imageUri?.let {
                    activity.contentResolver.delete(it, null, null)
                }
                callback.onReceiveValue(null)
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        params: FileChooserParams
    ): Boolean {

        val activity = fragment.activity
        if (activity != null) {
            val intent = params.createIntent()
            // Multiple selection is requested only in MODE_OPEN_MULTIPLE; in other modes the extra
            // is set to false.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, intent)
            }
            // Extra options built from the accept types and the capture flag are listed beside the
            // main intent as initial intents.
            val chooser = FileChooserUtils.buildChooser(activity, params.acceptTypes, params.isCaptureEnabled)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooser.intents)

            fragment.startActivityForResult(
                chooserIntent,
                FILE_CHOOSER,
                FileChooserResultListener(activity, chooser, this, params, filePathCallback)
            )
        } else {
            filePathCallback.onReceiveValue(null)
        }

        // Returning true claims the request; every path above either invokes the callback or hands
        // it to the listener.
        return true
    }
}
