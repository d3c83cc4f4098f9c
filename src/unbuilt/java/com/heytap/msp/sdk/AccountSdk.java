/*
 * Acts as the static entry point for account operations. Most calls forward to a single
 * AccountSdkDelegate held in mDelegate. Others create a fresh AccountSdkAgent per call and run
 * execute with an operation name, Response.class and the expected payload class. The four login
 * overloads all funnel into the one that takes both a request and a context, and they pass null
 * for any argument left out. Some operations exist in both forms: the synchronous variant uses the
 * delegate, while the callback variant of getToken and reqAccountCountry goes through an agent.
 */
package com.heytap.msp.sdk;

import android.content.Context;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.account.bean.AccountResponse;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.account.AccountSdkInterface;
import com.heytap.msp.sdk.agent.AccountSdkAgent;
import com.heytap.msp.sdk.agent.AccountSdkDelegate;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;

public class AccountSdk {
    /**
     * Created once when the class initializes, so every delegate-routed call shares this one
     * instance and whatever state it holds.
     */
    private static AccountSdkInterface mDelegate = new AccountSdkDelegate();

    public static AccountEntity getAccountEntity() {
        return mDelegate.getAccountEntity();
    }

    public static void getAccountEntity(Callback<BizResponse<AccountEntity>> callback) {
        mDelegate.getAccountEntity(callback);
    }

    public static void getAccountInfo(Callback<BizResponse<BasicUserInfo>> callback) {
        // A new agent is built per call, and the string names the operation it runs. The callback
        // receives the result typed as BasicUserInfo.
        new AccountSdkAgent().execute("getAccountInfo", Response.class, callback, BasicUserInfo.class);
    }

    public static AccountResult getAccountResult() {
        return mDelegate.getAccountResult();
    }

    public static void getAccountResult(Callback<BizResponse<AccountResult>> callback) {
        mDelegate.getAccountResult(callback);
    }

    public static String getAppPackageName() {
        AccountSdkAgent accountSdkAgent = new AccountSdkAgent();
        // When the agent should use the app, the package name is the fixed "com.heytap.htms";
        // otherwise it is the agent's origin package.
        String AppPackageName = accountSdkAgent.shouldUseApp() ? "com.heytap.htms" : accountSdkAgent.getOriginAppPackage();
        return AppPackageName;
    }

    public static void getSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        mDelegate.getSignInAccount(callback);
    }

    public static String getToken() {
        return mDelegate.getToken();
    }

    public static void getToken(Callback<BizResponse<AuthToken>> callback) {
        new AccountSdkAgent().execute("getToken", Response.class, callback, AuthToken.class);
    }

    public static String getUserName() {
        return mDelegate.getUserName();
    }

    @Deprecated
    public static void getUserName(Callback<BizResponse<UserName>> callback) {
        mDelegate.getUserName(callback);
    }

    public static boolean hasUpgrade() {
        AccountSdkAgent accountSdkAgent = new AccountSdkAgent();
        // Reports an upgrade only when the app should be used and its required minimum exceeds the
        // installed MSP version. For example, a minimum of 300 against an installed 250 gives
        // true, and 250 against 300 gives false. The version is read with the context held by the
        // BaseSdkAgent singleton.
        boolean isUpgrade = accountSdkAgent.shouldUseApp() && accountSdkAgent.getAppMinCode() > AppUtils.getMspAppVersionCode(BaseSdkAgent.getInstance().getContext());
        return isUpgrade;
    }

    public static void init(Context context, AccountConfig config) {
        mDelegate.init(context, config);
    }

    public static void init(Context context, boolean fromOp) {
        // Only fromOp can be set here. The AccountConfig constructor resets isExp, country, env
        // and statistics to defaults, so this overload always initializes with those defaults.
        AccountConfig.Builder builder = new AccountConfig.Builder();
        builder.fromOp = fromOp;
        AccountConfig accountConfig = new AccountConfig(builder, null);
        mDelegate.init(context, accountConfig);
    }

    public static boolean isLogin() {
        return mDelegate.isLogin();
    }

    public static void isLogin(Callback<BizResponse<Boolean>> callback) {
        mDelegate.isLogin(callback);
    }

    public static void isSupportAccountCountry(Callback<BizResponse<Boolean>> callback) {
        mDelegate.isSupportAccountCountry(callback);
    }

    public static void login(Context context, Callback<BizResponse<AccountResponse>> callback) {
        AccountSdk.login(null, context, callback);
    }

    public static void login(AccountRequest accountRequest, Context context, Callback<BizResponse<AccountResponse>> callback) {
        // Login runs the agent's "reqToken" operation. A null request or context is passed on
        // as-is to the agent, which is the path the shorter overloads take.
        new AccountSdkAgent(context).execute(accountRequest, "reqToken", Response.class, callback, AccountResponse.class);
    }

    public static void login(AccountRequest accountRequest, Callback<BizResponse<AccountResponse>> callback) {
        AccountSdk.login(accountRequest, null, callback);
    }

    public static void login(Callback<BizResponse<AccountResponse>> callback) {
        AccountSdk.login(null, null, callback);
    }

    public static void logout() {
        mDelegate.logout();
    }

    public static void logout(Callback<BizResponse<Boolean>> callback) {
        mDelegate.logout(callback);
    }

    public static void refreshToken(Callback<BizResponse<AccountResponse>> callback) {
        // Re-sign-in here goes through a fresh agent and yields AccountResponse, whereas
        // reqReSignIn below uses the delegate and yields UserEntity.
        new AccountSdkAgent().execute("reqReSignIn", Response.class, callback, AccountResponse.class);
    }

    public static void removeAllCallbacks() {
        mDelegate.removeAllCallbacks();
    }

    public static void removeCallback(Callback callback) {
        mDelegate.removeCallback(callback);
    }

    public static String reqAccountCountry() {
        return mDelegate.reqAccountCountry();
    }

    public static void reqAccountCountry(Callback<BizResponse<AccountCountry>> callback) {
        new AccountSdkAgent().execute("reqAccountCountry", Response.class, callback, AccountCountry.class);
    }

    public static void reqReSignIn(Callback<BizResponse<UserEntity>> callback) {
        mDelegate.reqReSignIn(callback);
    }

    public static void reqToken(AccountRequest accountRequest, Callback<BizResponse<UserEntity>> callback) {
        // A null accountRequest is passed on unchanged, which AccountWrapper.reqToken relies on.
        mDelegate.reqToken(accountRequest, callback);
    }

    public static void startAccountSettingsActivity() {
        mDelegate.startAccountSettingsActivity();
    }
}
