/*
 * Dialog variant of the authorization flow: the request and reply Messenger come from the intent,
 * a web page performs the authorization, and the outcome is sent back to the requesting app.
 * Unlike the full-screen activity there is no server exchange, so the page's result is parsed
 * straight into a code or token result. Back, the base dialog's cancel callback and any finish
 * message that is not a matching authentication event all report ERROR_AUTH_CANCEL.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResponse.OMSAuthCodeResult;
import com.platform.oms.bean.OMSOAuthResponse.OMSAuthTokenResult;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.LoadingWebDialogActivity;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.tools.log.UCLogUtil;

public class OMSOAuthDialogActivity extends LoadingWebDialogActivity {
    private static final String TAG = "OMSOAuthDialogActivity";
    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            finish();
        }
        initData();
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        mAuthRequest = (OMSOAuthRequest) getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        mRemoteReqMessenger = getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        // An unavailable request is reported as ERROR_AUTH_UNAVAILABLE and the activity finishes.
        if (AuthCheck.isUnavailable(mAuthRequest)) {
            UCLogUtil.d(TAG, "OMSOAuthDialogActivity " + "AuthRequest" + " " + "isUnavailable");
            sendFailMsg(AuthError.ERROR_AUTH_UNAVAILABLE);
        }
    }

    /**
     * Does not finish on success; handlerServerMessage finishes after it returns, while an empty
     * result finishes through sendFailMsg.
     */
    private void onAuthSuccess(String operateResult) {
        if (TextUtils.isEmpty(operateResult)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
        } else {
            // A responseType of code gives a code result; any other value, null included, is
            // parsed as a token result.
            if (TextUtils.equals("code", mAuthRequest.responseType)) {
                OMSAuthCodeResult authCodeResult = OMSAuthCodeResult.fromJson(operateResult);
                OMSOAuthResponse.sendAuthSuccessCallback(authCodeResult, OMSOAuthRequest.getRequestTag
                        (mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "OMSOAuthDialogActivity " + "onAuthSuccess" + " " + "OMSAuthCodeResult");
            } else {
                OMSAuthTokenResult authTokenResult = OMSAuthTokenResult.fromJson(operateResult);
                OMSOAuthResponse.sendAuthSuccessCallback(authTokenResult, OMSOAuthRequest.getRequestTag
                        (mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "OMSOAuthDialogActivity " + "onAuthSuccess" + " " + "OMSAuthTokenResult");
            }
        }
    }

    /**
     * Sends the error code and message with the request tag through the Messenger, then finishes;
     * each path in handlerServerMessage sends one reply.
     */
    private void sendFailMsg(AuthError error) {
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        finish();
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity " + "sendFailMsg");
    }

    @Override
    public void onBackPressed() {
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity onBackPressed");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    /**
     * Overrides a callback of the base dialog activity and is treated like back, reported as a
     * cancel.
     */
    @Override
    public void onUserCancel() {
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity onUserCancel");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void handlerServerMessage(Message msg) {
        // Code 606 carries a JSFinishEvent in msg.obj, matched to this dialog by comparing
        // eventTag with the WebView's hashCode.
        if (msg.what == 606) {
            UCLogUtil.d(TAG, "OMSOAuthDialogActivity " + "JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
            JSCommondMethod.JSFinishEvent jsFinishEvent = (JSCommondMethod.JSFinishEvent) msg.obj;
            WebView webView = mFragmentWebViewLoading.getWebView();
            // A missing, mismatched or non-authentication event is reported as a cancel, and the dialog
            // still closes below.
            boolean handled = false;
            if (jsFinishEvent != null && webView != null && jsFinishEvent.eventTag == webView.hashCode()) {
                JSCommondMethod.JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
                if (operate != null) {
                    if ("authentication".equals(operate.operateType)) {
                        handled = true;
                        if (operate.operateSuccess) {
                            onAuthSuccess(operate.operateResult);
                        } else {
                            // A failed authentication is reported as ERROR_AUTH_REFUSEE here,
                            // where the full-screen activity uses ERROR_AUTH_GETTOKEN_FAIL.
                            sendFailMsg(AuthError.ERROR_AUTH_REFUSEE);
                        }
                    }
                }
            }
            if (!handled) {
                sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
            }
            // Every 606 message ends here with the center-dialog animations, whatever the event
            // held.
            overridePendingTransition(R.anim.nx_center_dialog_enter, R.anim.nx_center_dialog_exit);
            finish();
        } else {
            // Other message codes go to the base class.
            super.handlerServerMessage(msg);
        }
    }

}
