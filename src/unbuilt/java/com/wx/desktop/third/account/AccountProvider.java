/*
 * Wraps the account SDK to fetch the signed-in account as an AccountResponse held in one static
 * cache. getToken goes through innerReqSignInAccount, which answers from the cache when it holds a
 * logged-in response and otherwise asks AccountAgent.getSignInAccount. reqSignInAccountIpc goes
 * through reqSignInAccount, which always calls AccountAgent.reqSignInAccount without reading the
 * cache, and succeeds only for result codes 2000 or 1000. Both request paths convert the SDK
 * result with toAccountResponse and overwrite the cache with it, including null or logged-out
 * results; clearCache empties it, and initEnv picks the SDK environment.
 */
package com.wx.desktop.third.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import common.core.log.util.LogUtil2;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.core.app.exception.ThirdSdkErr;
import com.wx.desktop.core.ipc.ProviderCodeRange;

import io.reactivex.y;

class AccountProvider {

    private static final String TAG = "AccountProvider";

    /**
     * Static and shared by both request paths and clearCache, so every caller in the process sees
     * the same value.
     */
    private static AccountResponse cachedResponse;

    /**
     * After this, the next getToken call has to query the SDK again.
     */
    public static void clearCache() {
        cachedResponse = null;
    }

    /**
     * The callback is wrapped in y.e: a null response becomes a ThirdSdkErr with code
     * ProviderCodeRange.encode(-1), while any other response, logged in or not, is emitted as
     * success.
     */
    public static y<AccountResponse> getToken(final Context context) {
        // A null account result is reported as an error, as in reqSignInAccountIpc.
        return y.e(emitter -> innerReqSignInAccount(context, reqResult -> {
            if (reqResult == null) {
                LogUtil2.warn(TAG, "getToken reqResult is null");
                emitter.onError(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
            } else {
                emitter.onSuccess(reqResult);
            }

        }));
    }

    public static void openAccountSettings(Context context) {
        AccountAgent.startAccountSettingActivity(context, context.getPackageName());
    }

    /**
     * Maps env 1 to ENV_TEST_1 and 2 to ENV_TEST_3; every other value, 0 and negatives included,
     * keeps ENV_RELEASE. The log line reads back the environment the client holds after init.
     */
    static void initEnv(Context context, int env) {
        AccountSDKConfig.ENV configEnv = AccountSDKConfig.ENV.ENV_RELEASE;
        if (env == 1) {
            configEnv = AccountSDKConfig.ENV.ENV_TEST_1;
        } else if (env == 2) {
            configEnv = AccountSDKConfig.ENV.ENV_TEST_3;
        }
        AccountAgentClient.get().init(new AccountSDKConfig.Builder()
                .context(context)
                .env(configEnv)
                .create());
        LogUtil2.info(TAG, "init ENV:" + AccountAgentClient.get().mClientConfig.env + " set env " + configEnv);
    }


    private static void innerReqSignInAccount(final Context context, final AccountCallback onReqAccountCallback) {
        // A cached response that is not logged in is ignored, so after a logged-out result the SDK
        // is asked again rather than the old answer being repeated.
        if (cachedResponse != null && cachedResponse.isLogin()) {
            LogUtil2.info(TAG, "innerReqSignInAccount use cache");
            onReqAccountCallback.onResult(cachedResponse);
            return;
        }
        AccountAgent.getSignInAccount(context, context.getPackageName(),
                new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                    @Override
                    public void onReqStart() {
                        LogUtil2.info(TAG, "innerReqSignInAccount start get account");
                    }

                    @Override
                    public void onReqFinish(SignInAccount signInAccount) {
                        // The cache is written before the callback runs, and a null SDK result
                        // empties it.
                        cachedResponse = toAccountResponse(signInAccount);
                        onReqAccountCallback.onResult(cachedResponse);
                    }

                    @Override
                    public void onReqLoading() {
                    }
                });
    }

    private static void reqSignInAccount(final Context context, final AccountCallback onReqAccountCallback) {
        // Never reads the cache, so every IPC request reaches the SDK, yet its result still
        // replaces the cache that getToken reads.
        AccountAgent.reqSignInAccount(context, context.getPackageName(),
                new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                    @Override
                    public void onReqStart() {
                        LogUtil2.info(TAG, "innerReqSignInAccount start get account");
                    }

                    @Override
                    public void onReqFinish(SignInAccount signInAccount) {
                        cachedResponse = toAccountResponse(signInAccount);
                        onReqAccountCallback.onResult(cachedResponse);
                    }

                    @Override
                    public void onReqLoading() {
                    }
                });
    }


    /**
     * Copies the login flag, device id, token and result code from the SDK object; the four
     * user-info fields stay null when userInfo is missing. Returns null only for a null input,
     * which both callers turn into the no-account error.
     */
    public static AccountResponse toAccountResponse(SignInAccount signInAccount) {
        if (signInAccount == null) {
            return null;
        }
        boolean isLogin = signInAccount.isLogin;
        String deviceId = signInAccount.deviceId;
        String authToken = signInAccount.token;

        BasicUserInfo basicUserInfo = signInAccount.userInfo;
        String oxid = null;
        String nickName = null;
        String countryCode = null;
        String ageSection = null;
        if (basicUserInfo != null) {
            oxid = basicUserInfo.ssoid;
            nickName = basicUserInfo.accountName;
            countryCode = basicUserInfo.country;
            ageSection = basicUserInfo.classifyByAge;
        }
        String resultCode = signInAccount.resultCode;
        LogUtil2.info(TAG, "getToken onReqFinish : code is " + resultCode);

        return new AccountResponse(isLogin, deviceId, authToken, oxid, nickName, countryCode, ageSection, resultCode);
    }

    /**
     * The requestId is only logged and is not passed to the SDK call.
     */
    public static y<AccountResponse> reqSignInAccountIpc(final Context context, String requestId) {
        Log.d(TAG, "reqSignInAccountIpc called with: requestId = [" + requestId + "]");
        return y.e(emitter -> reqSignInAccount(context, reqResult -> {
            if (reqResult == null) {
                LogUtil2.warn(TAG, "reqSignInAccountIpc reqResult is null");
                emitter.onError(new ThirdSdkErr(ProviderCodeRange.encode(-1), "msg: no account"));
            } else {
                String resultCode = reqResult.getResultCode();
                LogUtil2.info(TAG, "reqSignInAccountIpc onReqFinish : code is " + resultCode);
                // Codes 2000 and 1000 count as success; any other code is parsed as an integer and
                // encoded, so a code of "3040" yields a ThirdSdkErr with
                // ProviderCodeRange.encode(3040) and the response text.
                if (TextUtils.equals(resultCode, "2000")
                        || TextUtils.equals(resultCode, "1000")) {
                    emitter.onSuccess(reqResult);
                } else {
                    emitter.onError(new ThirdSdkErr(ProviderCodeRange.encode(Integer.parseInt(resultCode)), reqResult.toString()));
                }

            }

        }));
    }


    /**
     * Callback both request helpers use to hand back the converted response, which may be null.
     */
    interface AccountCallback {
        void onResult(AccountResponse response);
    }
}
