/*
 * Forwards account requests that arrive over IPC as integer action codes to the app's
 * AccountProvider, but only when that provider reports the name "OPLUS". The two synchronous
 * actions (open settings, clear cache) block on that provider check and reply with a fixed JSON
 * string. The asynchronous actions build an Rx chain that first resolves the provider through
 * getOplusAccountProviderApi, then calls the matching provider method and wraps its result in an
 * ApiResult carrying the caller's requestId. Unknown action codes fail: the synchronous path
 * throws, and the async paths emit an error instead.
 */
package com.wx.desktop.third.account.ipc

import android.content.Context

import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.ipc.api.AccountApiActor
import com.wx.desktop.core.ipc.api.BaseActor

import io.reactivex.Maybe
import io.reactivex.Single

private const val TAG = "AUTH.OplusAccountApi"

class OplusAccountApiActor(val app: IApp, val context: Context) : BaseActor(), AccountApiActor {
    /**
     * Resolved on first use rather than at construction, and the same instance then serves every
     * later call.
     */
    private val accountProvider by lazy { AccountProvider.get() }

    override fun handleAction(action: Int, param: String): String {
        return when (action) {
            AccountApiActor.ACTION_GOTO_SETTINGS_PAGE -> ipcGotoOplusAccountSettingsPage()
            AccountApiActor.ACTION_CLEAR_ACCOUNT_CACHE -> ipcOplusClearOauthCode()
            else -> throw UnsupportedOperationException("unknown action =$action")
        }
    }

    override fun handleAsyncMaybe(
        requestId: String,
        action: Int,
        jsonData: String?
    ): Maybe<ApiResult> {
        return when (action) {
            // sign-in account, cached result allowed
            AccountApiActor.ACTION_GET_SIGN_IN_ACCOUNT_WITH_CACHE -> {
                ipcGetSignInAccountWithCache(requestId)
            }

            else -> return Maybe.error(UnsupportedOperationException("unknown action =$action, requestId=$requestId"))
        }
    }

    override fun handleAsync(
        requestId: String,
        action: Int,
        jsonData: String?
    ): Single<ApiResult> {
        return when (action) {
            // auth code using the cached account
            AccountApiActor.ACTION_GET_OAUTH_CODE_WITCH_CACHE -> {
                // A null payload is passed on as an empty string; true selects the cached-account
                // variant, while the ACTION_GET_OAUTH_CODE branch passes false.
                ipcGetAuthCode(requestId, jsonData ?: "", true)
            }

            // auth code via a new login
            AccountApiActor.ACTION_GET_OAUTH_CODE -> {
                ipcGetAuthCode(requestId, jsonData ?: "", false)
            }

            AccountApiActor.ACTION_GET_ACCOUNT_WITH_CACHE_AND_LOGIN -> {
                ipcGetAccountWithCacheAndLogin(requestId, jsonData ?: "")
            }

            AccountApiActor.ACTION_GET_ACCOUNT_AND_LOGIN -> {
                ipcGetAccountAndLogin(requestId, jsonData ?: "")
            }

            AccountApiActor.ACTION_GET_SIGN_IN_ACCOUNT -> {
                ipcGetSignInAccount(requestId)
            }

            // profile auth code, popup allowed
            AccountApiActor.ACTION_GET_PROFILE_AUTHCODE -> {
                ipcGetMspProfileAuthCode(requestId)
            }

            // profile auth code without popup
            AccountApiActor.ACTION_GET_PROFILE_AUTHCODE_NO_POPUP -> {
                ipcGetMspProfileAuthCode(requestId, false)
            }

            else -> return Single.error(UnsupportedOperationException("unknown action =$action, requestId=$requestId"))
        }
    }

    private fun ipcGotoOplusAccountSettingsPage(
    ): String {
        // blockingGet throws the IllegalStateException from the provider check synchronously; it
        // and any provider failure are only logged, and the caller gets the same {"code":0} reply
        // either way.
        return try {
            getOplusAccountProviderApi().blockingGet().gotoSettingsPage()
            "{\"code\":0}"
        } catch (e: Exception) {
            Alog.e("AUTH.OplusAccountApi", "ipcGotoOplusAccountSettingsPage: ", e)
            "{\"code\":0}"
        }
    }

