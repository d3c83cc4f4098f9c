/*
 * Declares the account calls other modules reach through ARouter: SDK setup, login state and
 * re-login, profile and server info queries, account lookup by token, logout and a logout
 * broadcast receiver. Each Single-returning call delivers one value or one error to its
 * subscriber.
 */
package com.wx.desktop.api.account;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Single;

/**
 * The account (OAuth) service at route "/third/account_provider", as its implementation
 * third/account/AccountProvider2 offers it.
 */
public interface IDeskOauthProvider extends IProvider {
    void initSdk(boolean isRelease);

    boolean isLoggedIn();

    Single<String> getUserProfile(boolean isShowDialog);

    Single<String> requestServerInfo(String version, String referer);

    Single<String> getServerInfo(String version, String referer);

    Single<String> checkLogin(String referer);

    Single<String> loginAgain(String referer);

    boolean clearOauthResponse();

    void logout(Context context);

    Single<AccountResponse> getAccountWithToken(String token);

    Single<AccountResponse> getAccountObservable();

    BroadcastReceiver getLogoutReceiver(Context context);
}
