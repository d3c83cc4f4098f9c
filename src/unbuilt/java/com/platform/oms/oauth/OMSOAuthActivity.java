/*
 * Completes an authorization request inside a web page hosted by LoadingWebActivity and reports
 * the outcome to the requesting app. initData reads the request and a reply Messenger from the
 * intent before super.onCreate runs, and every reply then uses both fields. The web page signals
 * completion through a server message, which handlerServerMessage checks and passes to
 * onAuthSuccess or to sendFailMsg. Depending on the result, the reply is parsed directly as a code
 * or token result, or first exchanged through AuthViewModel; each path that replies also finishes
 * the activity.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResponse.OMSAuthCodeResult;
import com.platform.oms.bean.OMSOAuthResponse.OMSAuthTokenResult;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.LoadingWebActivity;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;

public class OMSOAuthActivity extends LoadingWebActivity {
    private static final String TAG = "OMSOAuthActivity";
    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A restored instance is asked to finish, but finish() does not return early, so initData
        // and super.onCreate still run for it.
        if (null != savedInstanceState) {
            finish();
        }
        initData();
        UCLogUtil.d(TAG, "OMSOAuthActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        mAuthRequest = (OMSOAuthRequest) getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        mRemoteReqMessenger = getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        // An unavailable request is reported with ERROR_AUTH_GETTOKEN_FAIL and the activity
        // finishes.
        if (AuthCheck.isUnavailable(mAuthRequest)) {
            UCLogUtil.d(TAG, "OMSOAuthActivity " + "AuthRequest" + " " + "isUnavailable");
            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
        }
    }

    private void onAuthSuccess(String operateResult) {
        if (TextUtils.isEmpty(operateResult)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
        } else {
            // Captured from the original request so the observer below can pick code or token
            // parsing after the exchange returns.
            final String requestType = mAuthRequest.responseType;
            OMSUserAuthRequest request = OMSUserAuthRequest.fromJson(operateResult);
            // Three cases: a parsed result of type auth goes through a server exchange; otherwise
            // the original request's responseType decides, with code parsed as a code result and
            // any other value, including null, as a token result.
            if (request != null && TextUtils.equals("auth", request.responseType)) {
                AuthViewModel viewModel = new AuthViewModel();
                // The LiveData is observed without a lifecycle owner; statuses that are neither
                // success nor error do nothing, so the activity stays open until a final status
                // arrives.
                viewModel.authFromH5(request).observeForever(new Observer<Resource<OMSUserAuthResponse>>() {
                    @Override
                    public void onChanged(Resource<OMSUserAuthResponse> response) {
                        if (Resource.isSuccessed(response.status)) {
                            if (response.data != null) {
                                UCLogUtil.d(TAG, "resource.data received");
                                if ("code".equals(requestType)) {
                                    // response.data is turned into JSON with Gson and parsed back
                                    // as the result type the caller asked for.
                                    OMSOAuthResponse.sendAuthSuccessCallback(OMSAuthCodeResult.fromJson(new Gson()
                                                    .toJson(response.data)), OMSOAuthRequest.getRequestTag(mAuthRequest),
                                            mRemoteReqMessenger);
                                } else {
                                    OMSOAuthResponse.sendAuthSuccessCallback(OMSAuthTokenResult.fromJson(new Gson()
                                                    .toJson(response.data)), OMSOAuthRequest.getRequestTag(mAuthRequest),
                                            mRemoteReqMessenger);
                                }
                                UCLogUtil.d(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN");
                            } else {
                                // A successful exchange without data is reported as a refusal, the
                                // same as an error status.
                                AuthError error = AuthError.ERROR_AUTH_REFUSEE;
                                OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                                        OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                                UCLogUtil.d(TAG, "auth data is null");
                            }
                            finish();
                        } else if (Resource.isError(response.status)) {
                            AuthError error = AuthError.ERROR_AUTH_REFUSEE;
                            OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                                    OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                            UCLogUtil.d(TAG, "auth error");
                            finish();
                        }

                    }
                });
            } else if (TextUtils.equals("code", mAuthRequest.responseType)) {
                UCLogUtil.d(TAG, "OMSOAuthActivity " + "OMSAuthCodeResult");
                OMSAuthCodeResult authCodeResult = OMSAuthCodeResult.fromJson(operateResult);
                OMSOAuthResponse.sendAuthSuccessCallback(authCodeResult, OMSOAuthRequest.getRequestTag
                        (mAuthRequest), mRemoteReqMessenger);
                finish();
            } else {
                UCLogUtil.d(TAG, "OMSOAuthActivity " + "OMSAuthTokenResult");
                OMSAuthTokenResult authTokenResult = OMSAuthTokenResult.fromJson(operateResult);
                OMSOAuthResponse.sendAuthSuccessCallback(authTokenResult, OMSOAuthRequest.getRequestTag
                        (mAuthRequest), mRemoteReqMessenger);
                finish();
            }
        }
    }

    /**
     * Every failure path ends here: the error code and message go back with the request tag
     * through the Messenger from the intent, then the activity finishes.
     */
    private void sendFailMsg(AuthError error) {
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        finish();
        UCLogUtil.d(TAG, "OMSOAuthActivity " + "sendFailMsg");
    }

    @Override
    public void onBackPressed() {
        UCLogUtil.d(TAG, "OMSOAuthActivity onBackPressed");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void handlerServerMessage(Message msg) {
        // Code 606 carries a JSFinishEvent in msg.obj; its eventTag must equal this WebView's
        // hashCode, so events from any other WebView are ignored.
        if (msg.what == 606) {
            UCLogUtil.d(TAG, "OMSOAuthActivity " + "JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
            JSCommondMethod.JSFinishEvent jsFinishEvent = (JSCommondMethod.JSFinishEvent) msg.obj;
            WebView webView = mFragmentWebViewLoading.getWebView();
            if (jsFinishEvent != null && webView != null && jsFinishEvent.eventTag == webView.hashCode()) {
                JSCommondMethod.JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
                if (operate != null) {
                    // Only authentication events act; a failed one is reported as
                    // ERROR_AUTH_GETTOKEN_FAIL, and events that fail any check leave the activity
                    // open.
                    if ("authentication".equals(operate.operateType)) {
                        if (operate.operateSuccess) {
                            onAuthSuccess(operate.operateResult);
                        } else {
                            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
                        }
                    }
                }
            }
        } else {
            // All other message codes keep the base class handling.
            super.handlerServerMessage(msg);
        }
    }
}
