/*
 * Handles the JS showLogin call in two stages. It first uses the product's registered vip/getToken
 * interceptor to check that a user entity can be fetched, and then answers with the signed-in
 * account from AccountProvider as JSON. Control moves from intercept to the userEntity observer,
 * which is tied to the activity's lifecycle, then to jumpToLoginPage, whose Rx single runs on the
 * io scheduler and reports on the main thread. Every path through intercept returns true, so the
 * call counts as handled here and failures go back only through the callback.
 */
package com.wx.desktop.webplus.webview.interceptor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsbridge.JsInterceptorManager
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor
import com.heytap.webpro.jsbridge.interceptor.impl.ShowLoginInterceptor
import com.wx.desktop.api.account.AccountProvider
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

private const val TAG = "UwsShowLoginInterceptorImpl"
/**
 * Code sent to callback.fail when the signed-in account cannot be fetched in jumpToLoginPage.
 */
private const val ERROR_CODE = -1000

class UwsShowLoginInterceptorImpl : ShowLoginInterceptor() {
    override fun intercept(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ): Boolean {
        // Looks up the getToken interceptor registered for this fragment's product under "vip". If
        // none is registered, or it has another type, the request falls through to onFailed below.
        val interceptor = JsInterceptorManager.getInstance().getJsApiInterceptor(
            fragment.productId, "vip", "getToken"
        )
        if (interceptor is GetTokenInterceptor) {
            // If no user entity source comes back, failure is reported at once and the call is
            // still claimed as handled.
            val userEntity = interceptor.getUserEntity(fragment.activity as Context) ?: run {
                onFailed(callback)
                return true
            }
            // The observer can fire later, so the activity is checked again inside it before it is
            // cast to Context.
            userEntity.observe(fragment.activity as LifecycleOwner) {
                if (!it.success || it.data == null || fragment.activity == null) {
                    onFailed(callback)
                } else {
                    jumpToLoginPage(fragment.activity as Context, callback)
                }
            }
            // Returns before the result arrives, because the callback is answered later from the
            // observer.
            return true
        }
        onFailed(callback)
        return true
    }

    override fun jump2LoginPage(context: Context) {
        TODO("Not yet implemented")
    }

    fun jumpToLoginPage(context: Context?, callback: IJsApiCallback) {
        Alog.i(TAG, "jump2LoginPage")
        // With a null context the method returns before the account is requested.
        if (context == null) return
        val single = AccountProvider.get().getSignInAccount()
        // The account is serialized on the io scheduler and delivered on the main thread, so the
        // callback always runs on the main thread.
        single.map { GsonUtil.toJson(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(json: String) {
                    Alog.i(TAG, "jump2LoginPage success ,json为：" + json)
                    val result = JSONObject()
                    // The account JSON is stored as a string, not a nested object, for example
                    // {"accountResponse":"{...}"}.
                    result.put("accountResponse", json)
                    callback.success(result)
                }

                override fun onError(e: Throwable) {
                    // The message sent falls back to e.toString() when the exception has no
                    // message.
                    Alog.e(TAG, "checkLogin :---------- onFail json : ${e.message}")
                    // The failure is reported with -1000.
                    callback.fail(
                        ERROR_CODE,
                        e.message ?: e.toString()
                    )
                }
            })
    }
}
