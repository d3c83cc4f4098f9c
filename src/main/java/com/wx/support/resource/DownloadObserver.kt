/*
 * Turns a download's observable state changes into an Rx emitter: state 6 fails the stream, state
 * 4 emits one item and then completes, and other states are ignored.
 */
package com.wx.support.resource

import com.wx.desktop.common.downloadUtil.StateObservableData
import io.reactivex.ObservableEmitter
import java.util.Observable
import java.util.Observer

internal class DownloadObserver(private val emitter: ObservableEmitter<Any>) : Observer {
    override fun update(o: Observable?, arg: Any?) {
        if(arg is StateObservableData) {
            if(arg.getState() == 6) {
                // task failure
                emitter.onError(Exception("download failure"))
            } else if(arg.getState() == 4) {
                // task success
                emitter.onNext(Any())
                emitter.onComplete()
            }
        } else {
            // An update whose argument is not StateObservableData fails the stream.
            emitter.onError(Exception("download failure"))
        }
    }
}
