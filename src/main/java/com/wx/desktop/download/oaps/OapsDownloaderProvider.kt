/*
 * Implements IOapsDownloaderProvider by passing every call, with its arguments unchanged, to the
 * static OapsHelper. This class holds no state of its own. Download start, pause and cancel are
 * keyed by package name, and progress reaches callers through the Observer objects registered
 * here.
 */
package com.wx.desktop.download.oaps

import android.content.Context
import androidx.lifecycle.Observer
import com.wx.desktop.api.oaps.IOapsDownloaderProvider
import com.wx.desktop.api.oaps.OapsDownloadInfo

class OapsDownloaderProvider : OapsProvider(), IOapsDownloaderProvider {
    override fun download(token: String, packageName: String, appId: String, requestId: String) {
        OapsHelper.download(token, packageName, appId, requestId)
    }

    override fun pause(packageName: String) {
        OapsHelper.pause(packageName)
    }

    override fun cancel(packageName: String) {
        OapsHelper.cancel(packageName)
    }

    override fun checkStoreSupport(context: Context): Boolean {
        return OapsHelper.isDownloadSupport(context)
    }

    override fun addObserver(observer: Observer<OapsDownloadInfo?>) {
        OapsHelper.addObserver(observer)
    }

    override fun removeObserver(observer: Observer<OapsDownloadInfo?>) {
        OapsHelper.removeObserver(observer)
    }

    /**
     * Despite the "check" in its name, this returns nothing. It hands the observer to
     * OapsHelper.addObserverIfDownloading, so any effect happens through the observer itself.
     */
    override fun checkExistObserver(observer: Observer<OapsDownloadInfo?>) {
        OapsHelper.addObserverIfDownloading(observer)
    }

    override fun clear() {
        OapsHelper.clear()
    }

    override fun setDebug(isDebug: Boolean) {
        OapsHelper.setDebug(isDebug)
    }

    override fun init(context: Context) {
        OapsHelper.init(context)
    }
}
