/*
 * Supplies a guest account that needs no real sign-in, identified by a random 20-character code
 * kept in per-process SharedPreferences. init must run first, because it creates the preferences
 * that loadAuthCode dereferences; loadAuthCode then loads or generates the code into openId once.
 * getAuthCodeJson and getAccountAndLogin both build a login result from that code, and the latter
 * also sends it to the server login call, reporting success from its error path as well. Profile
 * and account queries return fixed guest values, while unsupported calls fail with
 * UnsupportedOperationException.
 */
package com.wx.desktop.third.account

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.misadex.androidutils.ProcessUtil
import com.misadex.modulecomponent.InitialTiming
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.JsonObject
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.account.AccountResponse
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.common.login.OauthResultBuilder
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.httpapi.model.LoginRequest
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.ipc.api.AccountApiActor
import com.wx.desktop.core.util.ContextUtil
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import org.json.JSONObject

private const val TAG = "AUTH:GuestAccountProvider"

/**
 * Preference key for the guest code; the same string object is also the monitor that loadAuthCode
 * synchronizes on.
 */
private const val OPEN_ID = "auth_code"

internal class GuestAccountProvider : AccountProvider {
    /**
     * Null until loadAuthCode runs; afterwards it is used as the token, and in getSignInAccount
     * also as the ssoid.
     */
    private var openId: String? = null
    /**
     * Null until init runs; loadAuthCode uses it with !!, so any call that loads the code before
     * init throws NullPointerException.
     */
    private var pref : SharedPreferences? = null
    private var isLogin: Boolean = true

    /**
     * Loads the code if needed, builds the login result JSON from it and the referer, caches it
     * through SpUtils and returns it at once; userCachedAccount is not consulted.
     */
    override fun getAuthCodeJson(referer: String, userCachedAccount: Boolean): Single<String> {
        loadAuthCode()
        val loginResultJson = OauthResultBuilder.createLoginResultJson(openId,referer)
        SpUtils.setUserinfo(loginResultJson)
        return Single.just(loginResultJson)
    }

    /**
     * Returns a fixed guest profile whatever params contains.
     */
    override fun getProfile(params: Bundle): Single<UserInfoResponse?> {
        val response = UserInfoResponse()
        response.apply {
            code = 1
            msg = ""
            accountID = 1
            avatar = ""
            nickName = "Guest"
        }
        return Single.just(response)
    }

