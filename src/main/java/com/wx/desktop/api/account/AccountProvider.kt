/*
 * Declares the account module contract, which get() looks up through ARouter by its route path. It
 * covers logout, login, auth codes, the signed-in account, the profile, logout receivers, token
 * refresh and clearing the account cache. Most operations return RxJava Completable, Single or
 * Maybe values. The companion constants name server result keys and provider names.
 */
@file:JvmName("AccountProviderKt")

package com.wx.desktop.api.account

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.misadex.modulecomponent.AppModule
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.ipc.api.AccountApiActor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.NoSuchElementException

const val TAG_AUTH_PREFIX = "AUTH"

interface AccountProvider : AppModule {
    companion object {
        const val SERVER_SSOID = "ssoid"
        const val SERVER_AUTH_RESULT = "serverInfo"
        const val PROVIDER_NAME_OPLUS = "OPLUS"
        const val PROVIDER_NAME_GUEST = "GUEST"
        const val PROVIDER_NAME_OVERSEA_ACCOUNTS = "OVERSEA_ACCOUNTS"

        @JvmStatic
        fun get() = ARouter.getInstance().build("/third/account_provider").navigation() as AccountProvider
    }

    /**
     * 登出
     */
    fun logout(): Completable

    fun getAccountAndLogin(referrer: String): Single<String>


    @Deprecated("弃用", ReplaceWith("getAccountAndLogin"))
    fun getAccountWithCacheAndLogin(referrer: String): Single<String>

    /**
     * @param userCachedAccount 是否使用缓存的账号
     */
    fun getAuthCodeJson(referer: String, userCachedAccount: Boolean): Single<String>

    @Deprecated("仅oppo account module 可用", ReplaceWith("getProfile"))
    fun getProfileAuthCode(showPopup: Boolean): Single<String>

    fun getProviderName(): String
    fun getChannelId(): Int

    fun getIpcApiActor(): AccountApiActor

    /**
     * Declared to throw NoSuchElementException; the Maybe variant below instead lets callers
     * handle a missing account as an empty completion.
     */
    @Throws(NoSuchElementException::class)
    fun getSignInAccount(): Single<AccountResponse>

    fun getSignInAccountMaybe(): Maybe<AccountResponse>
    fun reqSignInAccountWithCache(): Maybe<AccountResponse>

    fun getProfile(params: Bundle): Single<UserInfoResponse?>
    fun registerLogoutReceiver(context: Context)
    fun unregisterLogoutReceiver()

    /**
     * Completes without a value, so callers learn only whether the refresh succeeded or failed.
     */
    fun refreshToken(): Completable
    fun clearAccountCache()
    /**
     * 在App启动时调用
     */
    fun doInitOnMainProcessOnCreate(isDebug: Boolean)

    fun gotoSettingsPage()
}
