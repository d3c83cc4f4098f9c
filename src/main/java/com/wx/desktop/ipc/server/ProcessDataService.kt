/*
 * Acts as a bound service that other processes use to register event listeners, send requests to
 * actors looked up through ISupportProvider, and push events. Every event enters through
 * dispatchEvent, which is reached from the binder, from intent extras in onStartCommand, or from
 * the provider. Except for one ID that goes to SendEventHelper, events pass through a
 * PublishSubject on the computation scheduler and are fanned out to the listener queue for their
 * ID. Requests wait in pendingRequests until handleActionSuccess or returnErrorResult removes them
 * and answers the callback. RxJava subscriptions are collected in disposables, pruned after a 100
 * ms handler delay, and disposed in onDestroy.
 */
package com.wx.desktop.ipc.server

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import common.core.log.util.LogUtil2
import com.oplus.ipspace.ipc.ICallback
import com.oplus.ipspace.ipc.IProcessDataService
import com.oplus.ipspace.ipc.IpcEventListener
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.IIpcServerProvider
import com.wx.desktop.api.ipc.IpcPair
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.app.exception.IllgalStateErr
import com.wx.desktop.core.ipc.IpcApiException
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.ipc.server.message.IpcRequestAction
import com.wx.desktop.ipc.server.message.ProcessEvent
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.function.Consumer

/**
 * process data service <br/>
 * process data service, manage all ipc message from other process, as well as notify event to other process
 *
 */
class ProcessDataService : Service(), IpcEventRegistry {

    companion object {
        private const val LOG_TAG_S = "IpcDataService"
        /**
         * Events with this ID never reach registered listeners; dispatchEvent passes their bundle
         * to SendEventHelper.resendEvent instead.
         */
        private const val EVENT_PAGED_CHANGED = "MAIN_IPC_EVENT"

        //hardcode for pendant & bathmos
        private const val EVENT_BATHMOS = "BATHMOS_IPC_EVENT"
        /**
         * For either of these two IDs, a failed notification pass is retried once after 50 ms;
         * other IDs are not retried.
         */
        private const val EVENT_PENDANT = "PENDANT_IPC_EVENT"

    }

    /**
     * Holds every subscription the service creates. addDisposable, the handler and onDestroy touch
     * it only inside synchronized(disposables).
     */
    private val disposables: LinkedList<Disposable> = LinkedList()
    /**
     * Maps requestId to the request still waiting for an answer. Reusing a requestId replaces the
     * earlier entry.
     */
    private val pendingRequests = ConcurrentHashMap<String, IpcRequestAction>()
    /**
     * Stays null until onCreate, and dispatchEvent drops events through the safe call while it is
     * null.
     */
    private var subject: PublishSubject<ProcessEvent>? = null
    /**
     * ConcurrentLinkedQueue lets notifyListeners remove dead listeners while it iterates and while
     * binder threads add new ones.
     */
    private val eventListeners: MutableMap<String, Queue<IpcEventListener>> = ConcurrentHashMap()

    //used for checking whether a client has registered
    private val listenersByHashCode = ConcurrentHashMap<Int, IpcEventListener>()

