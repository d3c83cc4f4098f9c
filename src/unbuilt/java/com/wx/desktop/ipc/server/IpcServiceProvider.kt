/*
 * Routes IPC server calls to ProcessDataService. Event notifications and start send an Intent
 * through startService, with the event id and optional Bundle as extras. Registration queries go
 * to the service instance passed in through setService. init must run before any startService
 * path, because context is lateinit. Failures to start the service are logged, not thrown.
 */
package com.wx.desktop.ipc.server

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcServerProvider

private const val TAG = "IpcServiceProvider"

class IpcServiceProvider : IIpcServerProvider {

  /**
   * Reading it before init throws an uninitialized-property exception, which each try block
   * catches and logs.
   */
  private lateinit var context: Context
  private var service: IpcDataService? = null

  override fun notifyProcessEvent(eventId: String, data: Bundle) {
    try {
      Intent(context, ProcessDataService::class.java).apply {
        putExtra("EVENT_ID", eventId)
        putExtra("EVENT_DATA", data)
        context.startService(this)
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.i(TAG, "notifyProcessEvent:${e.message}")
    }
  }

  override fun notifyProcessEvent(eventId: String) {
    try {
      Intent(context, ProcessDataService::class.java).apply {
        putExtra("EVENT_ID", eventId)
        context.startService(this)
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.i(TAG, "notifyProcessEvent:${e.message}")
    }
  }

  override fun start() {
    try {
      Intent(context, ProcessDataService::class.java).apply {
        context.startService(this)
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.i(TAG, "start:${e.message}")
    }
  }

  override fun getIpcServiceClassName(): String {
    return ProcessDataService::class.java.canonicalName!!
  }

  override fun hasRegisterEventId(hashcode: Int): Boolean {
    // With no service set, this returns false for every hashcode.
    return service?.hasRegisterEventId(hashcode) ?: false
  }

  /**
   * A non-null service that is not a ProcessDataService is only logged and leaves the earlier
   * reference in place; only null clears it.
   */
  override fun setService(service: Service?) {
    when (service) {
      is ProcessDataService -> {
        this.service = service
      }
      else -> ModuleSharedComponents.logger.e(TAG, "setService: unknown ipc service type $service")
    }
    if (service == null) {
      this.service = null
    }
  }

  override fun init(context: Context) {
    this.context = context
  }
}
