/*
 * Takes account requests from the desktop app, gets OAuth codes from the OAuth SDK, and, for
 * server info, goes on to the app's API service. Each request entry point first gets an
 * AccountResponse through AccountProvider, either with getToken or with reqSignInAccountIpc. It
 * then flatMaps into private steps that reject a missing or logged-out account, request an OAuth
 * code on the main thread, and turn the outcome into a JSON string built by ResultBuilder. Server
 * info is cached in a static JSONObject tagged with the account's ssoid and mirrored into SpUtils,
 * so getServerInfo for the same ssoid can skip the network. init must run first, because it stores
 * the context and env provider that later calls read.
 */
package com.wx.desktop.third.account;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.m;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.sdk.OAuthSdk;
import com.heytap.msp.sdk.SdkAgent;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.api.account.DeskOauthRequest;
import com.wx.desktop.api.account.DeskOauthResponse;
import com.wx.desktop.api.account.IDeskOauthProvider;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.app.exception.ThirdSdkErr;
import com.wx.desktop.core.httpapi.model.ServerInfoParam;
import com.wx.desktop.core.ipc.ProviderCodeRange;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.GsonUtil2;
import com.wx.desktop.core.utils.MD5Util;
import com.wx.desktop.third.ErrorEventParams;

import common.core.log.util.LogUtil2;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 类说明：帐号对外路由，提供数据给外部使用
 */
@Route(path = "/third/account_provider", name = "帐号对外路由，提供数据给外部使用")
public class AccountProvider2 implements IDeskOauthProvider {
    private static final String TAG = "DeskOauth";

    /**
     * JSON key that every "unLogin" result sets to false.
     */
    public final String keyIsLogin = "isLogin";

    /**
     * Keys inside the cached server-info object: keyServerInfo holds the server response, and
     * keySsoid records which account the cache belongs to and is removed before a cache hit is
     * returned.
     */
    public final String keyServerInfo = "serverInfo", keySsoid = "ssoid";//用于本地存储内存
    /**
     * Shared by all instances. It is null until it is read back from SpUtils or filled by
     * fetchServerInfo, and it is reset to null by clearOauthResponse and by the logged-out path of
     * getServerInfoOrReturn.
     */
    private static JSONObject serverInfoCache;
    /**
     * Set by init and read by initSdk and every AccountProvider call, so it is null before init
     * runs.
     */
    private Context context;
    /**
     * Changed only by getOAuthCodeOrReturn and getServerInfoOrReturn, so it stays false until one
     * of those paths sees a logged-in account.
     */
    private boolean loggedIn;

    @Override
    public void init(Context context) {
        this.context = context;
        this.envConfigProvider = (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV)
                .navigation();
        int accountEnv = envConfigProvider.getEnvType();
        LogUtil2.info(TAG, "init  getAccountEnv : " + accountEnv);
        AccountProvider.initEnv(context, accountEnv);
    }

    @Override
    public void initSdk(boolean isRelease) {
        MspLog.setDebug(!isRelease);
        SdkAgent.init(context);
        OAuthSdk.init((Application) context.getApplicationContext());
    }

    /**
     * Set in init. getEnvName is used as the app id of every OAuth request, and getEnvType picks
     * the account environment.
     */
    private IEnvConfigProvider envConfigProvider;

    /**
     * 是否已登录
     */
    @Override
    public boolean isLoggedIn() {
        // Returns the flag left by the last code or server-info request; it does not query the
        // account service.
        return loggedIn;
    }

    @Override
    public Single<String> getUserProfile(boolean isShowDialog) {
        return getAccountObservable()
                .flatMap(s -> queryUserInfo(isShowDialog, s));
    }

    @Override
    public Single<String> requestServerInfo(String version, String referer) {
        LogUtil2.info(TAG, "reqServerInfo referer:" + referer);
        return getAccountWithToken(version).flatMap(tokenString
                -> loginAndReqServerInfo(referer, tokenString));
    }

    @Override
    public Single<String> getServerInfo(String version, String referer) {
        LogUtil2.info(TAG, "getServerInfo referer:" + referer);
        // 调用帐号接口获取状态进而完成下续操作
        return getAccountObservable().flatMap(tokenString
                -> getServerInfoFromCache(referer, tokenString));
    }