    // removes disposed subscriptions
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (val what = msg.what) {
                0 -> {
                    removeMessages(0)
                    //remove disposed subscriptions
                    removeDisposedSubscriptions()
                }

                else -> {
                    LogUtil2.warn(LOG_TAG_S, "handleMessage: unknown msg $what")
                }
            }
        }
    }
    private val binder: IProcessDataService.Stub = object : IProcessDataService.Stub() {

        /**
         * from client process
         *
         * @param eventId  event to be listen
         * @param listener listener
         */
        override fun registerIpcEventListener(
            eventId: String, remoteHashCode: Int, listener: IpcEventListener
        ) {
            LogUtil2.info(
                LOG_TAG_S,
                "register eventId =" + eventId + " , remoteHashCode = " + remoteHashCode + "  , listener = " + listener
            )
            // computeIfAbsent creates the queue on the first registration for an ID. Registering
            // the same listener twice adds it twice.
            eventListeners.computeIfAbsent(eventId) { ConcurrentLinkedQueue<IpcEventListener>() }.add(listener)
            // A later registration with the same hash code overwrites this entry, while the
            // earlier listener stays in its queue.
            listenersByHashCode[remoteHashCode] = listener
        }

        override fun unregisterIpcEventListener(
            eventId: String, remoteHashCode: Int
        ) {
            LogUtil2.info(LOG_TAG_S, "unregister eventId=$eventId,  $remoteHashCode")
            val listeners = eventListeners[eventId]
            if (listeners.isNullOrEmpty()) {
                LogUtil2.info(LOG_TAG_S, "unregisterIpc no listeners.$remoteHashCode")
                return
            }
            // A hash code of 0 removes every listener for this eventId. pruneUnusedListeners then
            // drops hash-code entries whose listener is no longer in any queue.
            if (remoteHashCode == 0) {
                listeners.clear()
                pruneUnusedListeners()
            } else {
                // The listener is found by hash code only. If the client also registered for other
                // event IDs, it stays in those queues.
                val listener = listenersByHashCode[remoteHashCode]
                listener ?: run {
                    //not registered
                    LogUtil2.error(
                        LOG_TAG_S, "unregister  not registered? $remoteHashCode"
                    )
                    return
                }
                // Queue.remove drops just one occurrence, so a listener added twice for this ID
                // still receives events once more.
                val removed = listeners.remove(listener)
                pruneUnusedListeners()
                LogUtil2.info(
                    LOG_TAG_S, "unregister removed=" + removed + ", " + remoteHashCode
                )
            }
        }

        override fun request(
            requestId: String?, actorId: Int, actionId: Int, jsonData: String?, callback: ICallback?
        ) {
            LogUtil2.info(
                LOG_TAG_S,
                "request requestId =" + requestId + " , actorId = " + actorId + " , actionId = " + actionId + ", jsonData = " + jsonData
            )
            // The RemoteException is thrown back to the calling process, and nothing is stored in
            // pendingRequests.
            if (callback == null || requestId == null) {
                throw RemoteException("invalid params callback == null || requestId == null")
            }
            //成功后需要移除，移除需要在任何情况下都要执行
            val action = IpcRequestAction(requestId, actorId, actionId, jsonData, callback)
            // The action is stored before routing so that handleActionSuccess and
            // returnErrorResult can find it by requestId, even if the actor answers immediately.
            pendingRequests[requestId] = action
            routeRequestOf(action)
        }

        // Runs the actor on the binder thread, so the calling process blocks until handle returns.
        override fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String {
            val actorInstance = ISupportProvider.get().getApiActor(actorId)
            actorInstance ?: run {
                throw RemoteException("illegal state: actor not found by id:$actorId")
            }
            return actorInstance.handle(actionId, jsonData)
        }

        override fun notifyEvent(eventId: String, data: Bundle) {
            dispatchEvent(eventId, data)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil2.info(LOG_TAG_S, "onCreate() called")
        // With both subscribeOn and observeOn set to computation, dispatchProcessEvent never runs
        // on the thread that called dispatchEvent.
        subject = PublishSubject.create<ProcessEvent>()
        subject?.subscribeOn(io.reactivex.schedulers.Schedulers.computation())?.observeOn(io.reactivex.schedulers.Schedulers.computation())
            ?.subscribe(object : Observer<ProcessEvent> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(event: ProcessEvent) {
                    LogUtil2.info(LOG_TAG_S, "subject onEvent: $event")
                    dispatchProcessEvent(event)
                }

                override fun onError(e: Throwable) {
                    LogUtil2.errorWithThrowable(LOG_TAG_S, "subject onError: ", e)
                }

                override fun onComplete() {

                }
            })
        ISupportProvider.get().initMainProcess()
        // Hands this instance to the provider, so its hasRegisteredEventId can delegate here;
        // onDestroy undoes this.
        IIpcServerProvider.getProvider().bindService(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            if (it.hasExtra("EVENT_ID")) {
                val eventId = it.getStringExtra("EVENT_ID")!!

                if (it.hasExtra("EVENT_DATA")) {
                    // An EVENT_DATA extra that holds no bundle is replaced by an empty one.
                    val eventData = it.getBundleExtra("EVENT_DATA") ?: Bundle()
                    dispatchEvent(eventId, eventData)
                } else {
                    // With only EVENT_ID present, the event is sent with an empty bundle.
                    sendEvent(eventId)
                }
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which intent?.let
        // skips.
        return START_STICKY
    }

    fun sendEvent(eventId: String) {
        val empty = Bundle()
        dispatchEvent(eventId, empty)
    }

    /**
     * @param eventId  event to be notify
     * @param userData user data
     */
    fun dispatchEvent(eventId: String, userData: Bundle) {
        if (TextUtils.equals(eventId, EVENT_PAGED_CHANGED)) {
            SendEventHelper.resendEvent(userData)
        } else {
            subject?.onNext(ProcessEvent(eventId, userData))
        }
    }

    override fun onUnbind(intent: Intent): Boolean {
        LogUtil2.info(LOG_TAG_S, "onUnbind: ")
        return super.onUnbind(intent)
    }

    override fun hasRegisteredEventId(remoteHashCode: Int): Boolean {
        val ret = listenersByHashCode[remoteHashCode] != null
        LogUtil2.info(LOG_TAG_S, "hasRegisterEventId hashcode = $remoteHashCode $ret")
        return ret
    }

    override fun onDestroy() {
        LogUtil2.info(LOG_TAG_S, "onDestroy() called")
        // The provider is unbound first, so its registration queries return false while the
        // listener maps are being cleared.
        IIpcServerProvider.getProvider().bindService(null)
        subject?.let {
            // onComplete ends the stream, so events dispatched afterwards are not delivered.
            it.onComplete()
        }
        // Pending prune messages are dropped because the disposables list is disposed and cleared
        // just below.
        handler.removeCallbacksAndMessages(null)
        synchronized(disposables) {
            disposables.forEach(Consumer {
                it.dispose()
            })
            disposables.clear()
        }
        eventListeners.clear()
        pendingRequests.clear()
        listenersByHashCode.clear()
        super.onDestroy()
    }

    private fun dispatchProcessEvent(event: ProcessEvent) {
        LogUtil2.info(LOG_TAG_S, "handleNotifyEvent: eventId=${event.eventId}")
        // Each event gets its own Completable subscription, so a slow or retried notification does
        // not hold up the events behind it.
        val completable = createNotifyCompletable(event)
        completable.subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            override fun onComplete() {
                LogUtil2.info(LOG_TAG_S, "handleNotifyEvent onComplete: eventId notify complete.")
            }

            override fun onError(e: Throwable) {
                LogUtil2.errorWithThrowable(LOG_TAG_S, "handleNotifyEvent onError: ", e)
            }
        })
    }

    private fun createNotifyCompletable(event: ProcessEvent): Completable {
        return Completable.fromRunnable {
            val updateEventId: String = event.eventId
            val updateEventData: Bundle = event.data
            // The queue is looked up when the runnable runs, so listeners registered after
            // dispatchEvent but before this point still receive the event.
            val listeners: Queue<IpcEventListener>? = eventListeners[updateEventId]
            if (null == listeners || listeners.isEmpty()) {
                LogUtil2.warn(LOG_TAG_S, "notifyProcessEvent: no listener of eventId=$updateEventId")
                return@fromRunnable
            }
            LogUtil2.debug(
                LOG_TAG_S,
                "notifyProcessEvent: listener size=" + listeners.size + ",eventId=" + updateEventId
            )
            var isSend = true
            val isCriticalEvent = EVENT_BATHMOS == updateEventId || EVENT_PENDANT == updateEventId
            // Every listener in the queue is called before the result is known. One failing
            // listener makes the whole pass false, but it does not stop the others from being
            // notified.
            val result = notifyListeners(listeners, updateEventId, updateEventData)
            if (!result) {
                if (isCriticalEvent) {
                    LogUtil2.debug(LOG_TAG_S, "notifyProcessEvent: retry.")
                    //关键事件，应当重试
                    SystemClock.sleep(50)
                    isSend = notifyListeners(listeners, updateEventId, updateEventData)
                } else {
                    isSend = false
                }
            }
            LogUtil2.info(LOG_TAG_S, "notifyProcessEvent: done $isSend")
        }
    }

    /**
     * for idea of retry, need this.
     */
    private fun notifyListeners(
        listeners: Queue<IpcEventListener>, updateEventId: String?, updateEventData: Bundle
    ): Boolean {
        var isSend = true
        // Iterating a ConcurrentLinkedQueue while removing from it does not throw, so dropping a
        // dead listener below lets the loop continue with the rest.
        for (listener in listeners) {
            try {
                LogUtil2.info(LOG_TAG_S, "notifyListeners: data=$updateEventData")
                listener.onEvent(updateEventId, updateEventData)
            } catch (throwable: Throwable) {
                if (throwable is DeadObjectException) {
                    LogUtil2.warn(
                        LOG_TAG_S,
                        "notifyListeners: failed. client died. $updateEventId listener=$listener"
                    )
                    listeners.remove(listener)
                    // Removes every hash-code entry pointing at the dead listener, so
                    // hasRegisteredEventId reports false for that client.
                    listenersByHashCode.values.remove(listener)
                } else {
                    LogUtil2.errorWithThrowable(
                        LOG_TAG_S,
                        "notifyListeners: failed. $updateEventId listener=$listener",
                        throwable
                    )
                }
                // Dead and non-dead failures both mark the pass as failed, which is what triggers
                // the retry for the two critical IDs.
                isSend = false
            }
        }
        return isSend
    }

    private fun pruneUnusedListeners() {
        // An entry survives only while its listener sits in at least one event queue. The check
        // scans all queues for each hash code.
        listenersByHashCode.values.removeIf { l -> eventListeners.values.none { it.contains(l) } }
    }

    private fun removeDisposedSubscriptions() {
        synchronized(disposables) {
            disposables.removeIf { disposable: Disposable -> disposable.isDisposed }
        }
    }

    private fun addDisposable(d: Disposable) {
        synchronized(disposables) {
            // Disposed entries are pruned here as well, so the list does not grow between handler
            // runs.
            disposables.removeIf { disposable: Disposable -> disposable.isDisposed }
            disposables.add(d)
        }
        handler.removeMessages(0)
        // Each new subscription pushes the deferred prune back to 100 ms from now.
        handler.sendEmptyMessageDelayed(0, 100)
    }

    /**
     *  正确返回结果
     */
    private fun handleActionSuccess(result: IpcPair) {
        val reqId = result.first
        val data = result.second
        LogUtil2.info(LOG_TAG_S, "onApiActionReturnSuccess reqId =$reqId, data =$data")
        // Removing the entry before calling back means a request is answered at most once. A
        // missing entry means it was already answered or cleared in onDestroy.
        val ipcRequestAction = pendingRequests.remove(reqId)
        ipcRequestAction ?: run {
            LogUtil2.error(
                LOG_TAG_S, "onApiActionReturnSuccess ERROR: request not found.$reqId"
            )
            return
        }

        try {
            // The second argument, 0, is the code passed for a successful result.
            ipcRequestAction.callback.onSuccess(reqId, 0, data)
        } catch (throwable: Throwable) {
            if (throwable is DeadObjectException) {// process died before return.
                LogUtil2.warn(
                    LOG_TAG_S,
                    "onApiActionReturnSuccess DeadObjectException process not exist. reqId=$reqId"
                )
            } else {
                LogUtil2.errorWithThrowable(LOG_TAG_S, "onApiActionReturnSuccess, reqId=$reqId", throwable)
            }
        }
    }

    /**
     *  错误结果
     */
    private fun handleActionError(e: Throwable, task: IpcRequestAction) {
        LogUtil2.errorWithThrowable(LOG_TAG_S, "onApiActionError: task =$task", e)
        // A CodedException supplies its own code; any other throwable is reported with 30007.
        val code: Int = if (e is CodedException) {
            e.code
        } else {
            30007
        }
        returnErrorResult(
            IpcApiException(
                task.requestId, code, e.message
            )
        )
    }

    private fun routeRequestOf(action: IpcRequestAction) {
        // When isInvalidAction is true, the request goes to the actor's handleAsync. Otherwise the
        // synchronous handle is wrapped in a Single.
        if (action.isInvalidAction()) {
            routeActorAsync(action)
        } else {
            routeSingle(action)
        }
    }

    private fun routeSingle(action: IpcRequestAction) {
        // handle runs on a computation thread, and the success or error handling, including
        // removal from pendingRequests, runs on the main thread.
        createSingleResult(action).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ result ->
                handleActionSuccess(result)
            }) { e: Throwable -> handleActionError(e, action) }.also {
                addDisposable(
                    it
                )
            }
    }

    private fun routeActorAsync(task: IpcRequestAction) {
        val actor = ISupportProvider.get().getApiActor(task.actorId)
        actor ?: run {
            returnErrorResult(
                IpcApiException(
                    task.requestId, 30007, "actor not found:" + task.actorId
                )
            )
            return
        }
        val observable =
            actor.handleAsync(task.requestId, task.actionId, task.jsonData).subscribeOn(
                io.reactivex.schedulers.Schedulers.io()
            ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        observable.subscribe(
            { dataPair: ApiResult ->
                handleActionSuccess(IpcPair(dataPair.requestId, dataPair.resultJson))
            }) { e: Throwable? -> handleActionError(e!!, task) }.also {
            addDisposable(
                it
            )
        }
    }

    /**
     * return error result if some error occured before,with or without actor.
     */
    private fun returnErrorResult(e: IpcApiException) {
        val reqId = e.requestId
        val code = e.code
        LogUtil2.warnWithThrowable(LOG_TAG_S, "returnIpcErrResult reqId =$reqId, code =$code", e)
        // An error for a requestId that has already been answered or cleared only logs and
        // returns.
        val ipcRequestAction = pendingRequests.remove(reqId)
        ipcRequestAction ?: run {
            LogUtil2.error(
                LOG_TAG_S, "returnIpcErrResult ERROR: request not found.$reqId"
            )
            return
        }

        try {
            // A null exception message is sent as an empty string.
            ipcRequestAction.callback.onError(reqId, code, e.message ?: "")
        } catch (throwable: Throwable) {
            LogUtil2.errorWithThrowable(LOG_TAG_S, "returnIpcErrResult reqId=$reqId", throwable)
        }
    }

    /**
     * Both a missing actor and any throwable from handle become onError, which routeSingle passes
     * to handleActionError.
     */
    private fun createSingleResult(task: IpcRequestAction): Single<IpcPair> = Single.create { emit ->
        val actor = ISupportProvider.get().getApiActor(task.actorId)
        actor ?: run {
            emit.onError(IllgalStateErr("actor not found:" + task.actorId))
            return@create
        }
        try {
            val data = actor.handle(task.actionId, task.jsonData)
            emit.onSuccess(IpcPair(task.requestId, data))
        } catch (e: Throwable) {
            emit.onError(e)
        }
    }
}