    private fun ipcOplusClearOauthCode(
    ): String {
        // Unlike the settings-page path, the exception is rethrown after logging, so the IPC
        // caller sees the failure.
        return try {
            getOplusAccountProviderApi().blockingGet().clearAccountCache()
            "{\"code\":0}"
        } catch (e: Exception) {
            Alog.e("AUTH.OplusAccountApi", "ipcOplusClearOauthCode: ", e)
            throw e
        }
    }

    private fun ipcGetAuthCode(
        requestId: String,
        jsonData: String,
        userCachedAccount: Boolean
    ): Single<ApiResult> {
        // The provider method runs only if the OPLUS check emits a provider; otherwise that error
        // flows straight through and map never builds an ApiResult.
        val result = getOplusAccountProviderApi().flatMap { provider ->
            provider.getAuthCodeJson(jsonData, userCachedAccount)
        }
        return result.map { authCodeMsg ->
            ApiResult(requestId, authCodeMsg)
        }
    }

    private fun ipcGetAccountWithCacheAndLogin(
        requestId: String,
        jsonData: String
    ): Single<ApiResult> {
        val result = getOplusAccountProviderApi().flatMap { provider ->
            provider.getAccountWithCacheAndLogin(jsonData)
        }
        return result.map { accountMsg ->
            ApiResult(requestId, accountMsg)
        }
    }

    private fun ipcGetAccountAndLogin(
        requestId: String,
        jsonData: String
    ): Single<ApiResult> {
        val result = getOplusAccountProviderApi().flatMap { provider ->
            provider.getAccountAndLogin(jsonData)
        }
        return result.map { accountMsg ->
            ApiResult(requestId, accountMsg)
        }
    }

    private fun ipcGetSignInAccount(requestId: String): Single<ApiResult> {
        val result = getOplusAccountProviderApi().flatMap { provider ->
            provider.getSignInAccount()
        }
        return result.map {
            // The account object is serialized with Gson, whereas the auth-code and account-login
            // methods wrap the provider's strings unchanged.
            ApiResult(requestId, GsonUtil.toJson(it))
        }
    }

    /**
     * showPopup defaults to true for ACTION_GET_PROFILE_AUTHCODE; the NO_POPUP action passes false
     * explicitly.
     */
    private fun ipcGetMspProfileAuthCode(
        reqId: String, showPopup: Boolean = true
    ): Single<ApiResult> {
        val result = getOplusAccountProviderApi().flatMap { provider ->
            provider.getProfileAuthCode(showPopup)
        }
        return result.map {
            ApiResult(reqId, it)
        }
    }


    private fun ipcGetSignInAccountWithCache(
        requestId: String
    ): Maybe<ApiResult> {
        // flatMapMaybe turns the provider check into a Maybe, so if reqSignInAccountWithCache
        // completes empty, no ApiResult is emitted and the caller receives an empty completion.
        val result = getOplusAccountProviderApi().flatMapMaybe { provider ->
            provider.reqSignInAccountWithCache()
        }
        return result.map {
            ApiResult(requestId, GsonUtil.toJson(it))
        }
    }

    // Only the OPLUS account provider may be called across processes through this actor.
    private fun getOplusAccountProviderApi(): Single<AccountProvider> {
        // The name is read on every request rather than cached. A mismatch becomes an error inside
        // the returned Single instead of a thrown exception, so async callers receive it as an
        // onError signal.
        return if (accountProvider.getProviderName() == "OPLUS") {
            Single.just(accountProvider)
        } else {
            Single.error(IllegalStateException("错误：当前配置的账号不是oplus账号模块。请查看配置AccountProvider接口的实现类。此类仅为oplus账号提供跨进程调用功能。"))
        }
    }
}