    /**
     * The outer null check skips the lock once the code is loaded; only the first callers pay for
     * the preference read.
     */
    private fun loadAuthCode() {
        if (openId == null) {
            synchronized(OPEN_ID) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "loadAuthCode: ${ProcessUtil.getProcessName()}"
                )
                // A thread that waited on the lock rereads the preference here, and apply updates
                // the in-memory value immediately, so it gets the code the first thread stored
                // rather than making a new one.
                openId = pref!!.getString(OPEN_ID, null)
                if (openId == null) {
                    // Keeps the first 20 characters of a UUID string such as
                    // xxxxxxxx-xxxx-xxxx-xxxx-..., that is three groups, their hyphens and one
                    // more character.
                    openId = UUID.randomUUID().toString().substring(0, 20)
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "doInitOnMainProcessOnCreate: create random authcode"
                    )
                    pref!!.edit().putString(OPEN_ID, openId).apply()
                }
            }
        }
    }

    /**
     * loadAuthCode leaves openId non-null once init has run, which the !! below relies on.
     */
    override fun getAccountAndLogin(referrer: String): Single<String> {
        loadAuthCode()
        return loginWithMspCode(this.openId!!, referrer)
    }

    /**
     * This call and the deprecated one below always fail, so callers must handle the error.
     */
    override fun getProfileAuthCode(showPopup: Boolean): Single<String> {
        return Single.error(UnsupportedOperationException("no support api."))
    }

    @Deprecated("")
    override fun getAccountWithCacheAndLogin(referrer: String): Single<String> {
        return Single.error(UnsupportedOperationException("no support api."))
    }

    /**
     * Single.create defers the work, so each subscription sends a new login request; userLogin
     * runs on the io scheduler and its result is handled on the main thread.
     */
    private fun loginWithMspCode(authCode: String, referer: String): Single<String> {
        ModuleSharedComponents.logger.i(
            TAG, "loginWithMspCode referer:" + referer
        )
        return Single.create<String> { emitter ->
            val loginRequest = LoginRequest(
                authCode, true, 0, referer
            )
            // Built before the request so that both the success and the error branch cache and
            // return the same base JSON.
            val jsonObject = OauthResultBuilder.buildJson(authCode, "")
            ContextUtil.getApp().apiService.userLogin(loginRequest)
                .subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object : SingleObserver<JsonObject> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(serverInfoResponse: JsonObject) {
                        try {
                            // The server response is copied into the cached JSON under serverInfo
                            // before the success result is emitted.
                            jsonObject.put(
                                "serverInfo", JSONObject(serverInfoResponse.toString())
                            )
                            SpUtils.setUserinfo(jsonObject.toString())
                            emitter.onSuccess(
                                OauthResultBuilder.baseJSONObject(1, "ok", true, jsonObject)
                            )
                            ModuleSharedComponents.logger.i(
                                TAG, "loginWithMspCode serverInfoResponse=$serverInfoResponse"
                            )
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(
                                TAG, "onSuccess: ", e
                            )
                        }
                    }

                    // A failed login still emits the same ok result, only without serverInfo, so
                    // callers of getAccountAndLogin do not see the failure.
                    override fun onError(throwable: Throwable) {
                        SpUtils.setUserinfo(jsonObject.toString())
                        emitter.onSuccess(
                            OauthResultBuilder.baseJSONObject(1, "ok", true, jsonObject)
                        )
                        ModuleSharedComponents.logger.e(
                            TAG, "loginWithMspCode onError:" + throwable.message
                        )
                    }
                })
        }
    }

    /**
     * Both the sync and the async IPC entry points reject every action.
     */
    override fun getIpcApiActor(): AccountApiActor {
        return object : AccountApiActor {
            override fun handle(action: Int, jsonData: String?): String {
                throw UnsupportedOperationException("no ipc sync api")
            }

            override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
                return Single.error(UnsupportedOperationException("no ipc async api"))
            }
        }
    }

    /**
     * Only logs; openId and the stored code are kept, so the next login reuses them.
     */
    override fun clearAccountCache() {
        ModuleSharedComponents.logger.i(TAG, "clearOauthResponse")
    }

    override fun logout() = Completable.complete()

    override fun gotoSettingsPage() {
        ModuleSharedComponents.logger.w(TAG, "gotoSettingsPage: Not yet implemented")
    }

    /**
     * Always reports signed in; ssoid and token are null if no code has been loaded yet.
     */
    override fun getSignInAccount(): Single<AccountResponse> {
        return Single.just(
            AccountResponse(
                isLogin = true,
                deviceId = null,
                ssoid = openId,
                token = openId,
                accountName = null, country = null, classifyByAge = null, resultCode = null
            )
        )
    }

    override fun registerLogoutReceiver(context: Context) {
    }

    override fun unregisterLogoutReceiver() {
    }

    override fun refreshToken() = Completable.complete()

    /**
     * Unlike getSignInAccount, leaves ssoid null and uses a fixed placeholder account name.
     */
    override fun reqSignInAccountWithCache(): Maybe<AccountResponse> {
        return Maybe.just(
            AccountResponse(
                isLogin = true,
                deviceId = null, ssoid = null,
                country = null, classifyByAge = null,
                accountName = "empty_account_name",
                token = openId,
                resultCode = null
            )
        )
    }

    override fun getSignInAccountMaybe(): Maybe<AccountResponse> {
        return getSignInAccount().toMaybe()
    }

    /**
     * The preference file name starts with the process name, so each process keeps its own guest
     * code; the code is then loaded eagerly.
     */
    override fun init(context: Context) {
        pref = ModuleSharedComponents.appContext.getSharedPreferences(
            ProcessUtil.getProcessName() + "_guest_auth_provider", Context.MODE_PRIVATE
        )
        loadAuthCode()
    }

    override fun getInitialTiming(): InitialTiming {
        return InitialTiming.OnAppCreateAsync
    }

    override fun doInitOnMainProcessOnCreate(isDebug: Boolean) {}

    override fun getChannelId(): Int {
        return -99
    }

    override fun getProviderName(): String {
        return "GUEST"
    }
}
