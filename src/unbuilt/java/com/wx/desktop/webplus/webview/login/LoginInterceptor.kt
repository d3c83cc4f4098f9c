/*
 * Drives an account request from a web page. c looks up a service for the page's productId under
 * "vip" and "getToken" and observes the data it returns, with the activity as lifecycle owner. For
 * each value, onLoginResult either calls jumpToLogin or fails the call through e. jumpToLogin
 * sends an asynchronous account request and passes the outcome to the same callback: a success
 * string is wrapped in a JSON object under accountResponse, and any error is mapped to code -1000.
 * c returns true on every path, so the result always arrives through the callback.
 */
package com.wx.desktop.webplus.webview.login

import android.content.Context
import com.heytap.webpro.j.a_2
import com.heytap.webpro.jsapi.c_2
import com.heytap.webpro.jsapi.e
import com.heytap.webpro.jsapi.h
import com.heytap.webpro.jsbridge.toast.m
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.core.utils.ContextUtil
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import common.core.log.util.LogUtil2

/**
 * 跳转登录页拦截器，登录成功回调
 */

class LoginInterceptor : m() {

    override fun c(
        fragment: e, apiArguments: h, callback: c_2
    ): Boolean {
        val accountService = com.heytap.webpro.jsbridge.c_2.c()
                .d(fragment.productId, "vip", "getToken")
        if (accountService is com.heytap.webpro.jsbridge.d.c.h) {
            // 获取 token，并监听结果
            val data = accountService.k(fragment.activity)
            // The observer is tied to the activity's lifecycle. A null LiveData fails the call.
            if (data != null) {
                data.observe(fragment.activity) { t ->
                    onLoginResult(fragment, this, callback, t)
                }
                return true
            }
        }
        // No user entity, or the looked-up service is not of the expected type: the call fails.
        e(callback)
        return true
    }


    fun jumpToLogin(context: Context?, callback: c_2) {
        LogUtil2.info(TAG, "jump2LoginPage")
        // A null context returns without calling the callback, so the caller gets no result at
        // all.
        if (context == null) {
            return
        }
        ContextUtil.getApp().getAccountService()
                .requestAsync(5, -5, UserSession.lastMessage)
                .v(io.reactivex.j0.a_2.b())
                .p(io.reactivex.d0.b.a_2.a())
                .a(object : SingleObserver<String> {
                    override fun onSubscribe(d: Disposable) {
                        // do nothing
                    }

                    // The response string is not parsed; it is passed on as the value of
                    // accountResponse.
                    override fun onSuccess(response: String) {
                        LogUtil2.info(TAG, "jump2LoginPage success ,json为：$response")
                        val resultJson = JSONObject()
                        resultJson.put("accountResponse", response)
                        callback.a(resultJson)
                    }

                    override fun onError(e: Throwable) {
                        LogUtil2.warn(TAG, "checkLogin :---------- onFail json : ${e.message}")
                        // An error with a null message is reported with its string form instead.
                        callback.b(-1000, e.message ?: e.toString())
                    }

                })
    }

    companion object {
        private const val TAG = "UwsShowLoginInterceptorImpl"

        private fun onLoginResult(
            fragment: e, proxy: LoginInterceptor, callback: c_2, result: a_2
        ) {
            // The call goes on only when result.a is true, result.b is non-null and the fragment
            // still has an activity; in any other case it fails through e.
            if (result.a && result.b != null && fragment.activity != null) {
                proxy.jumpToLogin(fragment.activity, callback)
            } else {
                proxy.e(callback)
            }
        }
    }
}
