/*
 * Provides the app's account layer on top of the MSP OAuth SDK. It finds the signed-in account,
 * asks the SDK for an "openid" or "profile" authorization code, and for openid either stores the
 * code or uses it to log in to the app's server, keeping the server reply in a static JSONObject
 * and in SpUtils. Public entry points check whether they run in the main process, and elsewhere
 * forward the call over IPC to the account actor with a numeric code. In the main process the
 * chain runs from getSignInAccount or reqSignInAccountWithCache through requestOpenidOauthCode,
 * oAuthRequestDisplayNone and wrapMspSdkRequestOauthCode to getOAuthCodeAndSave or
 * loginWithMspCode. init has to run before the others, because they read the context and
 * mIEnvConfigProvider that it sets.
 */
package com.wx.desktop.third.account;

import static com.misadex.modulecomponent.ModuleSharedComponents.logger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.misadex.androidutils.GsonUtil;
import com.misadex.androidutils.MD5Utils;
import com.misadex.androidutils.ProcessUtil;
import com.misadex.modulecomponent.InitialTiming;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.sdk.OAuthSdk;
import com.heytap.msp.sdk.SdkAgent;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.api.account.DeskOauthRequest;
import com.wx.desktop.api.account.DeskOauthResponse;
import com.wx.desktop.common.login.OauthResultBuilder;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.common.util.UserAppInfoUtil;
import com.wx.desktop.core.app.exception.ThirdSdkErr;
import com.wx.desktop.core.httpapi.model.LoginRequest;
import com.wx.desktop.core.httpapi.request.UserInfoReq;
import com.wx.desktop.core.httpapi.response.UserInfoResponse;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AccountApiActor;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.third.account.ipc.OplusAccountApiActor;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class OplusAccountProvider implements AccountProvider {
    private static final String TAG = "AUTH:OplusAccount";
    public final String IS_LOGIN = "isLogin";
    /**
     * Last login state found by getAuthCodeJson and requestMspOauthCodeAndLogin when they check
     * the account.
     */
    private boolean isLogin;
    private Context context;
    private IEnvConfigProvider mIEnvConfigProvider;
    /**
     * Stays null until registerLogoutReceiver runs, and createAndRegister returns null for a null
     * context, so unregisterLogoutReceiver has to allow for null.
     */
    private OppoLogoutReceiver logoutReceiver;
    /**
     * 服务端返回的各种信息
     */
    private static JSONObject mServerAuthInfo;

    /**
     * Changes only the in-memory copy; callers that clear it also clear SpUtils themselves.
     */
    private static void setServerInfo(JSONObject info) {
        mServerAuthInfo = info;
    }

    @Override
    public InitialTiming getInitialTiming() {
        return InitialTiming.OnAppCreateAsync;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        mIEnvConfigProvider = IEnvConfigProvider.Companion.get();

        int currentAccountEnv = mIEnvConfigProvider.getAccountEnv();
        logger.i(TAG, "init  getAccountEnv : " + currentAccountEnv);
        // The account environment from the env config decides how MspAccountWrapper is set up.
        MspAccountWrapper.init(context, currentAccountEnv);
    }

    @Override
    public void doInitOnMainProcessOnCreate(boolean isReleaseEnv) {

        // SDK debug logging is on only outside the release environment.
        MspLog.setDebug(!isReleaseEnv);
        SdkAgent.init(context);
        // OAuthSdk.init needs an Application, so the application context is cast to one.
        OAuthSdk.init((Application) context.getApplicationContext());
    }

    @Override
    public void registerLogoutReceiver(Context context) {
        logoutReceiver = OppoLogoutReceiver.createAndRegister(context);
    }

    @Override
    public void unregisterLogoutReceiver() {
        if (logoutReceiver == null) {
            return;
        }
        // unregisterReceiver throws for a receiver that is not registered, so the flag is checked
        // and any exception is ignored so teardown can go on.
        try {
            if (logoutReceiver.registered) {
                context.unregisterReceiver(logoutReceiver);
            }
        } catch (Exception ignore) {
        }
        // Cleared, so a second call returns early.
        logoutReceiver = null;
    }

    @Override
    public int getChannelId() {
        // getProfile puts this channel id, read through AccountProvider.get(), into its
        // UserInfoReq.
        return 0;
    }

    @Override
    public String getProviderName() {
        return "OPLUS";
    }

    @NonNull
    @Override
    public AccountApiActor getIpcApiActor() {
        // Builds a new actor on each call.
        return new OplusAccountApiActor(ContextUtil.getApp(), ContextUtil.getContext());
    }

    // FIXME:需要实现登出
    @Override
    public Completable logout() {
        logger.w(TAG, "logout: not implemented");
        return Completable.complete();
    }

    @SuppressLint("CheckResult")
    @Override
    public Single<String> getAuthCodeJson(String request, boolean isForce) {
        // Outside the main process the request string goes over IPC, with code -1 when isForce is
        // set and -4 otherwise.
        if (!ProcessUtil.isMainProcessByName()) {
            logger.d(TAG, "getOpenidLoginRequestJson: sub process, use cache=" + isForce);
            int done = isForce ? -1 : -4;
            return ContextUtil.getApp().getIpcClient().requestSingle(IpcActors.ACTOR_ID_ACCOUNT_API, done, request);
        }

        logger.i(TAG, "getOpenidLoginRequestJson use cache=" + isForce + ",referer " + request);
        // With isForce the cached account Maybe is used, and toSingle turns an empty Maybe into a
        // NoSuchElementException error. Without isForce a fresh sign-in is always requested.
        return (isForce ? reqSignInAccountWithCache().toSingle() : getSignInAccount())
                .flatMap(accountResponse -> {
                    logger.i(TAG, "getOpenidLoginRequestJson isLogin ? " + accountResponse.isLogin());
                    if (!accountResponse.isLogin()) {
                        isLogin = false;
                        return Single.error(new ThirdSdkErr(-1, "msg: no account, isLogin=false"));
                    }
                    isLogin = true;
                    return getOAuthCodeAndSave(accountResponse, request);
                });
    }

    // mast run in main process
    private Single<String> getOAuthCodeAndSave(AccountResponse account, String request) {
        // Repeats the login check because the method can also be called without the flatMap guard.
        if (account == null || !account.isLogin()) {
            return Single.error(new ThirdSdkErr(-1, "msg: no account"));
        }

        logger.i(TAG, "getOAuthCode requestMspOauthCode ");
        // Passing false gives prompt "none", so no login page is shown.
        return requestOpenidOauthCode(false, account.getToken())
                .map(mspCode -> {
                    // Only the MD5 of the account id is stored. The built login JSON is saved as
                    // userinfo and also returned.
                    SpUtils.setThirdAccountId(MD5Utils.getMd5(account.getThirdAccountId()));
                    String json = OauthResultBuilder.createLoginResultJson(mspCode, request);
                    SpUtils.setUserinfo(json);
                    return json;
                });
    }

    /**
     * 获取openid的MSP账号登录授权码，并且在后台登录DIY后台。
     */
    @Override
    public Single<String> getAccountAndLogin(String request) {
        // Sub process: forwarded with code -8 and subscribed on the io scheduler.
        if (!ProcessUtil.isMainProcessByName()) {
            logger.i(TAG, "requestOauthCodeAndLogin sub process referer:" + request);
            return ContextUtil.getApp().getIpcClient().requestSingle(
                    IpcActors.ACTOR_ID_ACCOUNT_API, -8, request
            ).subscribeOn(Schedulers.io());
        }
        logger.i(TAG, "requestOauthCodeAndLogin main referer:" + request);
        // Always asks for a fresh sign-in, never the cached account.
        return getSignInAccount().flatMap(accountResponse -> {
            if (!accountResponse.isLogin()) {
                logger.e(TAG, "loginAndReqServerInfo no account");
                return Single.error(new ThirdSdkErr(-1, "msg: no account"));
            }

            logger.i(TAG, "getAccountAndLogin: account ok.");
            return requestMspOauthCodeAndLogin(accountResponse, request);
        });
    }

    @NotNull
    private SingleSource<String> requestMspOauthCodeAndLogin(AccountResponse response, String request) {
        // getAccountAndLogin has already checked this, but getAccountWithCacheAndLogin passes
        // signed-out accounts through. In that case the stale server info is dropped here, in
        // memory and in SpUtils.
        if (!response.isLogin()) {
            logger.w(TAG, "requestMspOauthCodeAndLogin no account");
            isLogin = false;
            setServerInfo(null);
            SpUtils.setServerInfo(null);
            return Single.error(new ThirdSdkErr(-1, "msg: no account"));
        }

        isLogin = true;
        logger.i(TAG, "requestMspOauthCodeAndLogin");
        // Gets the openid code first, then logs in to the server with it.
        return this.requestOpenidOauthCode(false, response.getToken())
                .flatMap(mspCode -> loginWithMspCode(mspCode, response, request));
    }

    /**
     * 获取openid的MSP账号登录授权码，并且在后台登录DIY后台。有请求服务端快路径。
     */
    @Override
    @Deprecated
    public Single<String> getAccountWithCacheAndLogin(String request) {

        // Sub process: forwarded with code -7.
        if (!ProcessUtil.isMainProcessByName()) {
            logger.i(TAG, "getAccountWithCacheAndLogin sub process referer:" + request);
            return ContextUtil.getApp().getIpcClient().requestSingle(
                    IpcActors.ACTOR_ID_ACCOUNT_API, -7, request
            );
        }

        logger.i(TAG, "getAccountWithCacheAndLogin main process referer:" + request);
        // If there is no cached account the Maybe is empty, and flatMapSingle then fails with
        // NoSuchElementException.
        return reqSignInAccountWithCache()
                .flatMapSingle(accountResponse -> {
                    if (accountResponse.isLogin()) {
                        logger.i(TAG, "getCachedOrRequestSignedInAccount: FOUND cached account.");
                        try {
                            // The fast path reuses stored server info only when it belongs to the
                            // same account and has a serverInfo part.
                            loadServerAuthInfo();
                            if (isCachedServerAuthInfoValid(accountResponse)) {
                                logger.i(TAG, "getCachedOrRequestSignedInAccount return cached auth info.");

                                // A copy made through toString, so removing "ssoid" leaves the
                                // cached object unchanged.
                                JSONObject serverAuthInfoWithoutSSOID = new JSONObject(mServerAuthInfo.toString());
                                serverAuthInfoWithoutSSOID.remove("ssoid");
                                String successJSON = OauthResultBuilder.baseJSONObject(
                                        1, "ok", true, serverAuthInfoWithoutSSOID
                                );

                                return Single.just(successJSON);
                            } else {
                                logger.d(TAG, "getAccountWithCacheAndLogin: cache INVALID.");
                            }
                        } catch (Throwable e) {
                            // Any failure here, such as malformed stored JSON, falls through to
                            // the full login instead of failing.
                            logger.e(TAG, "getCachedOrRequestSignedInAccount Exception:" + e.getMessage());
                        }
                    }

                    logger.i(TAG, "getCachedOrRequestSignedInAccount: NO valid account.");
                    // Reached for an invalid cache, an exception or a signed-out account.
                    return requestMspOauthCodeAndLogin(accountResponse, request);
                });
    }

    private void loadServerAuthInfo() throws JSONException {
        // A value already in memory wins; SpUtils is read only when memory is null.
        if (mServerAuthInfo != null) {
            return;
        }

        String localServerInfo = SpUtils.getServerInfo();
        // An empty stored string leaves the field null, and malformed JSON throws JSONException to
        // the caller.
        if (!TextUtils.isEmpty(localServerInfo)) {
            mServerAuthInfo = new JSONObject(localServerInfo);
            logger.i(TAG, "getServerInfo return file serverInfo");
        }
    }

    private boolean isCachedServerAuthInfoValid(AccountResponse accountResponse) {
        // optString gives "" for a missing key. Example: stored ssoid "123" with account id "123"
        // and a non-empty serverInfo gives true; after switching to account "456" it gives false
        // and a new login is done.
        return mServerAuthInfo != null &&
                TextUtils.equals(mServerAuthInfo.optString("ssoid"), accountResponse.getThirdAccountId()) &&
                !TextUtils.isEmpty(mServerAuthInfo.optString("serverInfo"));
    }

    /**
     * 登入服务器，获取服务端登录预加载信息。
     */
    @SuppressLint("CheckResult")
    private Single<String> loginWithMspCode(@NonNull String mspCode,
                                            @NonNull AccountResponse account,
                                            String request) {

        logger.i(TAG, "loginWithMspCode referer:" + request);
        return Single.create(emitter -> {
            // isDebug is true outside release, and isPlugin is 1 only when plugin mode is running
            // in a theme.
            boolean isDebug = !mIEnvConfigProvider.isEnvRelease();
            int isPlugin = 0;
            if (IDiffProvider.Companion.get().isPluginModeRunningInTheme()) {
                isPlugin = 1;
            }

            LoginRequest loginRequest = new LoginRequest(mspCode, isDebug, isPlugin, request, "");
            // Built before the request so that all three outcomes can return it.
            JSONObject mspJson = OauthResultBuilder.buildJson(mspCode, "");

            // The server call runs on io and its result is delivered on the main thread, where it
            // completes the outer emitter.
            ContextUtil.getApp().getHttpApi().userLogin(loginRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<JsonObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // do nothing.
                        }

                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // A null body still counts as success, returning only the code JSON
                            // and leaving the cache untouched.
                            if (jsonObject == null) {
                                logger.e(TAG, "loginWithMspCode: serverInfoResponse is null");
                                emitter.onSuccess(
                                        OauthResultBuilder.baseJSONObject(1, "ok", true, mspJson)
                                );
                                return;
                            }

                            try {
                                // The server body is nested under "serverInfo".
                                mspJson.put("serverInfo", new JSONObject(jsonObject.toString()));

                                // mServerAuthInfo and mspJson are the same object from here on, so
                                // the "ssoid" put next also appears in the returned and saved
                                // JSON.
                                mServerAuthInfo = mspJson;
                                mServerAuthInfo.put("ssoid", account.getThirdAccountId());

                                SpUtils.setThirdAccountId(MD5Utils.getMd5(account.getThirdAccountId()));
                                SpUtils.setServerInfo(mServerAuthInfo.toString());
                                SpUtils.setUserinfo(mspJson.toString());
                                logger.i(TAG, "loginWithMspCode save local serverInfo");
                            } catch (Exception e) {
                                logger.e(TAG, "loginWithMspCode Exception :" + e);
                            } finally {
                                // Emits success in finally, even after a failure partway through.
                                emitter.onSuccess(
                                        OauthResultBuilder.baseJSONObject(1, "ok", true, mspJson)
                                );
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A server failure does not fail the Single; the code-only JSON is
                            // saved as userinfo and returned, and the server info cache is left as
                            // it was.
                            SpUtils.setUserinfo(mspJson.toString());
                            emitter.onSuccess(
                                    OauthResultBuilder.baseJSONObject(1, "ok", true, mspJson)
                            );
                            logger.e(TAG, "loginWithMspCode onError:" + e.getMessage());
                        }
                    });
        });
    }

    /**
     * 拉起MSP授权获取OPENID的授权码
     */
    private Single<String> requestOpenidOauthCode(boolean openLoginPage, String token) {
        // "popup" lets the SDK show a login page, while "none" asks without one. Callers here pass
        // false.
        String prompt = openLoginPage ? "popup" : "none";
        DeskOauthRequest req = new DeskOauthRequest(mIEnvConfigProvider.getMspId(), "APP", "", "openid", prompt, "none");
        logger.i(TAG, "requestOpenidOauthCode : " + req);
        // Only the auth code is kept from the response.
        return oAuthRequestDisplayNone(req, token).map(DeskOauthResponse::getAuthCode);
    }


    /**
     * 获取用户信息(profile)的授权码
     */
    @Override
    public Single<String> getProfileAuthCode(boolean openLoginPage) {

        // Sub process: forwarded with code -2 when showing a popup and -3 otherwise, with no
        // payload.
        if (!ProcessUtil.isMainProcessByName()) {
            logger.i(TAG, "requestProfileAuthCode: sub process showPopup=" + openLoginPage);
            int done = openLoginPage ? -2 : -3;
            return ContextUtil.getApp().getIpcClient().requestSingle(IpcActors.ACTOR_ID_ACCOUNT_API, done, null);
        }

        logger.d(TAG, "requestProfileAuthCode sub process showPopup = " + openLoginPage);
        // Uses the cached account; if there is none, the Maybe is empty and flatMapSingle fails
        // with NoSuchElementException.
        return reqSignInAccountWithCache().flatMapSingle(account -> {

            String prompt = openLoginPage ? "popup" : "none";
            DeskOauthRequest req = new DeskOauthRequest(mIEnvConfigProvider.getMspId(), "APP", "",
                    "profile", prompt, "none");
            logger.i(TAG, "requestProfileAuthCode request : " + req);
            // The profile response also carries redirect and decision URIs, but only the auth code
            // is passed on.
            return oAuthRequestDisplayNone(req, account.getToken()).map(DeskOauthResponse::getAuthCode);
        });
    }

    // 公共的OAuthSdk请求

    private Single<DeskOauthResponse> oAuthRequestDisplayNone(DeskOauthRequest request, String token) {
        // Only "openid" and "profile" reach the SDK; any other scope fails at once.
        if (!"openid".equals(request.getScope()) && !"profile".equals(request.getScope())) {
            return Single.error(new InvalidParameterException("requestOauthCode invalid scope: " + request.getScope()));
        }
        OAuthRequest mspSdkRequest = createRequest(request, token);
        // Subscribing on the main thread makes the SDK request start there.
        return Single.<DeskOauthResponse>create(emitter -> wrapMspSdkRequestOauthCode(mspSdkRequest, emitter))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private void wrapMspSdkRequestOauthCode(OAuthRequest mspSdkRequest,
                                            SingleEmitter<DeskOauthResponse> emitter) {
        // Outcomes: a null response fails with 602, a non-zero code fails with that code, and a
        // missing body or empty code fails with 602. Otherwise the response is filled in and
        // emitted.
        OAuthSdk.requestOauthCode(mspSdkRequest, response -> {
            if (response == null) {
                emitter.onError(new ThirdSdkErr(602, "OAuthSdk requestOauthCode response = null"));
                return;
            }

            String responseJson = GsonUtil.toJson(response, "null");
            logger.i(TAG, "OAuthSdk requestOauthCode scope=" + mspSdkRequest.getScope() + ", code ：" + response.getCode());
            if (response.getCode() != 0) {
                emitter.onError(new ThirdSdkErr(response.getCode(), "OAuthSdk requestOauthCode response:" + responseJson));
                return;
            }

            OAuthCodeResponse body = response.getResponse();
            if (body == null || TextUtils.isEmpty(body.getCode())) {
                String msg = "OAuthSdk requestOauthCode invalid response, null or empty code: " + responseJson;
                logger.e(TAG, msg);
                emitter.onError(new ThirdSdkErr(602, msg));
                return;
            }

            DeskOauthResponse mspResponse = new DeskOauthResponse();
            mspResponse.setLogin(true);
            mspResponse.setCode(response.getCode());
            mspResponse.setAuthCode(body.getCode());

            // openid emits only the code, while profile also copies the redirect URI, decision URI
            // and session id.
            if ("openid".equals(mspSdkRequest.getScope())) {
                logger.i(TAG, "OAuthSdk requestOauthCode  获取登录授权码 ok");
                // openid的登录授权码
                emitter.onSuccess(mspResponse);
            } else if ("profile".equals(mspSdkRequest.getScope())) {
                logger.i(TAG, "OAuthSdk requestOauthCode  获取用户信息 ok");
                // 用户个人信息
                mspResponse.setRedirectUri(body.getRedirectUri());
                mspResponse.setDecisionUri(body.getDecisionUri());
                mspResponse.setProcessSessionId(body.getProcessSessionId());
                emitter.onSuccess(mspResponse);
            } else {
                // 不可能
                // unknown scope.
                emitter.onError(new IllegalStateException("unknown scope."));
            }
        });
    }

    private OAuthRequest createRequest(DeskOauthRequest req, String token) {
        OAuthRequest mspRequest = new OAuthRequest();
        // The app id comes from the env config, not from req.
        mspRequest.setAppId(mIEnvConfigProvider.getMspId());
        mspRequest.setAppType(req.getAppType());
        // The request tag is set to the scope as well.
        mspRequest.setRequestTag(req.getScope());
        mspRequest.setScope(req.getScope());
        mspRequest.setDisplay(req.getAuthShowType());
        mspRequest.setPrompt(req.getPrompt());
        mspRequest.setToken(token);
        return mspRequest;

    }

    @Override
    public void clearAccountCache() {

        logger.i(TAG, "clearOauthResponse oauthResponse = null ");
        // Clears the wrapper's account and the server info in memory and in SpUtils; the stored
        // userinfo and third account id are not touched here.
        MspAccountWrapper.clearAccount();
        setServerInfo(null);
        SpUtils.setServerInfo(null);
    }

    @Override
    public void gotoSettingsPage() {
        if (ProcessUtil.isMainProcessByName()) {
            logger.i(TAG, "gotoSettingsPage: main process");
            MspAccountWrapper.goToSetting(context);
        } else {
            logger.i(TAG, "gotoSettingsPage: sub process");
            // Sub process: fire-and-forget IPC with code 7.
            ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_ACCOUNT_API, 7, "");
        }
    }

    @Override
    public Single<AccountResponse> getSignInAccount() {

        if (ProcessUtil.isMainProcessByName()) {
            logger.i(TAG, "requestSignInAccount: main process");
            return MspAccountWrapper.wrapReqSignInAccount(context);
        }

        logger.i(TAG, "requestSignInAccount: sub process");
        return ContextUtil.getApp()
                .getIpcClient()
                .requestSingle(
                        IpcActors.ACTOR_ID_ACCOUNT_API,
                        -5,
                        null
                ).map(accountJson -> {
                    return GsonUtil.fromJsonWithType(accountJson, AccountResponse.class);
                });
    }

    @Override
    public Completable refreshToken() {
        // Triggers a sign-in and discards the account; only its errors reach the caller.
        return getSignInAccount().ignoreElement();
    }

    @Override
    public Maybe<AccountResponse> reqSignInAccountWithCache() {
        if (ProcessUtil.isMainProcessByName()) {
            logger.i(TAG, "reqSignInAccountWithCache: main process");
            return MspAccountWrapper.getSignInAccountWithCacheMaybe(context);
        }

        logger.i(TAG, "reqSignInAccountWithCache: sub process");
        return ContextUtil.getApp()
                .getIpcClient()
                .requestMaybe(IpcActors.ACTOR_ID_ACCOUNT_API, -6, "")
                .map(accountJson -> GsonUtil.fromJsonWithType(accountJson, AccountResponse.class));
    }

    @Override
    public Maybe<AccountResponse> getSignInAccountMaybe() {
        logger.i(TAG, "getSignInAccountMaybe");
        // Has no process check and always calls the wrapper directly.
        return MspAccountWrapper.reqSignInAccountMaybe(context);
    }

    @Override
    public Single<UserInfoResponse> getProfile(Bundle params) {
        // The "showPopup" key decides whether a login page may open; it defaults to false.
        boolean openLoginPage = params.getBoolean("showPopup", false);
        return getProfileAuthCode(openLoginPage).flatMap(authCode -> {
            IEnvConfigProvider environment = IEnvConfigProvider.Companion.get();
            // Combines the zm account id, the channel id, the profile auth code and a debug flag
            // that is true outside release.
            UserInfoReq userInfoReq = new UserInfoReq(UserAppInfoUtil.getZmAccountID(), AccountProvider.get().getChannelId(),
                    authCode, !environment.isEnvRelease());
            String json = new Gson().toJson(userInfoReq);
            // Sent to the HTTP actor with code -2; the JSON reply is parsed into a
            // UserInfoResponse.
            return ContextUtil.getApp().getIpcClient()
                    .requestSingle(IpcActors.ACTOR_ID_HTTP_API, -2, json)
                    .map(result -> {
                        return new Gson().fromJson(result, UserInfoResponse.class);
                    });
        });
    }

}
