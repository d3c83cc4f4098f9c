/*
 * Turns java.util.Observable download notifications into an RxJava emitter. A failed state, or an
 * argument that is not StateObservableData, ends the stream with an error. A completed state emits
 * one placeholder item and then completes, and any other state is ignored.
 */
package com.wx.support.resource

import com.wx.desktop.common.downloadUtil.HttpDownloader
import com.wx.desktop.common.downloadUtil.StateObservableData
import io.reactivex.ObservableEmitter
import java.util.Observable
import java.util.Observer

class ResourceDownloadCompleteObserver(private val emitter: ObservableEmitter<Any>) : Observer {
    override fun update(o: Observable?, arg: Any?) {
        if (arg is StateObservableData) {
            // state 6: download failed
            if (arg.state == HttpDownloader.DOWNLOADER_STATE_FAILED) {
                emitter.onError(Exception("download failure"))
            // state 4: download finished
            } else if (arg.state == HttpDownloader.DOWNLOADER_STATE_COMPLETED) {
                // The item carries no data; subscribers use it only as a signal that the download
                // finished.
                emitter.onNext(Any())
                emitter.onComplete()
            }
        } else {
            emitter.onError(Exception("download failure"))
        }
    }
}
