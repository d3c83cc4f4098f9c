/*
 * Adapts the account SDK's callback API to RxJava. init selects the SDK environment, and the
 * public methods wrap a sign-in request in a Single or Maybe with a 60-second timeout. Concurrent
 * callers share one SDK call: requestSignInAccount queues each consumer and starts the call only
 * if none is in flight. On finish it parses the SignInAccount, caches it and feeds it to every
 * queued consumer. getSignInAccountWithCacheMaybe answers from that cache while it holds a
 * logged-in account, and clearAccount empties it.
 */
package com.wx.desktop.third.account;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.core.app.exception.ThirdSdkErr;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

class MspAccountWrapper {


  /**
   * Result codes the wrappers accept as success; any other code becomes a ThirdSdkErr.
   */
  private static final String NETWORK_OK_CODE = "1000";
  private static final String CACHE_OK_CODE = "2000";

  private static final String TAG = "AUTH:MspAccountWrapper";

  private static final long MSP_SDK_CALL_TIMEOUT = 60;

  static final int INNER_ERROR_NO_ACCOUNT = -1;

  /**
   * True while an SDK sign-in call is in flight; getAndSet lets only the first caller start one.
   */
  private static final AtomicBoolean reqSignInAccountLock = new AtomicBoolean(false);
  /**
   * Consumers waiting for the in-flight call; all of them receive its one result, and the list is
   * then cleared.
   */
  private static final List<Consumer<AccountResponse>> consumersList = Collections.synchronizedList(new ArrayList<>());

  /**
   * Last parsed response, kept even when null or logged out; only a logged-in one is served as
   * cache.
   */
  private static AccountResponse mAccountResponse;

  static void init(Context context,int serverType) {

    AccountSDKConfig.ENV env;

    // serverType 1 and 2 pick the two test environments; any other value, including 0, selects
    // release.
    if (serverType == 1) {
      env = AccountSDKConfig.ENV.ENV_TEST_1;
    } else if (serverType == 2) {
      env = AccountSDKConfig.ENV.ENV_TEST_3;
    } else {
      env = AccountSDKConfig.ENV.ENV_RELEASE;
    }

    AccountAgentClient.get().init(new AccountSDKConfig.Builder()
            .context(context)
            .env(env).create());
    Alog.i(TAG, "init account ENV:" + AccountAgentClient.get().mClientConfig.env + " set account env " + env);
  }

  public static void goToSetting(Context context) {
    AccountAgent.startAccountSettingActivity(context, context.getPackageName());
  }

  /**
   * Emits the response for code 1000 or 2000; otherwise it errors. A null response gives
   * INNER_ERROR_NO_ACCOUNT, a null code gives 602, and any other code is parsed as the error
   * number, so "3001" becomes 3001.
   */
  public static Single<AccountResponse> wrapReqSignInAccount(Context context) {

    Alog.d(TAG, "wrapReqSignInAccount");

    return Single.<AccountResponse>create(emitter -> {
      requestSignInAccount(context, accountResponse -> {
        if (accountResponse == null) {
          Alog.w(TAG, "wrapReqSignInAccount accountResponse is null");
          emitter.onError(new ThirdSdkErr(INNER_ERROR_NO_ACCOUNT, "msg: no account"));
          return;
        }
        String code = accountResponse.getResultCode();

        // 处理网络请求已经成功
        if (TextUtils.equals(code, CACHE_OK_CODE)
            || TextUtils.equals(code, NETWORK_OK_CODE)) {
          emitter.onSuccess(accountResponse);
          return;
        }

        //处理网络请求异常
        Alog.e(TAG, "wrapReqSignInAccount onReqFinish : code is " + code
            + ",rsp=" + accountResponse);
        int resultCode = (code == null) ? 602 : Integer.parseInt(code);
        emitter.onError(new ThirdSdkErr(resultCode, accountResponse.toString()));
      });
    }).timeout(MSP_SDK_CALL_TIMEOUT, TimeUnit.SECONDS);

  }

  /**
   * 调用Msp登录接口获取账号信息
   *
   * @param context context
   * @return 账号信息查询结果
   */
  public static Maybe<AccountResponse> reqSignInAccountMaybe(Context context) {

    // Same code checks as wrapReqSignInAccount, except that a null response completes empty
    // instead of erroring.
    return Maybe.<AccountResponse>create(emitter -> {
      requestSignInAccount(context, reqResult -> {
        if (reqResult == null) {
          Alog.w(TAG, "reqSignInAccountMaybe no account");
          emitter.onComplete();
          return;
        }
        String code = reqResult.getResultCode();

        // 处理网络请求已经成功
        if (TextUtils.equals(code, CACHE_OK_CODE)
            || TextUtils.equals(code, NETWORK_OK_CODE)) {
          emitter.onSuccess(reqResult);
          return;
        }

        //处理网络请求异常
        Alog.e(TAG, "wrapReqSignInAccount onReqFinish : code is " + code
            + ",rsp=" + reqResult);
        int resultCode = (code == null) ? 602 : Integer.parseInt(code);
        emitter.onError(new ThirdSdkErr(resultCode, reqResult.toString()));
      });
    }).timeout(MSP_SDK_CALL_TIMEOUT, TimeUnit.SECONDS);

  }

