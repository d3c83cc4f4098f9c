/*
 * Connects the generic SDK agent pipeline to the account library's AccountAgent calls. Requests
 * are first turned into BizRequest objects by method name in getBizRequest. They then either go
 * remote through the superclass, or run locally in the private executeLocal. Most local data
 * queries first pass an auth step and only then read account data, and every result goes back
 * through BaseSdkAgent.notifyInnerCallback. A static hook, registered by each constructor, watches
 * successful token responses and refreshes the cached ssoid at most once per throttle window.
 * initAccountOperation sets up the account library and a broadcast receiver once per process, and
 * local logout relies on that receiver.
 */
package com.heytap.msp.sdk.agent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.account.AccountReSignInListener;
import com.heytap.msp.account.AccountState;
import com.heytap.msp.account.AccountTokenListener;
import com.heytap.msp.account.ReSignInListener;
import com.heytap.msp.account.SignInAccountCallback;
import com.heytap.msp.account.SignInInfoListener;
import com.heytap.msp.account.SignInListener;
import com.heytap.msp.account.TokenListener;
import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.account.receiver.AccountAction;
import com.heytap.msp.account.receiver.AccountReceiver;
import com.heytap.msp.auth.AuthSuccessListener;
import com.heytap.msp.auth.base.BizAuthRequest;
import com.heytap.msp.auth.base.BizAuthResponse;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.AuthCallbackWrapper;
import com.heytap.msp.sdk.base.AbsSdkAgent;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.HookCallback;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import msp.request.util.BizRequestFactory;

/**
 * Agent for account methods; the method name string picks the branch in every switch below, so a
 * new method needs a case in getBizRequest and in executeLocal or executeRemote.
 */
