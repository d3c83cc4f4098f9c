/*
 * Routes events to ProcessDataService by starting it with EVENT_ID and EVENT_DATA intent extras.
 * It also answers registration queries through the service instance that the service itself hands
 * over via bindService. init must run before start or dispatchEvent, because context is lateinit.
 * Until a ProcessDataService is bound, hasRegisteredEventId returns false.
 */
package com.wx.desktop.ipc.server

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import common.core.log.util.LogUtil2
import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.ipc.IIpcServerProvider

@Route(path = "/ipc_server/ipc_server_provider", name = "ipc client api")
class IpcServerProviderImpl : IIpcServerProvider {
    private lateinit var context: Context
    private var service: IpcEventRegistry? = null
    override fun getServiceClassName(): String {
        return ProcessDataService::class.java.canonicalName!!
    }

    override fun dispatchEvent(eventId: String, data: Bundle) {
        try {
            val intent = Intent(context, ProcessDataService::class.java)
            intent.putExtra("EVENT_ID", eventId)
            intent.putExtra("EVENT_DATA", data)
            // startService creates the service if it is not running, and its onStartCommand reads
            // these two extras and dispatches the event.
            context.startService(intent)
        } catch (e: Exception) {
            LogUtil2.info("IpcServiceProvider", "notifyProcessEvent:$e.message")
        }
    }

    override fun hasRegisteredEventId(hashCode: Int): Boolean {
        return service?.hasRegisteredEventId(hashCode) ?: false
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun start() {
        try {
            val intent = Intent(context, ProcessDataService::class.java)
            context.startService(intent)
        } catch (e: Exception) {
            LogUtil2.info("IpcServiceProvider", "start:$e.message")
        }
    }

    /**
     * ProcessDataService calls this with itself in onCreate and with null in onDestroy.
     */
    override fun bindService(service: Service?) {
        if (service is ProcessDataService) {
            this.service = service
        } else {
            LogUtil2.error("IpcServiceProvider", "setService: unknown ipc service type $service")
        }
        // A null argument clears the stored service, so later registration queries fall back to
        // false.
        if (service == null) {
            this.service = null
        }
    }
}