    @Override
    public Single<String> checkLogin(String referer) {
        LogUtil2.info(TAG, "checkLogin referer " + referer);
        // 调用帐号接口获取状态进而完成下续操作
        return getAccountObservable().flatMap(tokenString
                -> checkLoginOrReturn(referer, tokenString));
    }

    @Override
    public Single<String> loginAgain(String referer) {
        LogUtil2.info(TAG, "login oauthResponse = null 再次获取授权码");
        // 调用帐号接口获取状态进而完成下续操作
        return getAccountWithToken(UUID.randomUUID().toString()).flatMap(tokenString
                -> loginWithOAuthCode(referer, tokenString));
    }

    @Override
    public boolean clearOauthResponse() {
        LogUtil2.info(TAG, "clearOauthResponse oauthResponse = null ");
        AccountProvider.clearCache();
        setServerInfoCache(null);
        SpUtils.setServerInfo(null);
        return true;
    }

    // 登出帐号
    @Override
    public void logout(Context context) {
        // Only opens the account settings screen; it does not clear any cache itself.
        AccountProvider.openAccountSettings(context);
    }

    // 获取帐号
    @Override
    public Single<AccountResponse> getAccountWithToken(String token) {
        // The argument is passed on unchanged; callers here pass either a version string or a
        // random UUID.
        return AccountProvider.reqSignInAccountIpc(context, token);
    }

    @Override
    public Single<AccountResponse> getAccountObservable() {
        return AccountProvider.getToken(context);
    }

    /**
     * 帐号广播
     */
    @Override
    public BroadcastReceiver getLogoutReceiver(Context context) {
        return AccountLogoutReceiver.register(context);
    }

    /**
     * Static setter, so the write is seen by every instance.
     */
    private static void setServerInfoCache(JSONObject serverInfo) {
        AccountProvider2.serverInfoCache = serverInfo;
    }

    /**
     * Lookup order is memory cache, then the string persisted by SpUtils, then the network. A hit
     * requires a logged-in account, the same ssoid and a non-empty serverInfo. Example: cache
     * {..., serverInfo:{...}, ssoid:"A"} with account ssoid "A" returns
     * buildResult(1,"ok",true,copy) without ssoid. With ssoid "B" it falls through to
     * getServerInfoOrReturn.
     */
    private SingleSource getServerInfoFromCache(String referer, AccountResponse response) throws Exception {
        if (response != null && response.isLogin()) {
            try {
                if (serverInfoCache == null) {
                    // Despite its name, userId holds the persisted server-info JSON text. If
                    // parsing fails, the catch below treats it as a cache miss and serverInfoCache
                    // stays null.
                    String userId = SpUtils.getServerInfo();
                    if (!TextUtils.isEmpty(userId)) {
                        serverInfoCache = new JSONObject(userId);
                        LogUtil2.info(TAG, "getServerInfo return file serverInfo");
                    }
                }
                if (serverInfoCache != null && TextUtils.equals(serverInfoCache.optString(keySsoid), response.getSsoid())
                        && !TextUtils.isEmpty(serverInfoCache.optString(keyServerInfo))) {
                    LogUtil2.info(TAG, "getServerInfo return memory serverInfo");
                    // Works on a copy made through toString, so removing keySsoid does not strip
                    // it from the shared cache.
                    JSONObject result = new JSONObject(serverInfoCache.toString());
                    result.remove(keySsoid);
                    return Single.just(ResultBuilder.buildResult(1, "ok", true, result));
                }
            } catch (Throwable throwable) {
                // Any failure here is only logged, and control continues to the network request
                // below.
                LogUtil2.warn(TAG, "getServerInfo Exception:" + throwable.getMessage());
            }
        }
        return getServerInfoOrReturn(response, referer);
    }