  public static Maybe<AccountResponse> getSignInAccountWithCacheMaybe(Context context) {
    // Performs no result-code check: any non-null response, whether from cache or a fresh request,
    // is emitted as success.
    return Maybe.<AccountResponse>create(emitter -> {
      getSignInAccountWithCache(context, reqResult -> {
        if (reqResult == null) {
          Alog.w(TAG, "getCachedOrRequestSignedInAccount reqResult is null");
          emitter.onComplete();
        } else {
          emitter.onSuccess(reqResult);
        }
      });
    }).timeout(MSP_SDK_CALL_TIMEOUT, TimeUnit.SECONDS);
  }

  private static void requestSignInAccount(Context context, Consumer<AccountResponse> consumer) {
    // The consumer is queued before the lock check, so a caller arriving during an in-flight
    // request receives that request's result.
    consumersList.add(consumer);
    //如果被上锁了，任务挂起
    if (reqSignInAccountLock.getAndSet(true)) {
      ModuleSharedComponents.logger.d(TAG, "requestSignInAccount waiting...request complete.");
      return;
    }

    ModuleSharedComponents.logger.i(TAG, "reqSignInAccount call sdk method.");
    // The SDK reports through this callback; only onReqFinish delivers a result, and reqStart is
    // used just to log the elapsed time.
    AccountAgent.reqSignInAccount(context, context.getPackageName(), new AccountNameTask.onReqAccountCallback<SignInAccount>() {

      private long reqStart;

      @Override
      public void onReqStart() {
        reqStart = System.currentTimeMillis();
        Alog.i(TAG, "requestSignInAccount start get account....");
      }

      @Override
      public void onReqLoading() {

      }

      @Override
      public void onReqFinish(SignInAccount signInAccount) {
        long reqCost = System.currentTimeMillis() - reqStart;
        Alog.i(TAG, "requestSignInAccount onReqFinish timeCost=" + reqCost
            + "ms, result = " + signInAccount);

        synchronized (consumersList) {
        try {
          // Parsed once and shared by every waiter; a null SignInAccount yields null, which each
          // wrapper treats as no account.
          mAccountResponse = parseAccountResponse(signInAccount);

          synchronized (consumersList) {
            for (Consumer<AccountResponse> consumer : consumersList) {
              consumer.accept(mAccountResponse);
            }
            consumersList.clear();
          }

        } finally {
          // Released in finally, so a throwing parser or consumer does not leave the lock set and
          // hold back every later request.
          reqSignInAccountLock.set(false);
        }
        }

      }
    });
  }

  private static void getSignInAccountWithCache(Context context, Consumer<AccountResponse> consumer) {
    // Uses the cache only for a logged-in response; otherwise falls through to the shared SDK
    // request.
    if (mAccountResponse != null && mAccountResponse.isLogin()) {
      Alog.i(TAG, "getCachedOrRequestSignInAccount return cached response.");
      consumer.accept(mAccountResponse);
    } else {
      requestSignInAccount(context, consumer);
    }
  }

  public static AccountResponse parseAccountResponse(SignInAccount signInAccount) {

    if (signInAccount == null) {
      Alog.i(TAG, "parseAccountResponse: no account");
      return null;
    }

    boolean isLogin = signInAccount.isLogin;
    String deviceId = signInAccount.deviceId;
    String token = signInAccount.token;

    // These stay null when the SDK returns no userInfo.
    String ssoid = null;
    String accountName = null;
    String country = null;
    String classifyByAge = null;

    if (signInAccount.userInfo != null) {
      ssoid = signInAccount.userInfo.ssoid;
      accountName = signInAccount.userInfo.accountName;
      country = signInAccount.userInfo.country;
      classifyByAge = signInAccount.userInfo.classifyByAge;
    }

    String code = signInAccount.resultCode;
    Alog.i(TAG, "getToken onReqFinish : code is " + code);

    return new AccountResponse(isLogin, "OPLUS", token, ssoid,
        accountName, code, deviceId, classifyByAge, country, "",
        null, "OPLUS");
  }

  /**
   * After this, getSignInAccountWithCache falls back to requestSignInAccount until a logged-in
   * response is cached again.
   */
  public static void clearAccount() {
    //清空账号信息缓存
    mAccountResponse = null;
  }
}
