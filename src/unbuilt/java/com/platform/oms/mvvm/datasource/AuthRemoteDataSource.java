/*
 * Sends the OAuth-related network calls through one AuthService that is built from the shared
 * RetrofitHelper instance, and exposes each result as LiveData. Every public method wraps its call
 * in a BaseApiResponse or BaseApiResponseAndErrorData subclass. Its createCall turns the request
 * bean into a flat String map with a Gson round trip and passes that map to the matching
 * AuthService method, and asLiveData returns the observable result. The two askAuth variants also
 * override parseCoreResponse to turn the raw success or error wrapper into a CoreResponse.
 * createCall changes the caller's request object in place, so the caller sees the forced flags and
 * encoded values afterwards.
 */
package com.platform.oms.mvvm.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.net.AuthService;
import com.platform.oms.net.RetrofitHelper;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * OAuth网络请求数据源
 */
public class AuthRemoteDataSource {
    /**
     * Charset name passed to URLEncoder.encode.
     */
    private final static String UTF_EIGHT = "utf-8";
    private static final String TAG = "AuthRemoteDataSource";
    /**
     * Created once per data source instance and shared by all five calls.
     */
    private final AuthService mAuthService = RetrofitHelper.getInstance().create(AuthService.class);

    public LiveData<CoreResponse<OMSOAuthResult>> askAuth(final OMSOAuthRequest request) {
        return new BaseApiResponseAndErrorData<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> createCall() {
                // Overwrites whatever the caller set, so this endpoint always receives
                // showProtocol "true" and appTrusted "false".
                request.showProtocol = "true";
                request.appTrusted = "false";

                try {
                    // Percent-encodes before the map is built; for example "a b/c" becomes
                    // "a+b%2Fc".
                    request.scope = URLEncoder.encode(request.scope, UTF_EIGHT);
                    request.authenticationToken = URLEncoder.encode(request.authenticationToken, UTF_EIGHT);
                } catch (UnsupportedEncodingException e) {
                    UCLogUtil.e(TAG, e);
                }

                // Serializes the bean to a JSON object and reads it back as
                // HashMap<String,String>, which yields one entry per serialized field name. Gson
                // leaves null fields out of its output by default, so unset fields are missing
                // from the map rather than sent empty.
                Gson gson = new Gson();
                Map<String, String> authRequestParams = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());

                // Logged after encoding, so the output shows the encoded scope and token.
                UCLogUtil.d(TAG, "OMSOAuthRequest:" + request);
                return mAuthService.askAuth(authRequestParams);
            }

            @Override
            protected CoreResponse<OMSOAuthResult> parseCoreResponse(CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError> coreResponseAndError) {
                boolean isResponseSuccess = coreResponseAndError != null && coreResponseAndError.isSuccess() && coreResponseAndError.getData() != null;
                if (isResponseSuccess) { //解析正常返回赋值的结果
                    //按照一般的方式构造正常的结果
                    CoreResponse<OMSOAuthResult> coreResponse = CoreResponse.success(coreResponseAndError.getData());
                    // The branch condition has already checked isSuccess, so this always sets
                    // true.
                    coreResponse.setSuccess(coreResponseAndError.isSuccess());

                    return coreResponse;
                } else if (coreResponseAndError != null && coreResponseAndError.getError() != null) { //如果响应错误并且有错误信息封装
                    int errorCode = coreResponseAndError.getError().code;
                    String message = coreResponseAndError.getError().message;
                    OMSOAuthResult.OMSOAuthError omsoAuthError = coreResponseAndError.getError().errorData;
                    // Puts the server's custom error object inside a fresh OMSOAuthResult, so the
                    // caller reaches it through the error response's data.
                    if (omsoAuthError != null) {//不是正常结果，但是返回了自定义 error，则封装向上层抛
                        OMSOAuthResult omsoAuthResult = new OMSOAuthResult();
                        omsoAuthResult.omsoAuthError = omsoAuthError;
                        return CoreResponse.error(errorCode, message, omsoAuthResult);
                    } else { //不是正常结果，且没有自定义 error
                        return CoreResponse.error(errorCode, message, null);
                    }
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Like askAuth, but it only encodes scope, leaves showProtocol and appTrusted as the caller
     * set them, and discards any custom error data.
     */
    public LiveData<CoreResponse<OMSOAuthResult>> askAuthNoToken(final OMSOAuthRequest request) {
        return new BaseApiResponseAndErrorData<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> createCall() {
                try {
                    request.scope = URLEncoder.encode(request.scope, UTF_EIGHT);
                } catch (UnsupportedEncodingException e) {
                    UCLogUtil.e(TAG, e);
                }

                Gson gson = new Gson();
                Map<String, String> askAuthNoTokenRequestParams = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());

                return mAuthService.askAuthNoToken(askAuthNoTokenRequestParams);
            }

            @Override
            protected CoreResponse<OMSOAuthResult> parseCoreResponse(CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError> coreResponseAndError) {
                boolean isResponseSuccess = coreResponseAndError != null && coreResponseAndError.isSuccess() && coreResponseAndError.getData() != null;
                if (isResponseSuccess) { //解析正常返回赋值的结果
                    //按照一般的方式构造正常的结果
                    CoreResponse<OMSOAuthResult> coreResponse = CoreResponse.success(coreResponseAndError.getData());
                    coreResponse.setSuccess(coreResponseAndError.isSuccess());

                    return coreResponse;
                } else if (coreResponseAndError != null && coreResponseAndError.getError() != null) { //如果响应错误并且有错误信息封装
                    int errorCode = coreResponseAndError.getError().code;
                    String message = coreResponseAndError.getError().message;

                    // Unlike askAuth, errorData is not forwarded; the error carries only code and
                    // message.
                    return CoreResponse.error(errorCode, message, null);
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * No encoding and no custom parsing: the request is flattened as it is, and the base class
     * turns the response into the CoreResponse.
     */
    public LiveData<CoreResponse<OMSUserAuthResponse>> auth(final OMSUserAuthRequest request) {
        return new BaseApiResponse<OMSUserAuthResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> createCall() {
                UCLogUtil.d(TAG, "OMSUserAuthRequest:" + request);
                Gson gson = new Gson();
                Map<String, String> userAuthRequestParams = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());

                return mAuthService.auth(userAuthRequestParams);
            }
        }.asLiveData();
    }

    /**
     * Same flow as auth, but sent to the authFromH5 endpoint.
     */
    public LiveData<CoreResponse<OMSUserAuthResponse>> authFromH5(final OMSUserAuthRequest request) {
        return new BaseApiResponse<OMSUserAuthResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> createCall() {
                UCLogUtil.d(TAG, "OMSUserAuthRequest:" + request);
                Gson gson = new Gson();
                Map<String, String> userAuthRequestParams = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());

                return mAuthService.authFromH5(userAuthRequestParams);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<OMSUserAuthInfoResponse>> getUserAuthInfo(final OMSUserAuthInfoRequest request) {
        return new BaseApiResponse<OMSUserAuthInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthInfoResponse>>> createCall() {
                UCLogUtil.d(TAG, "OMSUserAuthInfoRequest:" + request);
                // Set on the caller's object before flattening. Gson writes the boolean as true,
                // and reading it into a String map gives the value "true".
                request.isFromSdk = true;
                Gson gson = new Gson();
                Map<String, String> userAuthInfoRequestParams = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());

                return mAuthService.getUserAuthInfo(userAuthInfoRequestParams);
            }
        }.asLiveData();
    }

}
