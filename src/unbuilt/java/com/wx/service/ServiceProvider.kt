/*
 * Serves SDK API calls through a content provider's call method. Each call first runs the shared
 * init under a lock, then looks up a method of ServiceApi by the given name and invokes it with
 * arg. The SdkResponse it returns becomes the reply Bundle, and failures become error Bundles with
 * a numeric code. MMKV and PreferenceUtil are set up at most once per provider instance, guarded
 * by mmkvInitialized inside the same lock.
 */
package com.wx.service

import android.os.Bundle
import com.basic.log.core.SdkLogger
import com.common.desktop.feature.FeatureImpl
import com.tencent.mmkv.MMKV
import com.wx.desktop.base.event.EventTracker
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.utils.PreferenceUtil
import com.wx.desktop.core.utils.ContextUtil
import com.wx.sdk.InitAppTask
import com.wx.service.results.SdkResponse
import d.a.d0.a.a
import java.lang.reflect.InvocationTargetException

class ServiceProvider : ApiOnlyContentProvider() {
  companion object {
    private const val tag: String = "SdkApi::Provider"
    private const val defaultCode = 0
    private const val KEY_SET_FEATURE_API_KEY = "setFeature"
  }

  //当前进程是否初始化mmkv
  private var mmkvInitialized = false
  override fun onCreate(): Boolean {
    SdkLogger.i(tag, "onCreate: ")
    return true
  }

  override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
    SdkLogger.d(tag, "call method = $method,  args=$arg, extras = $extras")
    // The lock keeps two concurrent calls from both seeing mmkvInitialized as false and
    // initializing twice.
    synchronized(this) {
      if (context != null) {
        a.a().c(InitAppTask(context!!.applicationContext as IApp))
        if (mmkvInitialized.not()) {
          SdkLogger.d(tag, "init MMKV:")
          MMKV.initialize(context!!)
          PreferenceUtil.init(context!!)
          mmkvInitialized = true
        } else {
          SdkLogger.i(tag, "init: mmkv inited.")
        }
      } else {
        SdkLogger.w(tag, "init: context is null ")
      }
    }
    try {
      // The feature flag is switched on only around a setFeature call, and the finally block
      // switches it off again whether the call returns or throws.
      if (method == KEY_SET_FEATURE_API_KEY) {
        (ContextUtil.app?.featureManager as FeatureImpl?)?.setFeatureEnabled(true)
      }
      // Only a declared method taking exactly one String matches. Any other name or signature
      // throws NoSuchMethodException, which is answered with code 10007 and is not tracked as a
      // call error.
      val response =
          ServiceApi::class.java.getDeclaredMethod(method, String::class.java).invoke(ServiceApi, arg)
              as SdkResponse
      val resp = SdkResponse.toBundle(response)
      EventTracker.getInstance()
          .track("EVENT_SDK_PROVIDER_CALL_SUCCESS", "method=$method&args=$arg")
      return resp
    } catch (e: NoSuchMethodException) {
      SdkLogger.w(tag, "call: no such method=$method", e)
      return SdkResponse.createErrResponse(
          10007, "no such method:$method")
    } catch (e: Throwable) {
      EventTracker.getInstance()
          .track("EVENT_SDK_PROVIDER_CALL_ERR", "error=${e.message}")
      SdkLogger.w(tag, "call invoke error $e")
      // Reflection wraps whatever the invoked method throws in InvocationTargetException, so the
      // method's own CodedException is found as its cause and its code and message are passed
      // through. Any other failure gets code 30007.
      if (e is InvocationTargetException && e.cause is CodedException) {
        val codeException = e.cause as CodedException
        SdkLogger.w(tag, "call CodedException", e)
        return SdkResponse.createErrResponse(codeException.code, codeException.message ?: "")
      } else {
        SdkLogger.e(tag, "call INTERNAL_ERR", e)
        return SdkResponse.createErrResponse(
            30007, "invoke method error ${e.cause?.message}")
      }
    } finally {
      if (method == KEY_SET_FEATURE_API_KEY) {
        (ContextUtil.app?.featureManager as FeatureImpl?)?.setFeatureEnabled(false)
      }
    }
  }
}
