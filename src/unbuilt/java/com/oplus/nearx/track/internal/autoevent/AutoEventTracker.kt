/*
 * Sets up crash tracking: start registers a recorder that turns each captured crash entity into a
 * preset app-crash event, gives the default API a filter accepting all crashes when none is set,
 * and schedules a second filter limited to this library's own stack frames.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.CrashFilter
import com.oplus.nearx.track.ExceptionListener
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackScheduler
import com.oplus.nearx.track.internal.storage.TrackEntity
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.visulization_assist.KvProperties
import org.json.JSONObject

internal object AutoEventTracker {
  fun start() {
    ExceptionListener.register(CrashRecorder())
    TrackApi.instance.getDefault()?.apply {
      // Keeps any filter the caller already set and only fills an empty slot.
      if (crashFilter == null) {
        crashFilter = DefaultCrashFilter()
      }
    }
    TrackScheduler.schedule(ContentManager.instance.context, 30388).addFilter(PackageCrashFilter())
  }

  internal class CrashRecorder : ExceptionListener() {
    override fun record(entity: TrackEntity): Boolean {
      // Sends the event through the API of the crash's module, with the entity's annotated fields
      // copied into the event properties.
      TrackApi.instance.getApi(entity.moduleId).track(
        eventGroup = "\$preset_event",
        eventId = "\$app_crash",
        properties = JSONObject().apply { TrackParseUtil.instance.putAnnotatedFields(entity, this) })

      LogContext.context().log("TrackCrash",
        "recordException----->" + entity.exception)
      return true
    }
  }

  internal class DefaultCrashFilter : CrashFilter {
    override fun filter(thread: Thread, e: Throwable): Boolean {
      // Accepts every thread and throwable.
      return true
    }

    override fun getModuleVersion(): String {
      return PhoneMsgUtil.instance.getVersionCode().toString()
    }

    override fun getKvProperties(): KvProperties? {
      return null
    }
  }

  internal class PackageCrashFilter : CrashFilter {
    override fun filter(t: Thread, e: Throwable): Boolean {
      // Matches only when the rendered stack trace mentions the com.oplus.nearx.track package,
      // such as a crash thrown from TrackApi code.
      return LogContext.stackTraceOf(e).contains("com.oplus.nearx.track")
    }

    override fun getKvProperties(): KvProperties? {
      return null
    }

    override fun getModuleVersion(): String {
      return "3.4.9.4"
    }
  }
}
