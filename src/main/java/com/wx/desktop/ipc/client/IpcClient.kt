/*
 * Keeps a bound-service connection to an AIDL data service in the app's own package and sends
 * requests, event notifications and listener changes through it. While the binder is absent, these
 * calls go into pendingActions, and a bind is started on an io thread. When the connection
 * arrives, the binder is stored, the queue is drained in insertion order, and only then is the
 * ConnectListener told. Binding runs under connectLock and waits up to 5 seconds on a
 * CountDownLatch that each connection callback counts down. An unplanned disconnect drops queued
 * listener actions and rebinds, while disconnectIpcService sets intentionalDisconnect so that one
 * disconnect does not trigger a rebind.
 */
package com.wx.desktop.ipc.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.oplus.ipspace.ipc.ICallback
import com.oplus.ipspace.ipc.IProcessDataService
import com.oplus.ipspace.ipc.IpcEventListener
import com.wx.desktop.api.ipc.IIpcClientProvider.ConnectListener
import com.wx.desktop.api.ipc.IIpcServerProvider
import com.wx.desktop.core.ipc.IpcApiException
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.ipc.client.events.EventListenerRegistration
import com.wx.desktop.ipc.client.events.EventListenerRemoval
import com.wx.desktop.ipc.client.events.EventNotification
import com.wx.desktop.ipc.client.events.IpcMessage
import com.wx.desktop.ipc.client.events.IpcRequest
import com.common.log.api.LogUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * IPC 请求
 */
