/*
 * Starts a theme-package download through a provider found by router path, and streams every
 * status update back to the web page as a JSON-serialized response. downloadTheme reads and checks
 * the request from a Bundle, then posts observeDownload to the main-thread executor.
 * observeDownload subscribes to the downloader's result with the activity as lifecycle owner, and
 * hands each emission to handleDownloadInfo. handleDownloadInfo picks an error or a success
 * payload, and records a tech-tracking failure event on the error paths. Every reply goes through
 * call, which serializes the payload and invokes jsApi.callJS with the page-supplied callback
 * name.
 */
package com.wx.desktop.bathmos.observer

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.heytap.widget.desktop.diff.api.theme.ThemeDownloadInfo
import com.wx.desktop.bathmos.EngineInstallFailEvent
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.web.response.CommonWebResponse
import common.core.log.util.LogUtil2

class BathDownloadByThemeStoreObserver(
    private val activity: FragmentActivity,
    private val jsApi: JsCaller,
) : DefaultLifecycleObserver {
    companion object {
        private const val TAG = "bath_mos"
    }

    /**
     * Resolved on first use; the `as` cast throws if the router returns anything other than an
     * IDiffProvider.
     */
    private val diffProvider: IDiffProvider by lazy {
        ARouter.getInstance().build("/diff/api").navigation() as IDiffProvider
    }

    /**
     * A serialization failure does not stop the reply: the callback still receives the fixed text
     * "json parse error", so the page always gets an answer.
     */
    private fun call(cbProgress: String, data: CommonWebResponse<*>) {
        val returnMsg: String = try {
            GsonUtil2.toJson(data)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "BathDownloadByThemeStoreObserver call error $e")
            "json parse error"
        }
        jsApi.callJS(cbProgress, returnMsg)
    }

    private fun observeDownload(
        pkgName: String,
        versionCode: String,
        type: String,
        cbProgress: String,
        scene: String,
    ) {
        // If getThemeDownloader or download returns null, nothing is observed and the page gets no
        // reply. versionCode.toLong() throws NumberFormatException for a non-numeric value such as
        // "1.2". Passing the activity as owner ties the subscription to the activity's lifecycle.
        diffProvider.getThemeDownloader(activity)
            ?.download(pkgName, versionCode.toLong(), type)?.observe(
                activity
            ) { downloadInfo ->
                handleDownloadInfo(cbProgress, scene, pkgName, versionCode, downloadInfo)
            }
    }

    private fun handleDownloadInfo(
        cbProgress: String,
        scene: String,
        pkgName: String,
        versionCode: String,
        downloadInfo: ThemeDownloadInfo?,
    ) {
        // A null emission is reported to the page as an error and also tracked as an install
        // failure.
        if (downloadInfo == null) {
            call(
                cbProgress = cbProgress,
                data = CommonWebResponse.errorMsg<String>(
                    "downloadInfo is null",
                )
            )
            TrackHelper.getInstance().trackCommonTech(
                EngineInstallFailEvent.build(
                    scene,
                    pkgName,
                    versionCode,
                    "downloadInfo is null"
                )
            )
        } else {
            // Status 8 is the only value handled as a failure, with the info's errorMsg forwarded
            // and tracked. Every other status, including progress and completion, is sent as
            // success with the whole info object.
            if (downloadInfo.status == 8) {
                call(
                    cbProgress = cbProgress,
                    data = CommonWebResponse.errorMsg<String>(downloadInfo.errorMsg)
                )
                TrackHelper.getInstance().trackCommonTech(
                    EngineInstallFailEvent.build(
                        scene,
                        pkgName,
                        versionCode,
                        downloadInfo.errorMsg
                    )
                )
            } else {
                call(cbProgress = cbProgress, data = CommonWebResponse.success(downloadInfo))
            }
        }
    }

    /**
     * Bundle.getString with a default falls back when the key is missing or null. The fallbacks
     * are type "download", callback "noticeDownloadProgress" and scene "0"; pkgName and
     * versionCode have no default.
     */
    fun downloadTheme(bundle: Bundle) {
        val pkgName = bundle.getString("pkgName")
        val type = bundle.getString("type", "download")
        val versionCode = bundle.getString("versionCode")
        val cbProgress = bundle.getString("cbProgress", "noticeDownloadProgress")
        val scene = bundle.getString("scene", "0")
        // A missing package or version gets an immediate error reply and a tracking event, with
        // empty strings standing in for the null values.
        if (pkgName == null || versionCode == null) {
            call(
                cbProgress = cbProgress,
                data = CommonWebResponse.errorMsg<String>(
                    "pkg or versionCode is null",
                )
            )
            TrackHelper.getInstance().trackCommonTech(
                EngineInstallFailEvent.build(
                    scene,
                    pkgName ?: "",
                    versionCode ?: "",
                    "pkg or versionCode is null"
                )
            )
        } else {
            // The subscription is posted to the main-thread executor so it is attached on the main
            // thread, whatever thread downloadTheme is called from.
            ThreadPools.getMainThreadExecutor().execute {
                observeDownload(
                    pkgName = pkgName,
                    type = type,
                    versionCode = versionCode,
                    cbProgress = cbProgress,
                    scene = scene
                )
            }
        }
    }
}
