/*
 * Adapts the user-center account agent interface onto the MSP account SDK. The synchronous getters
 * first call hasUserCenterApp, which treats a positive MSP app version code as "installed". When
 * the app is missing they return null, "" or false instead of reading LocalAccount. Asynchronous
 * requests go through AccountSdk callbacks, and the results are passed on either to an
 * onReqAccountCallback or as a Message posted to the caller's Handler. The class keeps no instance
 * state beyond the log tag, so its methods do not depend on call order.
 */
package com.heytap.msp.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import account.local.store.LocalAccount;

import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.callback.NoMainThreadCallback;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

public class AccountWrapper implements AccountAgentInterface {
    private static final String TAG = "AccountWrapper";

    @Override
    public AccountEntity getAccountEntity(Context context, String country) {
        MspLog.d(TAG, "getAccountEntity");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return null;
        }
        AccountEntity accountEntity = LocalAccount.getAccountEntity();
        return accountEntity;
    }

    @Deprecated
    @Override
    public String getAccountName(Context context, String country) {
        MspLog.d(TAG, "getAccountName");
        throw new RuntimeException("AccountWrapper not implemented getAccountName()");
    }

    @Override
    public AccountResult getAccountResult(Context context, String country) {
        MspLog.d(TAG, "getAccountResult");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return null;
        }
        AccountResult accountResult = LocalAccount.getAccountResult();
        return accountResult;
    }

    @Override
    public void getSignInAccount(Context context, String country, final AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        MspLog.d(TAG, "getSignInAccount");
        AccountSdk.getSignInAccount(new NoMainThreadCallback<BizResponse<SignInAccount>>(){

            @Override
            public void callback(BizResponse<SignInAccount> response) {
                // Only the payload is passed on, and the response code is not forwarded to
                // onReqFinish.
                SignInAccount result = response.getResponse();
                callback.onReqFinish(result);
            }
        });
    }

    @Override
    public String getToken(Context context, String country) {
        MspLog.d(TAG, "getToken");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return "";
        }
        return LocalAccount.getToken();
    }

    @Deprecated
    @Override
    public String getUserName(Context context, String country) {
        MspLog.d(TAG, "getUserName");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return "";
        }
        return LocalAccount.getUserName();
    }

    @Override
    public boolean hasUserCenterApp(Context context) {
        MspLog.d(TAG, "hasUserCenterApp");
        int versionCode = AppUtils.getMspAppVersionCode(context);
        return versionCode > 0;
    }

    @Override
    public void init(Context context, IStatistics statistics, IEnvConstant envConstant) {
        MspLog.d(TAG, "init");
    }

    @Override
    public boolean isLogin(Context context, String country) {
        MspLog.d(TAG, "isLogin");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return false;
        }
        return LocalAccount.isLogin();
    }

    @Override
    public boolean isSupportAccountCountry(Context context) {
        MspLog.d(TAG, "isSupportAccountCountry");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return false;
        }
        return LocalAccount.isSupportAccountCountry();
    }

    @Override
    public boolean isVersionUpV320(Context context) {
        MspLog.d(TAG, "isVersionUpV320");
        return true;
    }

    @Override
    public String reqAccountCountry(Context context) {
        MspLog.d(TAG, "reqAccountCountry");
        if (!hasUserCenterApp(context)) {
            MspLog.d(TAG, "No MSP APK");
            return "";
        }
        return LocalAccount.reqAccountCountry();
    }

    @Override
    public void reqLogout(Context context, String country) {
        MspLog.d(TAG, "reqLogout");
        AccountSdk.logout();
    }

    @Override
    public void reqReSignin(Context context, final Handler handler, String country) {
        MspLog.d(TAG, "reqReSignIn");
        AccountSdk.reqReSignIn(new Callback<BizResponse<UserEntity>>(){

            @Override
            public void callback(BizResponse<UserEntity> response) {
                // A response code of 0 becomes what=40001000, and any other code passes through
                // unchanged; for example, code 3 gives what=3. The target is left null here and
                // set when handler.sendMessage enqueues the message.
                Message message = Message.obtain(null, response.getCode() == 0 ? 40001000 : response.getCode());
                message.obj = response.getResponse();
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void reqSignInAccount(Context context, String country, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        MspLog.d(TAG, "reqSignInAccount");
        throw new RuntimeException("AccountWrapper not implemented reqSignInAccount()");
    }

    @Override
    public void reqToken(Context context, final Handler handler, String country) {
        MspLog.d(TAG, "reqToken");
        AccountSdk.reqToken(null, new Callback<BizResponse<UserEntity>>(){

            @Override
            public void callback(BizResponse<UserEntity> response) {
                Message message = Message.obtain(null, response.getCode() == 0 ? 40001000 : response.getCode());
                message.obj = response.getResponse();
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void sendSingleReqMessage(UserEntity userEntity) {
        MspLog.d(TAG, "sendSingleReqMessage");
    }

    @Override
    public void startAccountSettingActivity(Context context, String country) {
        // Opens the settings screen through AccountSdk without checking that the MSP app is
        // installed.
        MspLog.d(TAG, "startAccountSettingActivity");
        AccountSdk.startAccountSettingsActivity();
    }
}
