/*
 * Declares the server side of the IPC link, fetched through ARouter by route path. A Service is
 * bound, the server is started and events are dispatched by id. hasRegisteredEventId takes an Int
 * hash, not the event id string.
 */
package com.wx.desktop.api.ipc

import android.app.Service
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface IIpcServerProvider : IProvider {
    fun bindService(service: Service?)
    fun start()
    fun getServiceClassName(): String
    fun hasRegisteredEventId(hashCode: Int): Boolean
    fun dispatchEvent(eventId: String, data: Bundle)

    companion object ServerProviderLoader {
        fun getProvider(): IIpcServerProvider {
            return ARouter.getInstance().build("/ipc_server/ipc_server_provider").navigation() as IIpcServerProvider
        }
    }
}