class IpcClient(
    private val context: Context,
) {
    /**
     * Null means not bound. Every public entry point reads this to choose between calling the
     * service directly and queueing the message.
     */
    @Volatile
    private var dataService: IProcessDataService? = null
    /**
     * A new instance is created on each bind, and the previous one is unbound first so that two
     * bindings are never left registered.
     */
    private var serviceConnection: ServiceConnection? = null

    // 连接状态监听
    private var stateListener: ConnectListener? = null

    // 客户端连接前，放入队列中的 action
    private val pendingActions = ConcurrentLinkedQueue<IpcMessage>()

    /**
     * Held by bindIpcService for the whole bind-and-wait. disconnectIpcServiceNow also tries to
     * take it, so an unbind does not interleave with a bind in progress.
     */
    private val connectLock = ReentrantLock()

    // 服务连接建立中
    @Volatile private var isStartingService = false

    /**
     * Created fresh for each bind attempt and counted down by any connection callback through
     * clearConnectionTimeout. That count-down is what ends the 5-second wait in bindIpcService.
     */
    private var connectLatch: CountDownLatch? = null

    /**
     * Set just before an explicit unbind so that handleUnexpectedDisconnect skips one reconnect.
     * It is reset at the start of every bind.
     */
    private var intentionalDisconnect = false

    /**
     * Removes only queued registrations and removals; queued requests and notifications stay. A
     * non-null id then removes all listeners for that event, because a null listener is sent as id
     * 0. When unbound, that removal is itself queued.
     */
    fun clearEventListeners(evenId: String?) {
        LogUtil.info("IPC:Client", "clearEventListeners called")
        pendingActions.removeIf { it.isListenerAction() }
        evenId?.let {
            unregisterEventListener(evenId, null)
        }
    }

    /**
     * When bound, the listener is registered at once. Otherwise it is queued, which may also start
     * a bind from addActionToQueue.
     */
    fun registerEventListener(eventId: String, listener: IpcEventListener) {
        LogUtil.info("IPC:Client", "registerEventListener eventId=$eventId, listener=$listener")
        val action = EventListenerRegistration(eventId, listener)
        if (dataService == null) {
            LogUtil.info("IPC:Client", " registerEventListener: service == null addActionToQueue $eventId")
            addActionToQueue(action)
        } else {
            processRegisterAction(action)
        }
    }

    /**
     * A null listener means all listeners of eventId, as processUnregisterAction shows.
     */
    fun unregisterEventListener(eventId: String, listener: IpcEventListener?) {
        LogUtil.info("IPC:Client", "unregisterEventListener eventId = $eventId, listener = $listener")
        val action = EventListenerRemoval(eventId, listener)
        if (dataService == null) {
            LogUtil.info("IPC:Client", " unregisterEventListener: service == null addActionToQueue $eventId")
            addActionToQueue(action)
        } else {
            processUnregisterAction(action)
        }
    }

    /**
     * 异步请求
     *
     * @param jsonData IpcData json
     */
    fun requestAsync(actorId: Int, actionId: Int, jsonData: String?) {
        // A random UUID, so ids do not repeat across calls or processes.
        val reqId = generateRequestId()
        LogUtil.info(
            "IPC:Client",
            "requestAsync reqId=$reqId, actorId =$actorId, actionId =$actionId, jsonData =$jsonData"
        )

        // The result is only logged; the caller of requestAsync gets no result back.
        val callback: ICallback = LoggingCallback()
        if (dataService == null) {
            LogUtil.info("IPC:Client", "requestAsync: addActionToQueue requestId=$reqId")
            addActionToQueue(IpcRequest(reqId, actorId, actionId, jsonData, callback))
            return
        }

        // Runs on the io scheduler so the binder call does not block the caller. Any exception
        // inside sendRequest is logged rather than thrown to the caller.
        Schedulers.io().scheduleDirect {
            this.sendRequest(reqId, actorId, actionId, jsonData, callback)
        }
    }

    @Throws(Exception::class)
    fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String {
        LogUtil.info("IPC:Client", "requestSync actorId=$actorId, actionId=$actionId, jsonData=$jsonData")
        // Unlike the other entry points, a sync request is never queued and never starts a bind;
        // it fails at once while unbound.
        if (dataService == null) {
            throw IllegalStateException("service not started. isStarting=$isStartingService")
        }
        return dataService!!.requestSync(actorId, actionId, jsonData)
    }

    /**
     * Reached on an io thread from onServiceConnected. The binder and the starting flag are set
     * under LOCK before draining, so new calls go straight to the service instead of the queue.
     */
    fun onDataServiceBound(service: IProcessDataService) {
        synchronized(LOCK) {
            dataService = service
            isStartingService = false
        }

        if (pendingActions.isEmpty()) {
            return
        }

        LogUtil.info("IPC:Client", "onServiceConnected: queue size=${pendingActions.size}")
        // Polls until the queue returns null, so messages in insertion order are sent one by one.
        // For example, a queue of [register A, request R] registers A before R is sent.
        generateSequence { pendingActions.poll() }.forEach { action ->
            when (action) {
                is IpcRequest -> {
                    processRequestAction(action)
                }

                is EventListenerRemoval -> {
                    processUnregisterAction(action)
                }

                is EventListenerRegistration -> {
                    processRegisterAction(action)
                }

                is EventNotification -> {
                    processNotifyAction(action)
                }
            }
        }
    }

    /**
     * Called after the queue has drained, so a listener that reacts to onConnected sees earlier
     * queued work already dispatched.
     */
    private fun onIpcConnected() {
        LogUtil.info("IPC:Client", "onIpcConnected() called $stateListener")
        stateListener?.onConnected()
    }

    // ============================================
    //  事件 API
    // ============================================
    fun notifyEvent(
        eventId: String,
        data: Bundle
    ) {
        LogUtil.info("IPC:Client", "notifyEvent() called with: eventId = $eventId")
        // Queued while unbound. When bound, a failing binder call is logged and the event is not
        // retried.
        if (dataService == null) {
            LogUtil.warn("IPC:Client", "notifyEvent: addActionToQueue ")
            addActionToQueue(EventNotification(eventId, data))
        } else {
            try {
                dataService!!.notifyEvent(eventId, data)
            } catch (e: java.lang.Exception) {
                LogUtil.exception("IPC:Client", "sendEvent: ", e)
            }
        }
    }

    /**
     * The id is made once, when requestSingle is called, but Single.create runs emitRequest on
     * every subscribe. Subscribing twice sends two requests with the same id.
     */
    fun requestSingle(
        actorId: Int,
        actionId: Int,
        jsonData: String?
    ): Single<String> {
        val id = generateRequestId()
        LogUtil.info("IPC:Client", "requestSingle() requestId = $id, actorId =$actorId, actionId = $actionId, jsonData = $jsonData")
        return Single.create { emitter: SingleEmitter<String> ->
            emitRequest(id, actorId, actionId, jsonData, emitter)
        }
    }

    fun setStarting(isStartingService: Boolean) {
        synchronized(LOCK) {
            this.isStartingService = isStartingService
        }
    }

    /**
     * The stored listener is replaced only when a non-null one is passed; a null keeps the
     * previous listener.
     */
    fun connectWithStateListener(reason: String, listener: ConnectListener?) {
        LogUtil.info("IPC:Client", "connectWithStateListener: $listener")
        connectIpcDataService(reason, listener)
    }

    fun isConnected(): Boolean {
        return dataService != null
    }

    fun disconnect() {
        disconnectIpcService()
    }

    fun clearStateListener() {
       stateListener = null
    }

    private fun generateRequestId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Each bind gets a fresh connection object, so callbacks from an old binding cannot be
     * confused with the new one.
     */
    private fun createServiceConnection(): ServiceConnection {
        return object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                LogUtil.info("IPC:Client", "Connected: $name, process=${(ContextUtil.getApp().getProcessName())}")
                val service = IProcessDataService.Stub.asInterface(binder)
                // Ends the wait in bindIpcService before the binder is stored, so connectLock may
                // already be released while dataService is still null.
                clearConnectionTimeout()
                // The connected callback returns at once; draining the queue and notifying the
                // listener happen on an io thread.
                Schedulers.io().scheduleDirect {
                    onDataServiceBound(service)
                    onIpcConnected()
                }
            }

            /**
             * After clearing state, a rebind follows unless this disconnect was requested through
             * disconnectIpcService.
             */
            override fun onServiceDisconnected(name: ComponentName) {
                LogUtil.info("IPC:Client", "Disconnected: $name")
                clearConnectionTimeout()
                markDisconnected()
                handleUnexpectedDisconnect()
            }

            override fun onBindingDied(name: ComponentName) {
                super.onBindingDied(name)
                LogUtil.warn("IPC:Client", "onBindingDied: $name")
                clearConnectionTimeout()
                markDisconnected()
                handleUnexpectedDisconnect()
            }

            /**
             * The service returned no binder, so no rebind is made here. Clearing the state lets
             * the next queued call try again through addActionToQueue.
             */
            override fun onNullBinding(name: ComponentName) {
                super.onNullBinding(name)
                LogUtil.error("IPC:Client", "onNullBinding: ")
                clearConnectionTimeout()
                markDisconnected()
            }
        }
    }

    /**
     * Taken under LOCK so that the starting flag and the binder are cleared together with respect
     * to onDataServiceBound and addActionToQueue.
     */
    fun markDisconnected() {
        synchronized(LOCK) {
            isStartingService = false
            dataService = null
        }
    }

    /**
     * The flag is used up by a single disconnect. The next unplanned disconnect will rebind again.
     */
    private fun handleUnexpectedDisconnect() {
        if (intentionalDisconnect) {
            intentionalDisconnect = false
            return
        }
        LogUtil.info("IPC:Client", "onServiceDisconnected: not by me, reconnect. process=${(ContextUtil.getApp().getProcessName())}")
        reconnectIpcService()
    }

    /**
     * Only the "bathmos" and "pendant" processes remove listeners of an event id; any other
     * process just drops queued listener actions. A removal is queued here, because dataService is
     * already null, and is sent with id 0 after rebinding. If that queueing already started a
     * bind, the connect below returns early.
     */
    private fun reconnectIpcService() {
        LogUtil.info("IPC:Client", "reconnectIpcService() called")
        val processName = ContextUtil.getApp().getProcessName()
        if (processName == "bathmos") {
            clearEventListeners("BATHMOS_IPC_EVENT")
        } else if (processName == "pendant") {
            clearEventListeners("PENDANT_IPC_EVENT")
        } else {
            clearEventListeners(null)
        }
        connectIpcDataService("disconnect->reconnect", null)
    }

    /**
     * isStartingService is set before the bind is scheduled, so later calls return at the first
     * check instead of binding twice. If already bound, the flag is reset and nothing is done.
     */
    private fun connectIpcDataService(
        reason: String,
        connectionListener: ConnectListener?
    ) {
        LogUtil.info("IPC:Client", "connectIpcDataService()  reason = $reason ${(ContextUtil.getApp().getProcessName())} ")
        connectionListener?.let {
            stateListener = it
        }
        if (isStartingService) {
            LogUtil.info("IPC:Client", "connectIpcDataService: connecting")
            return
        }
        if (serviceConnection != null && dataService != null) {
            LogUtil.error("IPC:Client", "connectIpcDataService: already connected")
            setStarting(false)
            return
        }

        isStartingService = true
        Schedulers.io().scheduleDirect { bindIpcService() }
    }

    /**
     * A concurrent bind makes this call return at once without binding.
     */
    private fun bindIpcService() {
        if (!connectLock.tryLock()) {
            LogUtil.info("IPC:Client", "bindIpcService connecting..waiting")
            return
        }

        // 如果当前需要 restart 则重复修改 connection 的话，需要重新获取新的 connection 对象
        serviceConnection?.let { old ->
            try {
                // Failures here are logged and ignored, so a stale or already-dead connection does
                // not stop the new bind.
                context.unbindService(old)
            } catch (t: Throwable) {
                LogUtil.warn("IPC:Client", "bindIpcService: unbind previous connection failed, msg=" + t.message)
            }
        }
        serviceConnection = createServiceConnection()
        intentionalDisconnect = false
        // The latch is created before bindService, so a callback that arrives quickly still finds
        // it and counts it down.
        connectLatch = CountDownLatch(1)
        try {
            val intent = Intent()
            val packageName = context.packageName
            val serviceClassName = IIpcServerProvider.getProvider().getServiceClassName()
            intent.component = ComponentName(packageName, serviceClassName)
            LogUtil.info("IPC:Client", "bindIpcService: $intent")
            // BIND_AUTO_CREATE makes the system create the service if it is not running. A false
            // return clears state, so a later queued call can retry.
            if (context.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)) {
                LogUtil.info("IPC:Client", "bindIpcService bind ok")
            } else {
                LogUtil.error("IPC:Client", "bindIpcService bind failed.")
                connectLatch = null
                markDisconnected()
                return
            }
            // 等待连接成功或失败回调 等待 5秒，超时后清理状态。
            val done = connectLatch!!.await(5, TimeUnit.SECONDS)
            if (done) {
                LogUtil.info("IPC:Client", "bindIpcService service connection ok")
            } else {
                LogUtil.error(
                    "IPC:Client",
                    "bindIpcService: 绑定成功但是没有收到连接成功或失败回调，系统启动服务失败！下次ipc请求将重试启动服务"
                )
                markDisconnected()
            }
        } catch (e: Throwable) {
            setStarting(false)
            LogUtil.error("IPC:Client", "bindIpcService error, msg=" + e.message)
        }  finally {
            // Released on every path, including the early return after a failed bindService.
            connectLock.unlock()
        }
    }

    /**
     * With no connection object there is nothing to unbind, so state is cleared on the calling
     * thread. Otherwise the unbind is done on an io thread.
     */
    fun disconnectIpcService() {
        LogUtil.info("IPC:Client", "disconnectIpcService: ")
        if (serviceConnection == null) {
            dataService = null
            isStartingService = false
            return
        }
        Schedulers.io().scheduleDirect { disconnectIpcServiceNow() }
    }

    /**
     * During a bind, this waits up to 15 seconds for connectLock, which is longer than the
     * 5-second bind wait, so the unbind normally follows the bind. Otherwise it tries the lock
     * once without waiting. The unbind runs even if the lock was not taken, and the lock is
     * released only if it was.
     */
    private fun disconnectIpcServiceNow() {
        LogUtil.info("IPC:Client", "disconnectIpcService: $isStartingService")
        val locked = if (isStartingService) {
            connectLock.tryLock(15, TimeUnit.SECONDS)
        } else {
            connectLock.tryLock()
        }
        try {
            // Set before unbindService so that a disconnect callback from this unbind does not
            // start a rebind.
            intentionalDisconnect = true
            context.unbindService(serviceConnection!!)
            isStartingService = false
            dataService = null
        } catch (t: Throwable) {
            LogUtil.exception("IPC:Client", "disconnectIpcService: ", t)
        } finally {
            if (locked) {
                connectLock.unlock()
            }
        }
    }

    /**
     * Used only by requestAsync. Errors are logged, and the LoggingCallback is not told.
     */
    private fun sendRequest(
        reqId: String,
        actorId: Int,
        actionId: Int,
        jsonData: String?,
        callback: ICallback
    ) {
        try {
            dataService!!.request(reqId, actorId, actionId, jsonData, callback)
        } catch (e: java.lang.Exception) {
            LogUtil.exception("IPC:Client", "request: $reqId,$actorId-$actionId", e)
        }
    }

    /**
     * countDown makes the await in bindIpcService return true. Nulling the field makes later
     * callbacks for the same bind do nothing.
     */
    private fun clearConnectionTimeout() {
        LogUtil.info("IPC:Client", "clearConnectionTimeout")
        connectLatch?.countDown()
        connectLatch = null
    }

    /**
     * The message is queued before any check, so it is kept whether a bind is starting, starts
     * now, or cannot start. The starting flag is checked again under LOCK to avoid two concurrent
     * binds. In "main_process" no bind is started, and queued messages wait for some other call to
     * bind.
     */
    private fun addActionToQueue(action: IpcMessage) {
        pendingActions.add(action)
        if (isStartingService) {
            LogUtil.info("IPC:Client", "addActionToQueue: isStartingService wait..")
            return
        }

        synchronized(LOCK) {
            if (!isStartingService) {
                LogUtil.info("IPC:Client", "addActionToQueue: connectIpcDataService..")
                if (dataService == null){
                    if (ContextUtil.getApp().getProcessName() != "main_process") {
                        connectIpcDataService("addActionToQueue no service $action", null)
                    } else {
                        LogUtil.error("IPC:Client", "addActionToQueue: call ipc method in main process.")
                    }
                }
            } else {
                LogUtil.info("IPC:Client", "addActionToQueue: isStartingService wait2..")
            }
        }
    }

    /**
     * Only called while draining; if the binder has gone again, the event is dropped silently.
     */
    private fun processNotifyAction(action: EventNotification) {
        if (dataService != null) {
            try {
                dataService!!.notifyEvent(action.eventId, action.data)
            } catch (e: java.lang.Exception) {
                //  ignore
                LogUtil.exception("IPC:Client", "processNotifyAction: $action", e)
            }
        }
    }

    /**
     * The listener's hashCode is the id, which is the same value processUnregisterAction sends for
     * that listener object, so the server can match the two.
     */
    private fun processRegisterAction(action: EventListenerRegistration) {
        val listenerId = action.listener.hashCode()
        try {
            LogUtil.info("IPC:Client", "processRegisterAction: $action")
            dataService!!.registerIpcEventListener(action.eventId, listenerId, action.listener)
        } catch (t: Throwable) {
            LogUtil.exception("IPC:Client", "processRegisterAction: ERROR ", t)
        }
    }

    /**
     * When the binder is null, the removal is dropped and not requeued.
     */
    private fun processUnregisterAction(action: EventListenerRemoval) {
        try {
            if (dataService != null) {
                if (action.listener == null) { // remove all listener
                    dataService!!.unregisterIpcEventListener(action.eventId, 0)
                } else {
                    val listenerId: Int = action.listener!!.hashCode()
                    dataService!!.unregisterIpcEventListener(action.eventId, listenerId)
                }
            }
        } catch (t: Throwable) {
            LogUtil.exception("IPC:Client", "processUnregisterAction: eventId=${action.eventId}", t)
        }
    }

    /**
     * On failure, the callback gets code 30007. For a Single, createCallback turns that into an
     * IpcApiException for the subscriber.
     */
    private fun processRequestAction(action: IpcRequest) {
        try {
            dataService!!.request(action.requestId, action.actorId, action.actionId, action.jsonData, action.callback)
        } catch (e: java.lang.Exception) {
            LogUtil.exception("IPC:Client", "onServiceConnected: send request", e)
            try {
                action.callback.onError(action.requestId, 30007, "send request error")
            } catch (e: java.lang.Exception) {
                LogUtil.exception("IPC:Client", "onServiceConnected: send request onError", e)
            }
        }
    }

    /**
     * Used by requestAsync, where no caller waits for the result.
     */
    class LoggingCallback : ICallback.Stub() {
        override fun onError(reqId: String, code: Int, message: String) {
            LogUtil.warn("IPC:Client", "onError() called with: reqId = $reqId, code = $code, message = $message")
        }

        override fun onSuccess(reqId: String, code: Int, jsonResult: String) {
            LogUtil.info("IPC:Client", "onSuccess() called with: reqId = $reqId, code = $code, jsonResult = $jsonResult")
        }
    }

    /**
     * Runs once per subscription. Only RemoteException is caught here; other throwables escape to
     * Single.create, which passes them to the subscriber as an error.
     */
    private fun emitRequest(
        reqId: String,
        actorId: Int,
        actionId: Int,
        jsonData: String?,
        emitter: SingleEmitter<String>
    ) {
        val callback = createCallback(emitter)

        // ipc服务未连接，添加到pending请求等待服务连接成功
        if (dataService == null) {
            LogUtil.info("IPC:Client", "addActionToQueue requestId=$reqId")
            addActionToQueue(IpcRequest(reqId, actorId, actionId, jsonData, callback))
        } else { // ipc 服务通道已建立
            try {
                dataService!!.request(reqId, actorId, actionId, jsonData, callback)
            } catch (e: RemoteException) {
                LogUtil.exception("IPC:Client", "request: ", e)
                try {
                    emitter.onError(
                        IpcApiException(reqId, 30007, "send request error")
                    )
                } catch (f: Throwable) {
                    LogUtil.exception(
                        "IPC:Client",
                        "requestSingle " + actorId + "-" + actionId + ": call onError failed.",
                        f
                    )
                }
            }
        }
    }

    /**
     * Connects the binder callbacks to one emitter. Exceptions thrown by the emitter are logged
     * and never propagate back across the binder.
     */
    private fun createCallback(emitter: SingleEmitter<String>): ICallback =

        object : ICallback.Stub() {

            override fun onError(reqId: String, code: Int, message: String) {
                LogUtil.info(
                    "IPC:Client",
                    "onError reqId = $reqId, code = $code, message = $message"
                )
                try {
                    emitter.onError(IpcApiException(reqId, code, message))
                } catch (t: Throwable) {
                    LogUtil.error("IPC:Client", "wrapCallback onSuccess:  $t")
                }
            }

            override fun onSuccess(reqId: String, code: Int, jsonResult: String?) {
                LogUtil.info(
                    "IPC:Client",
                    "onSuccess reqId = $reqId, code = $code"
                )
                try {
                    if (jsonResult == null) {
                        // A null result fails the Single, since a Single cannot emit null.
                        emitter.onError(IllegalStateException("exe action expect an object but return null"))
                        return
                    }
                    emitter.onSuccess(jsonResult)
                } catch (t: Throwable) {
                    LogUtil.error("IPC:Client", "wrapCallback onSuccess:  $t")
                }
            }
        }

    /**
     * Used by clearEventListeners so that only registrations and removals leave the queue.
     */
    private fun IpcMessage.isListenerAction(): Boolean {
        return this is EventListenerRegistration || this is EventListenerRemoval
    }

    /**
     * The lock lives in the companion object, so every IpcClient in the process shares it.
     */
    companion object {
        // 进程内所有客户端共用的状态锁
        private val LOCK = Any()
    }
}
