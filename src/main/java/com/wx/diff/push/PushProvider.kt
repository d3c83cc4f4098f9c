/*
 * Registers the app with the Heytap push SDK using an app key and secret read from the manifest
 * meta-data. init stores the Context and starts the SDK, so it must run before registerPush.
 * Otherwise getMetaValue dereferences a null context and throws. Registration results and errors
 * are only logged through the callback. getPushToken hands back the SDK's register id, falling
 * back to an empty string.
 */
package com.wx.diff.push

import android.content.Context
import android.content.pm.PackageManager

import com.arover.app.logger.Alog
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.heytap.widget.desktop.diff.api.push.IPushProvider

private const val TAG = "PushProvider"
private const val PUSH_S = "p_s"
private const val PUSH_K = "p_k"

class PushProvider : IPushProvider {
    private var context: Context? = null
    override fun registerPush() {
        if (!HeytapPushManager.isSupportPush(context)) {
            Alog.w(TAG, "do not support push")
            return
        }
        // The pair is ordered as (key name, secret name), and the returned pair keeps that order:
        // first is the app key, second the secret.
        val metaValue = getMetaValue(PUSH_K to PUSH_S)

        HeytapPushManager.register(
            context,
            metaValue.first,
            metaValue.second,
            object : ICallBackResultService {
                override fun onRegister(responseCode: Int, id: String?) {
                    Alog.i(TAG, "register code is $responseCode, id is $id")
                }

                override fun onUnRegister(responseCode: Int) {
                    Alog.i(TAG, "unregister code is $responseCode")
                }

                override fun onGetPushStatus(responseCode: Int, status: Int) {

                }

                override fun onGetNotificationStatus(responseCode: Int, status: Int) {

                }

                override fun onSetPushTime(responseCode: Int, pushTime: String?) {

                }

                override fun onError(code: Int, msg: String?) {
                    Alog.e(TAG, "error code $code, msg is $msg")
                }
            })
    }

    override fun getPushToken(): String {
        return HeytapPushManager.getRegisterID() ?: ""
    }

    fun getSdkVersionCode(): String {
        return HeytapPushManager.getSDKVersionCode().toString() + ""
    }

    fun openNotificationSetting() {
        HeytapPushManager.openNotificationSettings()
    }


    /**
     * The context is stored before the SDK call, so it stays set even when SDK init fails.
     */
    override fun init(context: Context) {
        this.context = context
        try {
            // Any exception from SDK init is logged and swallowed, so init never throws to its
            // caller.
            HeytapPushManager.init(context, Alog.sLogcatEnabled)
        } catch (e: Exception) {
            Alog.e(TAG, "init error $e")
        }
    }

    /**
     * Looks up the two names in the application's manifest meta-data, and a missing entry yields
     * an empty string. Any failure, such as a null context or absent meta-data bundle, is logged
     * and then turned into an IllegalArgumentException.
     */
    private fun getMetaValue(metaKey: Pair<String, String>): Pair<String, String?> {
        try {
            val applicationInfo = context!!.packageManager.getApplicationInfo(
                context!!.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = applicationInfo.metaData
            val appKey = metaData.getString(metaKey.first, "")
            val appSecret = metaData.getString(metaKey.second, "")

            return appKey to appSecret
        } catch (e: Exception) {
            Alog.e(TAG, "getMetaValue is $e")
        }
        // Reached only when the try block threw, because a successful lookup returns earlier.
        throw IllegalArgumentException("please set push k and s")
    }
}
