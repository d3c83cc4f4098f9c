/*
 * Wraps a single IpcClient for the IIpcClientProvider interface. The client is created only by
 * init, and only when the current process is named "bathmos" or "pendant". Every other method
 * forwards to that client through a null-safe call. Until init succeeds, requests log a warning
 * and then degrade. Single and Maybe calls emit an IllegalStateException, requestSync returns
 * null, and the async, notify and listener calls do nothing. Init must therefore run before any
 * connect or request.
 */
package com.wx.desktop.ipc.client

import android.content.Context
import android.os.Bundle
import com.oplus.ipspace.ipc.IpcEventListener
import com.wx.desktop.api.ipc.IIpcClientProvider
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * This tag is shared by every log line in this file, so all messages from the provider can be
 * filtered together.
 */
private const val TAG = "IPC:ClientProvider"

class IpcClientProvider : IIpcClientProvider {
    /**
     * The client stays null until init runs in an allowed process. Each successful init replaces
     * it with a new IpcClient, and nothing in this class sets it back to null.
     */
    private var client: IpcClient? = null

    override fun init(context: Context) {
        com.misadex.modulecomponent.ModuleSharedComponents.logger.i(TAG, "init: $context process=${com.wx.desktop.core.util.ContextUtil.getApp().myProcessName}")
        // In any other process this branch logs an error and leaves the client null. Every later
        // call then takes the null-client path described above.
        if (com.wx.desktop.core.util.ContextUtil.getApp().myProcessName != "bathmos" && com.wx.desktop.core.util.ContextUtil.getApp().myProcessName != "pendant") {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.e(TAG, "错误！！！init IPC client in main process ???")
        } else {
            client = IpcClient(context)
        }
    }

    /**
     * Unlike the request methods, connect logs nothing when there is no client. The call is simply
     * skipped, and the state listener is never invoked.
     */
    override fun connect(reason: String, ipcStateListener: IIpcClientProvider.IpcStateListener?) {
        client?.connectWithStateListener(reason, ipcStateListener)
    }

    override fun disconnect() {
        client?.disconnect()
    }

    /**
     * With no client, this reports false rather than failing.
     */
    override fun isConnected(): Boolean = client?.isConnected() ?: false

    override fun requestSingle(actorId: Int, actionId: Int, jsonData: String?): Single<String> {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "requestSingle but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        // The Elvis fallback gives subscribers an error signal instead of a NullPointerException.
        // This happens only when the client is null.
        return client?.requestSingle(actorId, actionId, jsonData)
            ?: Single.error(IllegalStateException("ipc client is null, in main process?"))
    }

    override fun requestSingleWithBundle(actorId: Int, actionId: Int, data: Bundle?): Single<Bundle> {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "requestSingle but client == null actorId = $actorId, actionId = $actionId, data = $data")
        }
        // This uses the same fallback as requestSingle, but the result type is Bundle.
        return client?.requestSingleWithBundle(actorId, actionId, data)
            ?: Single.error(IllegalStateException("ipc client is null, in main process?"))
    }

    override fun requestMaybe(actorId: Int, actionId: Int, jsonData: String?): Maybe<String> {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "requestMaybe but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        // With no client, this emits a Maybe error rather than completing empty.
        return client?.requestMaybe(actorId, actionId, jsonData)
            ?: Maybe.error(IllegalStateException("ipc client is null, in main process?"))
    }

    override fun requestAsync(actorId: Int, actionId: Int, jsonData: String?) {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "requestAsync but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        // When the client is null, the request is dropped after the warning. The caller receives
        // no signal.
        client?.requestAsync(actorId, actionId, jsonData)
    }

    override fun requestAsyncWithBundle(actorId: Int, actionId: Int, data: Bundle?) {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "requestAsync but client == null actorId = $actorId, actionId = $actionId, data = $data")
        }
        client?.requestAsyncWithBundle(actorId, actionId, data)
    }

    override fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String? {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "requestSync but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        // The result is null both when there is no client and when the client itself returns null.
        // Callers cannot tell these two cases apart.
        return client?.requestSync(actorId, actionId, jsonData)
    }

    override fun notifyEvent(eventId: String, data: Bundle) {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "notifyEvent but client == null eventId = $eventId, data = $data")
        }
        client?.notifyEvent(eventId, data)
    }

    override fun notifyEvent(eventId: String) {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "notifyEvent but client == null eventId = $eventId")
        }
        client?.notifyEvent(eventId)
    }

    /**
     * Both clear methods are silent no-ops without a client.
     */
    override fun clearIpcStateChangeListener() {
        client?.clearIpcStateChangeListener()
    }

    override fun clearEventListeners(processEventId: String?) {
        client?.clearEventListeners(processEventId)
    }

    override fun registerEventListener(eventId: String, listener: IpcEventListener) {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "registerEventListener but client == null eventId = $eventId")
        }
        // The provider does not keep listeners itself. A listener registered before init is lost,
        // and a later init does not add it to the new client.
        client?.registerEventListener(eventId, listener)
    }

    override fun unregisterEventListener(eventId: String, listener: IpcEventListener?) {
        if (client == null) {
            com.misadex.modulecomponent.ModuleSharedComponents.logger.w(TAG, "unregisterEventListener but client == null eventId = $eventId")
        }
        client?.unregisterEventListener(eventId, listener)
    }
}
