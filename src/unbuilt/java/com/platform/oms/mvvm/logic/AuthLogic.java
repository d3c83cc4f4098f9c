/*
 * Connects the authorization view model to a cross-process reply channel. Each call wraps the
 * caller's WeakHandler in a new Messenger, starts the view-model request and registers an
 * observeForever observer. That observer turns success or failure into calls on OMSOAuthResponse's
 * send helpers. One Gson and one AuthViewModel are created per instance and shared by both
 * methods. This class never removes its observers, so each emission of the returned LiveData
 * produces a reply.
 */
package com.platform.oms.mvvm.logic;

import android.os.Messenger;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Auth sdk界面业务逻辑类
 */
public class AuthLogic {
    private static final String TAG = "AuthLogic";
    /**
     * Reused to re-serialize the response data into the shape the callback types parse.
     */
    private final Gson mGson;
    private final AuthViewModel mAuthViewModel;

    public AuthLogic() {
        mGson = new Gson();
        // Constructed directly rather than through a ViewModelProvider, so no lifecycle owner
        // scopes it.
        mAuthViewModel = new AuthViewModel();
    }

    /**
     * responseType "code" produces an auth-code result, and any other value, null included,
     * produces a token result. A success without data and an error status both send
     * ERROR_AUTH_REFUSEE with the request's tag.
     */
    public <RESULT> void auth(final OMSUserAuthRequest pUserAuthRequest, final WeakHandler<RESULT> pWeakHandler) {
        UCLogUtil.d(TAG, "AuthLogic.auth");
        // Replies go through this Messenger to the weakly held handler.
        final Messenger messenger = new Messenger(pWeakHandler);
        mAuthViewModel.auth(pUserAuthRequest)
                .observeForever(response -> {
                    if (Resource.isSuccessed(response.status)) {
                        if (response.data != null) {
                            UCLogUtil.d(TAG, "resource.data :" + response.data);
                            // TextUtils.equals is null-safe, so a null responseType falls to the
                            // token branch.
                            if (TextUtils.equals("code", pUserAuthRequest.responseType)) {
                                // response.data is passed through mGson.toJson and read back by
                                // fromJson into the result type the callback expects.
                                OMSOAuthResponse.OMSAuthCodeResult pOMSAuthCodeResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(mGson.toJson(response.data));
                                OMSOAuthResponse.sendAuthSuccessCallback(pOMSAuthCodeResult, OMSUserAuthRequest.getRequestTag(pUserAuthRequest), messenger);
                                UCLogUtil.d(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE");
                            } else {
                                OMSOAuthResponse.OMSAuthTokenResult pOMSAuthTokenResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(mGson.toJson(response.data));
                                OMSOAuthResponse.sendAuthSuccessCallback(pOMSAuthTokenResult, OMSUserAuthRequest.getRequestTag(pUserAuthRequest), messenger);
                                UCLogUtil.d(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN");
                            }

                        } else {
                            // A successful status without data is reported with the same refusal
                            // error as a failed request.
                            AuthError pAuthError = AuthError.ERROR_AUTH_REFUSEE;
                            OMSOAuthResponse.sendAuthFailCallback(pAuthError.getErrorCode(), pAuthError.getErrorMessage(), OMSUserAuthRequest.getRequestTag(pUserAuthRequest), messenger);
                            UCLogUtil.d(TAG, "auth data is null");
                        }
                    } else if (Resource.isError(response.status)) {
                        AuthError pAuthError = AuthError.ERROR_AUTH_REFUSEE;
                        OMSOAuthResponse.sendAuthFailCallback(pAuthError.getErrorCode(), pAuthError.getErrorMessage(), OMSUserAuthRequest.getRequestTag(pUserAuthRequest), messenger);
                        UCLogUtil.d(TAG, "auth error");
                    }
                });
    }

    /**
     * A success with data forwards the info object as it is. A success without data and an error
     * status both send ERROR_GET_USER_AUTH_INFO.
     */
    public <RESULT> void getUserAuthInfo(final OMSUserAuthInfoRequest pUserAuthInfoRequest, final WeakHandler<RESULT> pWeakHandler) {
        UCLogUtil.d(TAG, "AuthLogic.getUserAuthInfo");
        final Messenger messenger = new Messenger(pWeakHandler);
        mAuthViewModel.getUserAuthInfo(pUserAuthInfoRequest)
                .observeForever(response -> {
                    if (Resource.isSuccessed(response.status)) {
                        if (response.data != null) {
                            UCLogUtil.d(TAG, "getUserAuthInfo.resource.data :" + response.data);
                            // The cast matches the view model's declared data type for this call.
                            OMSOAuthResponse.sendUserAuthInfo((OMSUserAuthInfoResponse) response.data, messenger);
                        } else {
                            AuthError pAuthError = AuthError.ERROR_GET_USER_AUTH_INFO;
                            // Sends an empty tag because this path does not derive a request tag
                            // as auth does.
                            OMSOAuthResponse.sendAuthFailCallback(pAuthError.getErrorCode(), pAuthError.getErrorMessage(), "", messenger);
                        }
                    } else if (Resource.isError(response.status)) {
                        UCLogUtil.d(TAG, "getUserAuthInfo.error");
                        AuthError pAuthError = AuthError.ERROR_GET_USER_AUTH_INFO;
                        OMSOAuthResponse.sendAuthFailCallback(pAuthError.getErrorCode(), pAuthError.getErrorMessage(), "", messenger);
                    }
                });
    }

}