public class AccountSdkAgent extends AbsSdkAgent {
    private static final String TAG = "AccountSdkAgent";
    /**
     * Context used for account calls; both constructors fall back to the BaseSdkAgent context when
     * given null, but setContext can still store null.
     */
    private Context mContext;
    /**
     * Wall-clock time in milliseconds of the last ssoid refresh; it starts at 0, so the first
     * successful token callback always passes the throttle check.
     */
    public static long LAST_GET_TIME;
    /**
     * Throttle window for ssoid refreshes, in milliseconds (10 * 1000 = 10 seconds), compared
     * against the difference of currentTimeMillis readings.
     */
    public static int MIN_GET_TIME = 10*1000;
    /**
     * Shared hook that sees every BizResponse; it reacts only to the three token-producing methods
     * and ignores everything else.
     */
    private static HookCallback<BizResponse> myInternalCallback = new HookCallback<BizResponse>() {
        @Override
        public void callback(Request request, BizResponse response) {
            // Requests without a BizRequest carry no method name, so they are skipped rather than
            // risking a null dereference.
            if(request.getBizRequest()!=null){
                try {
                    String method =  request.getBizRequest().getMethodName();
                    if("reqToken".equals(method) || "accountReqToken".equals(method) || "getToken".equals(method)) {
                        if (response.getCode() == 0) {
                            MspLog.d(TAG, "hk REQ_TOKEN callback suc");
                            // Math.abs keeps the check working if the clock moved backwards; for
                            // example, LAST_GET_TIME 5000 and now 12000 gives 7000, which is not
                            // above 10000, so no refresh is scheduled.
                            long interval = Math.abs(System.currentTimeMillis() - LAST_GET_TIME);
                            if (interval > MIN_GET_TIME) {
                                    // The account entity lookup runs on a background worker, not
                                    // on the callback's thread.
                                    BackgroundExecutor.getWorkExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String id = "";
                                                AccountEntity accountEntity = AccountSdk.getAccountEntity();
                                                if(accountEntity!=null){
                                                    id = accountEntity.ssoid;
                                                    // Caches the ssoid on the shared BaseSdkAgent so
                                                    // later requests can use it.
                                                    BaseSdkAgent.getInstance().setSsoId(id);
                                                } else {
                                                    id = "";
                                                }
                                                MspLog.d(TAG, "hk REQ_TOKEN id="+id);
                                            } catch(Exception exp) {
                                                MspLog.w(TAG, "hk REQ_TOKEN Error");
                                            }
                                            // The timestamp is written after the lookup, outside
                                            // the try, so a failed lookup still starts a new
                                            // 10-second window.
                                            LAST_GET_TIME = System.currentTimeMillis();
                                        }
                                    });
                            }
                        } else {
                            MspLog.d(TAG, "hk REQ_TOKEN callback fail, " + response.getMessage());
                        }
                    }
                }catch (Exception exp){
                    MspLog.w(TAG, exp);
                }
            }
        }
    };


    /**
     * Default constructor; uses the BaseSdkAgent's context.
     */
    public AccountSdkAgent() {
        this(BaseSdkAgent.getInstance().getContext());
    }

    /**
     * Each construction registers the same static hook instance with BaseSdkAgent.
     */
    public AccountSdkAgent(Context context){
        mContext = context == null ? BaseSdkAgent.getInstance().getContext() : context;
        BaseSdkAgent.getInstance().putHookCallbackCache(myInternalCallback);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public <T extends Response> void executeLocal(Request req, String method, Class<T> clazz) {
        executeLocal(method, req);
    }

    @Override
    public <T extends Response> void executeRemote(Request request, Class<T> clazz) {
        boolean needInterpret = true;
        String method = request.getBizRequest().getMethodName();
        switch (method) {
            case "reqLogout":
                // When isInstallAppCustom reports true for mContext, needInterpret stays true and
                // the logout is done through the superclass remote path.
                if (BaseSdkAgent.getInstance().isInstallAppCustom(mContext)) {
                    break; // 跳转到 原来APP APK 中进行 登出
                }
                // Otherwise the logout is done here by broadcast, and the remote call is skipped.
                needInterpret = false;
                Intent intent = new Intent("com.heytap.msp.usercenter.account_logout");
                // setContext may have cleared mContext, so it is refilled before sendBroadcast,
                // which would otherwise throw.
                if (mContext == null) {
                    mContext = BaseSdkAgent.getInstance().getContext();
                }
                mContext.sendBroadcast(intent);
                // Success is reported right after the broadcast is sent, without waiting for any
                // receiver to act on it.
                Response response = new Response();
                response.setCode(0);
                response.setMessage("account logout success");
                response.setData(String.valueOf(true));
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                MspLog.d(TAG, "APP APK not exist");
                break;
        }
        if (needInterpret) {
            super.executeRemote(request, clazz);
        }
    }

    @Override
    public int getAppMinCode() {
        return 1050000;
    }

    @Override
    public String getBizNo() {
        return "";
    }

    @Override
    public String getOriginAppPackage() {
        if (TextUtils.isEmpty(originAppPackageName)) {
            String packageNameNewUserCenter = UCAccountXor8Provider.getPackageNameNewUserCenterXor8();
            if (DeviceUtils.isSupport(mContext, packageNameNewUserCenter)) {
                originAppPackageName = packageNameNewUserCenter;
            }
            String pkgnameUcHt = UCCommonXor8Provider.getPkgnameUcHtXor8();
            if (DeviceUtils.isSupport(mContext, pkgnameUcHt)) {
                originAppPackageName = pkgnameUcHt;
            }
            String normalStr = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
            if (DeviceUtils.isSupport(mContext, normalStr)) {
                originAppPackageName = normalStr;
            }
            String ucPackageName = UCCommonXor8Provider.getUCPackageName();
            if (DeviceUtils.isSupport(mContext, ucPackageName)) {
                originAppPackageName = ucPackageName;
            }
        }
        MspLog.d(TAG, "origin app package:" + originAppPackageName);
        return originAppPackageName;
    }

    @Override
    public String getSdkVersion() {
        return "1.10.1.7";
    }

    @Override
    public int getSdkVersionCode() {
        return 110017;
    }

    @Override
    public <R> BizRequest getBizRequest(R req, String method) {
        BizRequest request = null;

        switch (method)
        {
            // reqToken is the only method that carries parameters: an AccountRequest is serialized
            // to JSON together with its class name. Any other req type is dropped and the request
            // is sent without params.
            case "reqToken":
                    request = BizRequestFactory.create("reqToken");
                    if (req instanceof AccountRequest) {
                        request.setMethodParams(JsonUtil.beanToJson(req));
                        request.setMethodParamsClass(req.getClass().getName());

                    }
                break;
            case "reqSignInAccount":
                request = BizRequestFactory.create("reqSignInAccount");
                break;
            case "reqReSignIn":
                request = BizRequestFactory.create("reqReSignIn");
                break;
            case "reqLogout":
                request = BizRequestFactory.create("reqLogout");
                break;
            case "startAccountSettingActivity":
                request = BizRequestFactory.create("startAccountSettingActivity");
                break;
            case "accountReqToken":
                request = BizRequestFactory.create("accountReqToken");
                break;
            case "accountReqReSignIn":
                request = BizRequestFactory.create("accountReqReSignIn");
                break;
            case "getAccountInfo":
                // The query-style methods pass an extra true flag to BizRequestFactory.create,
                // while the action-style methods above use the one-argument form.
                request = BizRequestFactory.create("getAccountInfo",true);
                break;
            case "getSignIn":
                request = BizRequestFactory.create("getSignIn",true);
                break;
            case "getUserName":
                request = BizRequestFactory.create("getUserName",true);
                break;
            case "getAccountName":
                request = BizRequestFactory.create("getAccountName",true);
                break;
            case "getAccountEntity":
                request = BizRequestFactory.create("getAccountEntity",true);
                break;
            case "getToken":
                request = BizRequestFactory.create("getToken",true);
                break;
            case "isLogin":
                request = BizRequestFactory.create("isLogin",true);
                break;
            case "getAccountResult":
                request = BizRequestFactory.create("getAccountResult",true);
                break;
            case "isSupportAccountCountry":
                request = BizRequestFactory.create("isSupportAccountCountry",true);
                break;
            case "reqAccountCountry":
                request = BizRequestFactory.create("reqAccountCountry",true);
                break;
            default:
        }
        return request;
    }

    @Override
    public <R> BizRequest getLocalBizRequest(R req, String method)
    {
        return BizRequestFactory.create(method);
    }

    /**
     * Initializes the account library and the logout receiver once per process. The initialized
     * flag is only set at the end of a successful run, so a call that throws is retried on the
     * next call.
     */
    public void initAccountOperation(Context context, boolean initReceiver) {
        if (AccountState.initialized.get()) {
            return;
        }

        try {
            // EnvConstants.ENV is translated by getEnv; for example, ENV 2 gives ENV_TEST_3 and
            // ENV 0 gives ENV_RELEASE.
            AccountSDKConfig config = new AccountSDKConfig.Builder().env(getEnv(EnvConstants.ENV)).context(context).create();
            AccountAgentClient.get().init(config);
            MspLog.d("AccountOperation", "env:" + EnvConstants.ENV);
            // The optional wrapper is only tried when both the brand check and the package support
            // check pass.
            boolean supportAppWrapper = DeviceUtils.isBrand("") && DeviceUtils.isSupport(context, UCCommonXor8Provider.getNormalStrByDecryptXOR8(""));
            if (supportAppWrapper) {
                MspLog.d("AccountOperation", "try to find OPAccountAgentWrapper");
                try {
                    // The wrapper class is loaded by reflection. If it is missing or fails to
                    // instantiate, the error is only logged and initialization continues without
                    // it.
                    Class<?> clz = Class.forName("com.heytap.opnearmesdk.OPAccountAgentWrapper");
                    // Prefers the application context so the registered agent does not hold onto a
                    // short-lived context.
                    Context result = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    AccountAgent.register(result, (AccountAgentInterface) clz.newInstance());
                } catch (Exception e) {
                    MspLog.e("AccountOperation", "OPAccountAgentWrapper NOT found");
                }
            }

            // The receiver is stored in AccountState so that local reqLogout can attach its
            // request to it. It is registered on the BaseSdkAgent context, not on the context
            // passed in.
            AccountState.receiver = new AccountReceiver();
            // Listens for the account action and the logout broadcast.
            BaseSdkAgent.getInstance().getContext().registerReceiver(AccountState.receiver, new IntentFilter() {
                {
                    addAction(AccountAction.ACTION);
                    addAction("com.heytap.usercenter.account_logout");
                }
            });
            AccountState.initialized.set(true);
        } catch (Exception e) {
            MspLog.e("AccountOperation", "init: " + e.toString());
        }
    }

    // Maps the SDK environment constant to the account SDK environment
    private static AccountSDKConfig.ENV getEnv(int env) {
        switch (env) {
            case 1:
                return AccountSDKConfig.ENV.ENV_TEST_1;
            case 2:
                return AccountSDKConfig.ENV.ENV_TEST_3;
            case 3:
                return AccountSDKConfig.ENV.ENV_DEV;
            case 4:
                return AccountSDKConfig.ENV.ENV_PRE;
            default:
                return AccountSDKConfig.ENV.ENV_RELEASE;
        }
    }


    /**
     * Picks the context for calls that may open UI: the current top Activity when BaseSdkAgent has
     * one, else the given context, which may itself be null.
     */
    private Context getContext(Context context) {
        Context viewContext = null;
        Activity topActivity = BaseSdkAgent.getInstance().getTopActivity();
        if (topActivity != null) {
            viewContext = topActivity;
        } else {
            viewContext = context;
        }
        return viewContext;
    }

    /**
     * Runs an account method in-process. Data queries put their real work inside an
     * AuthSuccessListener handed to AuthExecutor with a "profile" BizAuthRequest, so the account
     * library is only queried from authSuccess. isLogin, isSupportAccountCountry, the re-sign-in,
     * logout and settings cases run at once without that step. An unknown method does nothing and
     * sends no response.
     */
    private <T extends Response, R> void executeLocal(final String method, final Request req) {
        switch (method) {
            case "getAccountInfo":
                AuthSuccessListener accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        MspLog.d("AccountOperation", "getAccountInfo()");
                        // The result is delivered by SignInInfoListener, which is built with req,
                        // not by a Response built here.
                        AccountAgent.getSignInAccount(mContext, "", new SignInInfoListener(req));
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;
            case "isLogin": {
                // isLogin replies synchronously with code 0 and the boolean as the string "true"
                // or "false"; a user who is not logged in still gets code 0.
                boolean login = AccountAgent.isLogin(mContext, "");
                MspLog.d("AccountOperation", "isLogin:" + login);
                Response response = new Response();
                response.setCode(0);
                response.setMessage("account isLogin success");
                response.setData(String.valueOf(login));
                BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                break;
            }
            case "getToken":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        // The token is wrapped in an AuthToken bean and sent as JSON; only a
                        // masked form is logged.
                        String token = AccountAgent.getToken(mContext, "");
                        MspLog.d("AccountOperation", "token:" + SensitiveInfoUtils.currencyReplace(token));
                        Response response = new Response();
                        response.setCode(0);
                        response.setMessage("account get token success");
                        AuthToken authToken = new AuthToken();
                        authToken.setToken(token);
                        response.setData(JsonUtil.beanToJson(authToken));
                        BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;
            case "getAccountEntity":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        AccountEntity accountEntity = AccountAgent.getAccountEntity(mContext, "");
                        Response response = new Response();
                        // A null entity is reported as code 21007 instead of sending empty data;
                        // getUserName, reqAccountCountry and getAccountResult use the same
                        // convention.
                        if (accountEntity != null) {
                            response.setCode(0);
                            response.setMessage("get accountEntity success");
                            response.setData(JsonUtil.beanToJson(accountEntity));
                        } else {
                            response.setCode(21007);
                            response.setMessage("account response is NULL");
                        }
                        BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;

            case "getUserName":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        String userName = AccountAgent.getUserName(mContext, "");
                        Response response = new Response();
                        if (userName != null) {
                            response.setCode(0);
                            response.setMessage("get userName success");
                            UserName name = new UserName();
                            name.setUserName(userName);
                            response.setData(JsonUtil.beanToJson(name));
                        } else {
                            response.setCode(21007);
                            response.setMessage("account response is NULL");
                        }
                        BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;

            case "getSignIn":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        // Same library call as getAccountInfo, but the result goes through
                        // SignInAccountCallback instead of SignInInfoListener.
                        AccountAgent.getSignInAccount(mContext, "", new SignInAccountCallback(req));
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;

            case "isSupportAccountCountry": {
                // Answered synchronously with code 0, like isLogin.
                boolean supportAccountCountry = AccountAgent.isSupportAccountCountry(mContext);
                MspLog.d("AccountOperation", "isSupportAccountCountry:" + supportAccountCountry);
                Response response = new Response();
                response.setCode(0);
                response.setMessage("account isSupportAccountCountry success");
                response.setData(String.valueOf(supportAccountCountry));
                BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                break;
            }
            case "accountReqReSignIn":
                // Always asks for re-sign-in, without checking the login state first; the listener
                // is bound to the main looper.
                AccountAgent.reqReSignin(getContext(mContext), new AccountReSignInListener(Looper.getMainLooper(), req), "");
                break;
            case "reqReSignIn": {
                Context context = getContext(mContext);
                // A user who is logged in gets the re-sign-in flow, while one who is not gets the
                // full sign-in flow; both listeners answer the same req.
                if (AccountAgent.isLogin(context, "")) {
                    AccountAgent.reqReSignin(context, new ReSignInListener(Looper.getMainLooper(), req), "");
                } else {
                    AccountAgent.reqSignInAccount(context, "", new SignInListener("", req));
                }
                break;
            }
            case "reqAccountCountry":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        String accountCountry = AccountAgent.reqAccountCountry(mContext);
                        // Null is mapped to an empty string so the isEmpty check below treats null
                        // and empty alike, and both end as 21007.
                        if (accountCountry == null) {
                            accountCountry = "";
                        }
                        MspLog.d("AccountOperation", "reqAccountCountry");
                        Response response = new Response();
                        if (!TextUtils.isEmpty(accountCountry)) {
                            response.setCode(0);
                            response.setMessage("request accountCountry success");
                            AccountCountry country = new AccountCountry();
                            country.setAccountCountry(accountCountry);
                            response.setData(JsonUtil.beanToJson(country));
                        } else {
                            response.setCode(21007);
                            response.setMessage("account response is NULL");
                        }
                        BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;
            case "accountReqToken":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        // Unlike reqToken, accountReqToken uses mContext and not the top Activity,
                        // and answers through AccountTokenListener.
                        AccountAgent.reqToken(mContext, new AccountTokenListener(Looper.getMainLooper(), req), "");
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;
            case "reqToken":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        // Uses the top Activity when there is one, so any UI the token request
                        // opens starts from a visible screen.
                        AccountAgent.reqToken(getContext(mContext), new TokenListener(Looper.getMainLooper(), req), "");
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;
            case "reqLogout": {
                // No response is sent from this branch itself; when req is non-null it is stored
                // on the receiver set up by initAccountOperation. That receiver must exist before
                // this runs, or the assignment fails.
                Context context = getContext(mContext);
                if (req != null) {
                    AccountState.receiver.request = req;
                }
                // On matching brands, the logout first checks that some activity resolves the
                // queried intent; an empty query result or an exception counts as unsupported.
                if (DeviceUtils.isBrand("")) {
                    boolean supported = true;
                    try {
                        if (context.getPackageManager()
                                .queryIntentActivities(new Intent(UCCommonXor8Provider.getNormalStrByDecryptXOR8("")),
                                        PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                            supported = false;
                        }
                    } catch (Exception e) {
                        MspLog.e("ophelper", "isSupportHeyTapApp not support: " + e.getMessage());
                        supported = false;
                    }
                    if (!supported) {
                        try {
                            // In the unsupported case, a separate activity is started with extras
                            // naming the caller, and AccountAgent.reqLogout is skipped.
                            Intent intent = new Intent();
                            intent.setAction(XORUtils.encrypt("", 8));
                            intent.putExtra("extra_request_from", "nearme_sdk");
                            intent.putExtra("extra_package_name", context.getPackageName());
                            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                            // from a non-Activity context.
                            if (!(context instanceof Activity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MspLog.e("AccountOperation", "signOut: " + e.getMessage());
                        }
                        // Leaves the switch so AccountAgent.reqLogout below is not reached in the
                        // unsupported case.
                        break;
                    }
                }
                // Reached when the brand check fails or the intent resolves.
                AccountAgent.reqLogout(context, "");
                break;
            }
            case "startAccountSettingActivity":
                // Opens the settings screen from the top Activity when one exists; no response is
                // sent.
                AccountAgent.startAccountSettingActivity(getContext(mContext), "");
                break;
            case "getAccountResult":
                accountOperation = new AuthSuccessListener() {
                    @Override
                    public void authSuccess() {
                        AccountResult accountResult = AccountAgent.getAccountResult(mContext, "");
                        Response response = new Response();
                        if (accountResult != null) {
                            int resultCode = accountResult.resultCode;
                            // resultCode 30001001 is reported to callers as 0 and any other code
                            // is passed through unchanged; for example, 30001001 becomes 0 while
                            // 12 stays 12. The full AccountResult is attached as JSON either way.
                            response.setCode(resultCode == 30001001 ? 0 : resultCode);
                            response.setMessage(accountResult.resultMsg);
                            response.setData(JsonUtil.beanToJson(accountResult));
                        } else {
                            response.setCode(21007);
                            response.setMessage("account response is NULL");
                        }
                        BaseSdkAgent.getInstance().notifyInnerCallback(req, response);
                    }
                };
                new AuthExecutor().execute(new BizAuthRequest("profile", ""), "auth", Response.class, new AuthCallbackWrapper(accountOperation, req), BizAuthResponse.class);
                break;
            default:
                break;
        }
    }

}
