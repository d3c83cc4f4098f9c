/*
 * Acts as an IPC actor that turns numbered account actions into calls on an auth provider found
 * through ARouter. handleAsync maps each action code to a method that gets the provider as a
 * Single, calls it, and wraps the reply in an ApiResult that carries the request id. An unknown
 * code yields an UnsupportedOperationException error. invokeAction is the synchronous path and
 * handles only the clear-auth-code action.
 */
package com.wx.support.appapi

import android.content.Context
import android.util.Log
import com.wx.desktop.api.account.IDeskOauthProvider
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.ipc.api.BaseActor
import com.wx.desktop.core.ipc.api.IpcApi
import com.wx.desktop.core.utils.ContextUtil
import com.misadex.androidutils.GsonUtil
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import io.reactivex.Single

class AccountApi(private val app: AppProvider, val context: Context) : BaseActor(), IpcApi {
    /**
     * Cached after the first successful lookup; while it stays null, each call repeats the ARouter
     * lookup.
     */
    private var deskOauthProvider: IDeskOauthProvider? = null
    /**
     * A cached provider is wrapped in Single.just. Otherwise ARouter is asked again and its result
     * is stored, and a null result becomes an IllegalStateException error. So every action fails
     * that way until an auth module is registered.
     */
    private fun getDeskOauthProviderApi(): Single<IDeskOauthProvider> {
        return if (deskOauthProvider == null) {
            deskOauthProvider = ARouter.getInstance().navigation(IDeskOauthProvider::class.java)
            deskOauthProvider?.let {
                Single.just(it)
            } ?: kotlin.run {
               Single.error(IllegalStateException("no auth module provided."))
            }
        } else {
            deskOauthProvider!!.let {
                Single.just(it)
            }
        }

    }

    /**
     * For example, action -2 goes to ipcOplusSetOauthTrue, which calls setOauth(true) and wraps
     * the emitted value as ApiResult(requestId, value). Action 7 is the only positive code
     * accepted here.
     */
    override fun handleAsync(requestId: String, action: Int, paramsStr: String?): Single<ApiResult> {
        return when (action) {
            -2 -> {
                ipcOplusSetOauthTrue(requestId)
            }
            -3 -> {
                ipcOplusSetOauthFalse(requestId)
            }
            -1 -> {
                ipcOplusCallRequest(requestId)
            }
            -4 -> {
                ipcOplusCallPairS(requestId, paramsStr)
            }
            -5 -> {
                ipcOplusGetAccountInfo(requestId)
            }
            -6 -> {
                ipcOplusGetAccountResponse(requestId);
            }
            -7 -> {
                ipcOplusCallPair(requestId, paramsStr)
            }
            -8 -> {
                ipcOplusCallTriple(requestId, paramsStr)
            }
            7 -> {
                ipcOplusToSettings(requestId)
            }
            else -> {
                Single.error(
                    UnsupportedOperationException(
                        "unknown action =$action, requestId=$requestId"
                    )
                )
            }
        }
    }

    private fun ipcOplusSetOauthFalse(requestId: String): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.setOauth(false)
            }.map {
                ApiResult(requestId, it);
            }
    }

    private fun ipcOplusSetOauthTrue(requestId: String): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.setOauth(true)
            }.map {
                ApiResult(requestId, it);
            }
    }

    private fun ipcOplusToSettings(requestId: String): Single<ApiResult> {
        // blockingGet runs the lookup and toSettings on the caller's thread. Any exception,
        // including a missing provider, is only logged, so the result is always an ApiResult with
        // an empty string.
        try {
            this.getDeskOauthProviderApi().blockingGet().toSettings(ContextUtil.getContext());
        } catch (e: Exception) {
            LogUtil2.e(TAG, "ipcOplusToSettings: ", e);
        }
        return Single.just(ApiResult(requestId, ""))
    }

    private fun ipcOplusCallTriple(requestId: String, paramsStr: String?): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.callTriple(requestId, paramsStr)
            }.map {
                ApiResult(requestId, it)
            }
    }

    private fun ipcOplusCallPair(requestId: String, paramsStr: String?): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.callPair(requestId, paramsStr)
            }.map {
                ApiResult(requestId, it)
            }
    }

    private fun ipcOplusGetAccountResponse(requestId: String): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.getAccountResponse()
            }.map {
                // The account response object is serialized to JSON here, while the pair, triple
                // and request calls pass their replies through unchanged.
                ApiResult(requestId, GsonUtil.toJson(it))
            }
    }

    private fun ipcOplusGetAccountInfo(requestId: String): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.getAccountInfo(requestId)
            }.map {
                ApiResult(requestId, GsonUtil.toJson(it))
            }
    }

    private fun ipcOplusCallPairS(requestId: String, paramsStr: String?): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                // Unlike callPair and callTriple, callPairS receives only paramsStr and not the
                // request id.
                it.callPairS(paramsStr)
            }.map {
                ApiResult(requestId, it)
            }
    }

    /**
     * Blocks while the provider is looked up, and returns the same code-0 JSON even when clearing
     * failed and the error was only logged.
     */
    private fun ipcOplusClearOauthCode(): String {
        try {
            this.getDeskOauthProviderApi().blockingGet().clearOauthCode()
        } catch (e: Exception) {
            LogUtil2.e(TAG, "ipcOplusClearOauthCode: ", e)
        }
        return "{\"code\":0}"
    }

    private fun ipcOplusCallRequest(requestId: String): Single<ApiResult> {
        return this.getDeskOauthProviderApi()
            .flatMap {
                it.callRequest(requestId)
            }.map {
                ApiResult(requestId, it)
            }
    }

    override fun invokeAction(action: Int, paramsStr: String?): String? {
        Log.d(TAG, "handleAction: no action supported")
        // Only action 6 returns a value; any other code throws at once instead of producing an
        // error result.
        when (action) {
            6 -> {
                return ipcOplusClearOauthCode()
            }
            else -> {
                throw UnsupportedOperationException("unknown action =$action")
            }
        }
    }

    companion object {
        private val TAG: String = "AccountApi"
    }

}
