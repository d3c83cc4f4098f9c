/*
 * Declares the client side of an IPC link as an ARouter provider. A caller connects first, with an
 * optional callback for when the link is up. It then sends requests addressed by actor and action
 * id as an Rx Single, as a blocking call or as fire-and-forget, and registers listeners per event
 * id.
 */
package com.wx.desktop.api.ipc

import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.ipspace.ipc.IpcEventListener
import io.reactivex.Single

interface IIpcClientProvider : IProvider {
    fun connect(reason: String, listener: ConnectListener? = null)
    fun disconnect()
    fun isConnected(): Boolean
    fun clearStateListener()

    fun requestReactive(actorId: Int, actionId: Int, jsonData: String): Single<String>
    fun requestSync(actorId: Int, actionId: Int, jsonData: String? = null): String?
    fun requestAsync(actorId: Int, actionId: Int, jsonData: String? = null)

    fun registerListener(eventId: String, listener: IpcEventListener)
    fun unregisterListener(eventId: String, listener: IpcEventListener)
    fun clearEventListeners(eventId: String)

    fun notifyEvent(eventId: String, data: Bundle)

    interface ConnectListener {
        fun onConnected()
    }

    companion object ClientProviderLoader {
        fun getProvider(): IIpcClientProvider {
            // The unchecked `as` cast throws if navigation returns null or an object that is not
            // an IIpcClientProvider.
            return ARouter.getInstance().build("/ipc_client/ipc_client_provider").navigation() as IIpcClientProvider
        }
    }
}
