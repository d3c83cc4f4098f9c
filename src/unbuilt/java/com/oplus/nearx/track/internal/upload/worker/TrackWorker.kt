/*
 * Serializes upload work for one appId onto a dedicated HandlerThread. The send methods encode the
 * action in Message.what, the appId in arg1 and the data type in arg2. Code 10 adds a bean and 400
 * flushes. 100/110 and 101/111 are immediate and delayed timing uploads, and 300/310 and 301/311
 * are immediate and delayed hash uploads, the first of each pair for BIZ data and the second for
 * any other type. Enqueueing checks the queue under a lock so a pending code is not queued twice.
 * WorkerHandler then calls TrackUploadManager on the worker thread, one message at a time.
 */
package com.oplus.nearx.track.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogContext

internal class TrackWorker(private val appId: Long, trackUploadManager: TrackUploadManager) {

    /**
     * Makes the hasMessages check and the send one step, so two callers cannot both see an empty
     * queue and enqueue the same code.
     */
    private val lock = Any()
    private val handler: Handler

    /**
     * The data type comes from arg2, while the appId in arg1 is only logged. RuntimeExceptions are
     * caught and logged so they do not escape the looper.
     */
    private class WorkerHandler(looper: Looper, private val uploadManager: TrackUploadManager) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                val appId = msg.arg1.toLong()
                val dataType = msg.arg2
                LogContext.getLogger().debug("Worker",
                        "appId[$appId] do upload messageId=[" + msg.what + ']'.toString())
                when (msg.what) {
                    // hash upload: biz (300/301) and private (310/311), immediate and delayed
                    300, 301, 310, 311 -> uploadManager.upload(UploadType.HASH.value(), dataType)
                    // timing upload: biz (100/101) and private (110/111), immediate and delayed
                    100, 101, 110, 111 -> uploadManager.upload(UploadType.TIMING.value(), dataType)
                    400 -> uploadManager.flush()
                    10 -> {
                        val bean: TrackBean = msg.obj as TrackBean
                        uploadManager.addTrackBean(bean)
                    }
                    else -> LogContext.getLogger().warn("Worker",
                            "Unexpected message received by TrackData worker: $msg")
                }
            } catch (e: RuntimeException) {
                LogContext.getLogger().warn("Worker", "Worker throw an unhandled exception", e)
            }
        }
    }

    init {
        // Priority 5 is passed as given. The thread is started before getLooper is called, because
        // getLooper returns null for a thread that is not alive.
        val thread = HandlerThread("com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker", 5)
        thread.start()
        handler = WorkerHandler(thread.looper, trackUploadManager)
    }

    private fun sendImmediately(message: Message) {
        synchronized(lock) {

            if (handler == null) {
                LogContext.getLogger().warn("Worker",
                        "Dead worker dropping a message: " + message.what)
            } else {
                //钦点的高优先级 事件直接抛进队列,其他必须走去重检测
                if (message.what != 10 && handler
                        .hasMessages(message.what)) {

                } else {
                    LogContext.getLogger().debug("Worker", "appId=[" + appId + "] send immediately messageId=[" + message.what + "]---current thread[" + Thread.currentThread() + "]")
                    this.handler.sendMessage(message)

                }

            }
        }
    }

    private fun sendDelayed(message: Message, delay: Long) {
        synchronized(lock) {

            if (handler == null) {
                LogContext.getLogger().warn("Worker", "Dead worker dropping a message: " + message.what)
            } else {
                // No code is exempt here, and only the exact code is checked: a delayed 301 is
                // skipped if a 301 is already queued, but not if only a 300 is.
                if (handler.hasMessages(message.what)) {
                    LogContext.getLogger().warn("Worker",
                            "appId=[" + appId + "] mHandler has Messages what: " + message.what)

                } else {
                    LogContext.getLogger().debug("Worker", "appId=[" + appId + "] delay " + delay + "ms send messageId=[" + message.what + "]---current thread[" + Thread.currentThread() + "]")
                    this.handler.sendMessageDelayed(message, delay)
                }

            }
        }
    }

    fun sendFlush() {
        val msg = Message.obtain()
        msg.what = 400
        msg.arg1 = appId.toInt()
        sendImmediately(msg)
    }

    fun sendTrackBean(trackBean: TrackBean) {
        val msg = Message.obtain()
        msg.what = 10
        msg.obj = trackBean
        msg.arg1 = appId.toInt()
        sendImmediately(msg)
    }

    fun sendDelayedHashUpload(delay: Long, dataType: Int) {
        val msg = Message.obtain()
        // Any data type other than BIZ maps to the 31x code, while arg2 still carries the exact
        // type.
        msg.what = if (dataType == DataType.BIZ.value()) {
            301
        } else {
            311
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendDelayed(msg, delay)
    }

    fun sendHashUpload(dataType: Int) {
        val msg = Message.obtain()
        msg.what = if (dataType == DataType.BIZ.value()) {
            300
        } else {
            310
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendImmediately(msg)
    }

    fun sendDelayedTimingUpload(delay: Long, dataType: Int) {
        val msg = Message.obtain()
        msg.what = if (dataType == DataType.BIZ.value()) {
            101
        } else {
            111
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendDelayed(msg, delay)
    }

    fun sendTimingUpload(dataType: Int) {
        val msg = Message.obtain()
        msg.what = if (dataType == DataType.BIZ.value()) {
            100
        } else {
            110
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendImmediately(msg)
    }

    companion object
}