    private SingleSource queryUserInfo(boolean isShowDialog, AccountResponse tokenString) throws Exception {
        // Only a null account is rejected; a logged-out account's token is still sent to the SDK.
        if (tokenString == null) {
            return Single.error(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
        } else {
            //2、根据token请求code
            String display = isShowDialog ? "popup" : "none";
            // Same request shape as getOAuthCode but with "profile" scope; startOAuthRequest
            // branches on that scope.
            DeskOauthRequest deskOauthRequest = new DeskOauthRequest(envConfigProvider.getEnvName(), "APP", "", "profile", display, "none");
            LogUtil2.info(TAG, "queryUserInfo deskOauthRequest : " + deskOauthRequest);
            // The profile scope can succeed without a code, in which case an empty string is
            // mapped instead.
            return requestOAuthCodeObservable(deskOauthRequest, tokenString.getToken()).map
                    (oAuthCodeResponse -> null == oAuthCodeResponse || null == oAuthCodeResponse.getCode() ?
                            "" : oAuthCodeResponse.getCode());
        }
    }


    private SingleSource loginAndReqServerInfo(String referer, AccountResponse tokenString) throws Exception {
        // Logged-out and null accounts both end in the same "no account" error.
        if (tokenString != null && tokenString.isLogin()) {
            return getServerInfoOrReturn(tokenString, referer);

        } else {
            LogUtil2.warn(TAG, "loginAndReqServerInfo no account");
            return Single.error(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
        }
    }

    private SingleSource loginWithOAuthCode(String referer, AccountResponse token) throws Exception {
        LogUtil2.info(TAG, "login getToken = " + token);
        // Passes the account on to the "openid" code request; logged-out or null accounts error
        // out.
        if (token != null && token.isLogin()) {
            return getOAuthCodeOrReturn(token, referer);
        } else {
            return Single.error(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
        }
    }

    private SingleSource checkLoginOrReturn(String referer, AccountResponse tokenString) throws Exception {
        if (tokenString == null) {
            return Single.error(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));

        } else {
            // A null account errors above; a logged-out one gets the unLogin result below and does
            // not reach the SDK.
            LogUtil2.info(TAG, "getOAuthCodeOrReturn isLogin ? " + tokenString.isLogin());
            //1、先查询状态
            if (!tokenString.isLogin()) {
                JSONObject unLoginResult = new JSONObject();
                try {
                    unLoginResult.put(keyIsLogin, false);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "IsLoginResult e0", e);
                }
                return Single.just(
                        ResultBuilder.buildResult(0, "unLogin", false, unLoginResult)
                );
            }
            //2、模拟正常的登录流程
            return getOAuthCodeOrReturn(tokenString, referer);
        }
    }

    private Single<DeskOauthResponse> requestOAuthCodeObservable(DeskOauthRequest deskOauthRequest, String token) {
        // Nothing runs until subscription; each subscriber starts its own SDK request, and the SDK
        // callback completes the emitter.
        return Single.create(
                (SingleEmitter<DeskOauthResponse> emitter) -> startOAuthRequest(deskOauthRequest, token, emitter));
    }

    public Single<DeskOauthResponse> getOAuthCode(boolean isShowDialog, String token) {
        //2、根据token请求code
        String display = isShowDialog ? "popup" : "none";//登录dialog
        // Always uses the "openid" scope, for which doRequestOAuthCode emits success only with a
        // non-empty code. Display is "popup" or "none".
        DeskOauthRequest deskOauthRequest = new DeskOauthRequest(envConfigProvider.getEnvName(), "APP", "", "openid", display, "none");
        LogUtil2.info(TAG, "getOAuthCode : " + deskOauthRequest);
        return requestOAuthCodeObservable(deskOauthRequest, token);
    }

    private String handleLoginResult(AccountResponse tokenString, String referer, DeskOauthResponse oAuthCodeResponse) throws Exception {
        // Three outcomes. A null response gives the unLogin result with code 0. An empty code
        // returns ThirdSdkErr's text as the success value rather than an error. Otherwise the
        // upper-case MD5 of the ssoid is stored as the user id and the login string is built.
        if (oAuthCodeResponse == null) {
            //没有登录，或者token解析不到
            JSONObject unLoginResult = new JSONObject();
            try {
                unLoginResult.put(keyIsLogin, false);
            } catch (Exception e) {
                LogUtil2.error(TAG, "IsLoginResult e0", e);
            }
            return ResultBuilder.buildResult(0, "unLogin", false, unLoginResult);
        } else {
            if (TextUtils.isEmpty(oAuthCodeResponse.getCode())) {
                return new ThirdSdkErr(oAuthCodeResponse.getErrorCode(),
                        oAuthCodeResponse.getErrorMsg()).toString();
            }
            // Stored before the login string is built, so the user id is saved even if building
            // that string fails.
            SpUtils.setUserId(MD5Util.md5Upper(tokenString.getSsoid()));
            //3、组装数据
            return  ResultBuilder.buildLoginString(oAuthCodeResponse.getCode(), referer);
        }
    }

    private Single<String> getOAuthCodeOrReturn(AccountResponse tokenString, String referer) {
        // Null or logged-out accounts error here and clear the loggedIn flag.
        if (tokenString == null || tokenString.isLogin() == false) {
            loggedIn = false;
            return Single.error(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
        } else {
            // Set before the code request, so loggedIn is true even if that request later fails.
            loggedIn = true;
            LogUtil2.info(TAG, "getOAuthCodeOrReturn isLogin ? " + tokenString.isLogin());
            //1、先查询状态
            if (!tokenString.isLogin()) {
                JSONObject unLoginResult = new JSONObject();
                try {
                    unLoginResult.put(keyIsLogin, false);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "IsLoginResult e0", e);
                }
                return Single.just(
                        ResultBuilder.buildResult(0, "unLogin", false, unLoginResult)
                );
            }
            //2、模拟正常的登录流程
            return getOAuthCode(false, tokenString.getToken())
                    .map(oAuthCodeResponse
                            -> handleLoginResult(tokenString, referer, oAuthCodeResponse));
        }
    }

    private SingleSource<String> getServerInfoOrReturn(AccountResponse token, String referer) {
        // A logged-out account also wipes the memory and persisted server info, so a later cache
        // lookup cannot return data stored for an earlier account.
        if (token == null || token.isLogin() == false) {
            LogUtil2.warn(TAG, "getServerInfoOrReturn no account");
            loggedIn = false;
            setServerInfoCache(null);
            SpUtils.setServerInfo(null);
            return Single.error(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
        } else {
            // Set before the code is requested, whatever that request returns.
            loggedIn = true;
            LogUtil2.info(TAG, "getServerInfoOrReturn");
            //1、获取code
            return getOAuthCode(false, token.getToken()).flatMap(
                    oAuthCodeResponse
                            -> getServerInfoFromAuth(token, referer, oAuthCodeResponse));
        }
    }

    private SingleSource getServerInfoFromAuth(AccountResponse token, String referer, DeskOauthResponse oAuthCodeResponse) throws Exception {
        return getServerInfoInner(oAuthCodeResponse, token, referer);
    }

    private Single<String> getServerInfoInner(DeskOauthResponse oAuthCodeResponse, AccountResponse token, String referer) {
        // A missing code is not an error: it yields a success string with code 0, success false
        // and no data key.
        if (oAuthCodeResponse != null && !TextUtils.isEmpty(oAuthCodeResponse.getCode())) {
            LogUtil2.info(TAG, "getServerInfoInner referer:" + referer);
            //2、根据code请求服务器信息接口---begin
            return Single.create(emitter -> fetchServerInfo(oAuthCodeResponse, referer, token, emitter));
        } else {
            LogUtil2.warn(TAG, "getServerInfoInner: code is null");
            return Single.just(ResultBuilder.buildResult(0, "authCode request fail", false, null));
        }
    }

    private void fetchServerInfo(DeskOauthResponse oAuthCodeResponse, String referer, AccountResponse token, SingleEmitter emitter) throws Exception {
        // isDevelopEnv is the negation of isDebugMode; it stays false when the env provider cannot
        // be found.
        boolean isDevelopEnv = false;
        IEnvConfigProvider listener = (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV).navigation();
        if (listener != null) {
            isDevelopEnv = !listener.isDebugMode();
        }
        // 1 when the diff provider is found and reports enabled, otherwise 0.
        int isDiffProvide = 0;
        IDiffProvider provider = (IDiffProvider) ARouter.getInstance().build("/diff/api").navigation();
        if (provider != null) {
            if (provider.isDiffEnabled()) {
                isDiffProvide = 1;
            } else {
                isDiffProvide = 0;
            }
        }
        ServerInfoParam serverInfoParam = new ServerInfoParam(oAuthCodeResponse.getCode(), isDevelopEnv,
                isDiffProvide, referer);
        // Built before the request so every outcome below can emit it. buildJson also persists it
        // to SpUtils user info, here with an empty referer.
        JSONObject data = ResultBuilder.buildJson(oAuthCodeResponse.getCode(), "");
        //2、根据code请求服务器信息接口
        ContextUtil.getApp().getApiService().requestServerInfo(serverInfoParam)
                .v(io.reactivex.j0.a_2.b())
                .p(io.reactivex.d0.b.a_2.a())
                .subscribe(new SingleObserver<m>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(m serverInfoResponse) {
                        if (serverInfoResponse == null) {
                            LogUtil2.warn(TAG, "getServerInfoInner: serverInfoResponse is null");
                            // Login fields only, without serverInfo; the failure is reported to
                            // tracking, not to the caller.
                            emitter.onSuccess(ResultBuilder.buildResult(1, "ok", true, data));
                            TrackHelper.getInstance().trackCommonTech(ErrorEventParams.serverInfoRequestErrorParams(GsonUtil2.toJsonOrNull(serverInfoParam),
                                    "", "serverInfoResponse == null"));
                        } else {
                            try {
                                // The server response is converted through its string form into a
                                // JSONObject stored under keyServerInfo.
                                data.put(keyServerInfo, new JSONObject(serverInfoResponse.toString()));
                                // data itself becomes the cache, and ssoid is added to that same
                                // object, so the freshly emitted result also carries ssoid, unlike
                                // a cache hit.
                                serverInfoCache = data;
                                serverInfoCache.put(keySsoid, token.getSsoid());
                                SpUtils.setUserId(MD5Util.md5Upper(token.getSsoid()));
                                SpUtils.setServerInfo(serverInfoCache.toString());
                                LogUtil2.info(TAG, "getServerInfoInner save local serverInfo");
                            } catch (Exception e) {
                                LogUtil2.warn(TAG, "getServerInfoInner Exception :" + e);
                                TrackHelper.getInstance().trackCommonTech(ErrorEventParams.serverInfoRequestErrorParams(GsonUtil2.toJsonOrNull(serverInfoParam),
                                        "Exception", serverInfoResponse +e.getMessage()));
                            } finally {
                                // Emits whatever data holds at this point, even if an exception
                                // stopped part-way through filling or persisting it.
                                emitter.onSuccess(ResultBuilder.buildResult(1, "ok", true, data));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error still resolves as success with the login-only data; the
                        // error goes to the log and to tracking.
                        emitter.onSuccess(ResultBuilder.buildResult(1, "ok", true, data));
                        LogUtil2.warn(TAG, "getServerInfoInner onError:" + e.getMessage());
                        TrackHelper.getInstance().trackCommonTech(ErrorEventParams.serverInfoRequestErrorParams(GsonUtil2.toJsonOrNull(serverInfoParam),
                                "Exception", e.getMessage()));
                    }
                });
    }

    private void startOAuthRequest(DeskOauthRequest deskOauthRequest, String token, SingleEmitter<DeskOauthResponse> emitter) throws Exception {
        // The app id comes from the env name rather than from the request object, and the scope
        // doubles as the request tag.
        OAuthRequest request = new OAuthRequest();
        request.setAppId(envConfigProvider.getEnvName());
        request.setAppType(deskOauthRequest.getAppType());
        request.setRequestTag(deskOauthRequest.getScope());
        request.setScope(deskOauthRequest.getScope());
        request.setDisplay(deskOauthRequest.getDisplay());
        request.setPrompt(deskOauthRequest.getPrompt());
        request.setToken(token);
        try {
            // The SDK call is posted to the main-thread executor; if posting throws, the error is
            // only logged.
            ThreadPools.getMainThreadExecutor().execute(() -> runOAuthRequest(deskOauthRequest, emitter, request));
        } catch (Exception e) {
            LogUtil2.error(TAG, "requestOauthCode error", e);
        }
    }

    private void runOAuthRequest(DeskOauthRequest deskOauthRequest, SingleEmitter<DeskOauthResponse> emitter, OAuthRequest request) {
        doRequestOAuthCode(deskOauthRequest, emitter, request);
    }

    private void doRequestOAuthCode(DeskOauthRequest deskOauthRequest, SingleEmitter<DeskOauthResponse>
            emitter, OAuthRequest request) {
        // Maps the SDK callback to the emitter. A null response errors with 90002, a non-zero code
        // errors with that code, "openid" needs a non-empty code, and "profile" succeeds for any
        // non-null response. A scope other than these two emits nothing.
        OAuthSdk.requestOauthCode(request, response -> {
            if (null == response) {
                emitter.onError(new ThirdSdkErr(90002, "response = null"));
                TrackHelper.getInstance().trackCommonTech(ErrorEventParams.oauthRequestErrorParams(GsonUtil2.toJsonOrNull(request), "", "response = null"));
                return;
            }
            LogUtil2.info(TAG, "oAuthRequestDisplayNone 授权返回 response ：" + response);
            int errorCode = response.getCode();
            if (0 != errorCode) {
                emitter.onError(new ThirdSdkErr(errorCode, "error 1" + response.getMessage()));
                TrackHelper.getInstance().trackCommonTech(ErrorEventParams.oauthRequestErrorParams(GsonUtil2.toJsonOrNull(request), String.valueOf(errorCode), response.getMessage()));
                return;
            }
            DeskOauthResponse oAuthCodeResponse = new DeskOauthResponse();
            try {
                if (TextUtils.equals(deskOauthRequest.getScope(), "openid")) {
                    // Reached only when errorCode is 0, so the stored error code is always 0 here.
                    oAuthCodeResponse.setErrorCode(errorCode);
                    OAuthCodeResponse rsp = response.getResponse();
                    if (null != rsp && !TextUtils.isEmpty(rsp.getCode())) {
                        LogUtil2.info(TAG, "requestOauthCode 获取登录授权码");
                        String code = rsp.getCode();
                        oAuthCodeResponse.setSuccess(true);//表示返回成功
                        oAuthCodeResponse.setCode(code);
                        emitter.onSuccess(oAuthCodeResponse);
                    } else {
                        LogUtil2.warn(TAG, "oAuthCodeResponse is null or code is null" + response);
                        emitter.onError(new ThirdSdkErr(90002,
                                "error login fail " + errorCode + response.getMessage()));
                        TrackHelper.getInstance().trackCommonTech(ErrorEventParams.oauthRequestErrorParams(GsonUtil2.toJsonOrNull(request), String.valueOf(errorCode),
                                GsonUtil2.toJsonOrNull(rsp)));
                    }
                } else if (TextUtils.equals(deskOauthRequest.getScope(), "profile")) {
                    oAuthCodeResponse.setErrorCode(errorCode);
                    OAuthCodeResponse rsp = response.getResponse();
                    try {
                        if (null != rsp) {
                            // The profile bean is serialised to JSON so that code and redirect_uri
                            // can be read by key; absent or null keys leave those fields unset.
                            String resultJson = JsonUtil.beanToJson(rsp);
                            LogUtil2.warn(TAG, "getProfileInfo 获取用户信息信息");
                            JSONObject result = new JSONObject(resultJson);
                            if (!result.isNull("code")) {
                                oAuthCodeResponse.setCode(result.getString("code"));
                            }
                            if (!result.isNull("redirect_uri")) {
                                oAuthCodeResponse.setRedirectUri(result.getString("redirect_uri"));
                            }
                            // Runs after the redirect_uri read, so the decision URI replaces any
                            // value read from redirect_uri.
                            oAuthCodeResponse.setRedirectUri(rsp.getDecisionUri());
                            oAuthCodeResponse.setProcessSessionId(rsp.getProcessSessionId());
                            oAuthCodeResponse.setSuccess(true);//表示返回成功
                            emitter.onSuccess(oAuthCodeResponse);
                        } else {
                            emitter.onError(new ThirdSdkErr(90002,
                                    "error profile fail " + errorCode + response.getMessage()));
                            TrackHelper.getInstance().trackCommonTech(ErrorEventParams.oauthRequestErrorParams(GsonUtil2.toJsonOrNull(request), String.valueOf(errorCode),
                                    "oAuthCodeResponse is null"));
                        }

                    } catch (JSONException e) {
                        // A JSON failure while reading the profile becomes a 90002 error that
                        // carries the SDK message and the parse message.
                        emitter.onError(new ThirdSdkErr(90002, "exception "
                                + errorCode + response.getMessage() + e.getMessage()));
                        TrackHelper.getInstance().trackCommonTech(ErrorEventParams.oauthRequestErrorParams(GsonUtil2.toJsonOrNull(request), "exception",
                                errorCode + response.getMessage() + e.getMessage()));
                    }
                }
            } catch (Exception e) {
                // Failures caught here are logged and tracked; this block does not signal the
                // emitter.
                LogUtil2.error(TAG, "requestOauthCode error", e);
                TrackHelper.getInstance().trackCommonTech(ErrorEventParams.oauthRequestErrorParams(GsonUtil2.toJsonOrNull(request), "exception",
                        errorCode + response.getMessage() + e.getMessage()));
            }
        });
    }
}
