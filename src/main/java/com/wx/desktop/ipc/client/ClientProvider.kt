/*
 * Routed provider for IIpcClientProvider that hands each IPC call (connect, requests, events,
 * listeners) to an IpcClient. init must run first, and it creates the client only when the app
 * process name is "bathmos" or "pendant". Until then, or in any other process, client stays null.
 * Calls then become logged no-ops, isConnected reports false, requestSync returns null and
 * requestReactive gives an error Single.
 */
package com.wx.desktop.ipc.client

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.oplus.ipspace.ipc.IpcEventListener
import com.wx.desktop.api.ipc.IIpcClientProvider
import com.wx.desktop.core.utils.ContextUtil
import common.core.log.util.LogUtil2
import io.reactivex.Single

@Route(path = "/ipc_client/ipc_client_provider", name = "ipc client api")
class ClientProvider : IIpcClientProvider {

    /**
     * Null until init succeeds in an allowed process; every method below null-checks it.
     */
    private var client: IpcClient? = null

    override fun init(context: Context) {
        LogUtil2.info("IPC:ClientProvider", "init: $context process=${ContextUtil.getApp().getProcessName()}")

        // Any other process name, e.g. the main process, only logs an error and leaves client
        // null.
        if (ContextUtil.getApp().getProcessName() != "bathmos" && ContextUtil.getApp().getProcessName() != "pendant") {
            LogUtil2.error("IPC:ClientProvider", "错误！！！init IPC client in main process ???")
        } else {
            client = IpcClient(context)
        }
    }

    override fun clearEventListeners(eventId: String) {
        client?.clearEventListeners(eventId)
    }

    override fun clearStateListener() {
        client?.clearStateListener()
    }

    override fun connect(reason: String, listener: IIpcClientProvider.ConnectListener?) {
        client?.connectWithStateListener(reason, listener)
    }

    override fun disconnect() {
        client?.disconnect()
    }

    override fun isConnected(): Boolean {
        // A missing client counts as disconnected.
        return client?.isConnected() ?: false
    }

    override fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String? {
        if (client == null) {
            LogUtil2.warn("IPC:ClientProvider", "requestSync but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        // Yields null both when the client is missing and when the client itself returns null.
        return client?.requestSync(actorId, actionId, jsonData);
    }

    override fun requestAsync(actorId: Int, actionId: Int, jsonData: String?) {
        if (client == null) {
            LogUtil2.warn("IPC:ClientProvider", "requestAsync but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        client?.requestAsync(actorId, actionId, jsonData)
    }

    override fun requestReactive(actorId: Int, actionId: Int, jsonData: String): Single<String> {
        if (client == null) {
            LogUtil2.warn("IPC:ClientProvider", "requestSingle but client == null actorId = $actorId, actionId = $actionId, jsonData = $jsonData")
        }
        // Never returns null: with no client, subscribers receive an IllegalStateException
        // instead.
        return client?.requestSingle(actorId, actionId, jsonData) ?: run {
            Single.error(IllegalStateException("ipc client is null, in main process?"))
        }
    }

    override fun notifyEvent(eventId: String, data: Bundle) {
        if (client == null) {
            LogUtil2.warn("IPC:ClientProvider", "notifyEvent but client == null eventId = $eventId, data = $data")
        }
        client?.notifyEvent(eventId, data)
    }

    override fun registerListener(eventId: String, listener: IpcEventListener) {
        if (client == null) {
            LogUtil2.warn("IPC:ClientProvider", "registerEventListener but client == null eventId = $eventId")
        }
        client?.registerEventListener(eventId, listener)
    }

    override fun unregisterListener(eventId: String, listener: IpcEventListener) {
        if (client == null) {
            LogUtil2.warn("IPC:ClientProvider", "unregisterEventListener but client == null eventId = $eventId")
        }
        client?.unregisterEventListener(eventId, listener)
    }
}
