/*
 * Bridges MSP OAuth requests to the OMS OAuth API and converts its answers back into generic
 * Response objects. A static initializer installs an environment provider for the user-center
 * tools before any OMS call is made from this class. authDirect handles session-based requests and
 * authorize handles app-token requests; each builds an OMS request from the original business
 * object inside the Request, submits it, and receives the outcome in a handler bound to the main
 * looper. The handler unpacks an OMSOAuthResponse from the message Bundle, maps success, failure
 * or a missing result to a code, message and JSON data, then passes the Response to BaseSdkAgent's
 * inner callback.
 */
package com.heytap.msp.oauth.biz;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthDirectRequest;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.oauth.bean.OAuthTokenResponse;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.platform.oms.bean.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.oauth.OMSOAuthApi;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;

public class OAuthOperations {


    /**
     * Signature of the "android" package, fetched on the first authorize call and reused while it
     * is non-empty, so the lookup normally runs once per process.
     */
    private static String sPlatformSign;
    static {
        MspLog.d("OAuthOperation", "env:" + EnvConstants.ENV);
        // Runs once when the class loads; debug mode follows MspLog, and the reported environment
        // follows EnvConstants.ENV with the mapping below.
        EnvConstantManager.getInstance().setInstall(new IEnvConstant() {
            @Override
            public boolean DEBUG() {
                return MspLog.getDebug();
            }

            @Override
            public int ENV() {
                // ENV 为 2 时映射为 3，其他值保持不变
                int env = EnvConstants.ENV;
                return env == 2 ? 3 : env;
            }
        });
    }

    /**
     * 根据 processSessionId 向 OMS 发起用户授权，结果通过内部回调返回
     * @param msqBean 存 BizRequest<OAuthDirectRequest>
     * @param useCode true 时请求 code，否则请求 token
     */
    public static void authDirect(final Context context, final Request msqBean, final boolean useCode) {
        // The cast assumes the caller stored an OAuthDirectRequest as the original request; any
        // other type throws ClassCastException here.
        final OAuthDirectRequest oauthRequest = (OAuthDirectRequest) msqBean.getBizRequest().getOriginalRequest();
        // 构建请求
        OMSUserAuthRequest omsUserAuthRequest = new OMSUserAuthRequest(
                oauthRequest.getProcessSessionId(), oauthRequest.getScope(),
                useCode?"code":"token"
        );
        // 设置请求标识
        omsUserAuthRequest.requestTag = oauthRequest.getRequestTag();
        MspLog.d("OAuthOperation", "omsUserAuthRequest:"+ JsonUtil.beanToJson(omsUserAuthRequest));

        // 向OMS提交Auth请求，授权结果在Handler回调中实现
        OMSOAuthApi.auth(
                omsUserAuthRequest,
                WeakHandlerHelper.getWeakHandler(context, Looper.getMainLooper(), new WeakHandlerHelper.IHandler<Context>() {
                    // Runs on the main thread once OMS posts its result; the Context passed in
                    // supplies the class loader used for unparcelling.
                    @Override
                    public void handleMessage(Message msg, Context context) {
                        MspLog.d("OAuthOperation", "OMSOAuthApi:Handler Callback");
                        Bundle data = msg.getData();
                        // Setting the app's class loader before getParcelable lets the Bundle
                        // rebuild OMSOAuthResponse and its nested result classes; without it,
                        // unparcelling may fail with ClassNotFoundException.
                        data.setClassLoader(context.getClassLoader());
                        // The cast assumes OMS stores an OMSOAuthResponse under this key; a
                        // missing entry gives null and is handled by the final else.
                        OMSOAuthResponse omsResponse = (OMSOAuthResponse) data.getParcelable("OAUTH_RESULT_DATA");
                        Response response = new Response();
                        if (omsResponse != null) {
                            MspLog.d("OAuthOperation", "OMSOAuthResponse:code:" + omsResponse.errorCode + "\n"
                                    + "msg:" + omsResponse.errorMsg + "\n"
                                    + "data:" + (omsResponse.authResult == null ? null : omsResponse.authResult.getClass().getSimpleName()));
                            // 返回结果为成功状态
                            if (omsResponse.success) {
                                // On success the code is 0 and the message is the OMS errorMsg;
                                // the data is the result converted to the matching MSP bean and
                                // serialized as JSON.
                                response.setCode(0);
                                response.setMessage(omsResponse.errorMsg);
                                // Here the result type alone, not the useCode flag, decides which
                                // bean is built, so a token result is returned as token data even
                                // when a code was requested.
                                if (omsResponse.authResult instanceof OMSOAuthResponse.OMSAuthCodeResult) {
                                    // code
                                    MspLog.d("OAuthOperation", "OMSAuthCodeResult");
                                    OMSOAuthResponse.OMSAuthCodeResult omsAuthCodeResult = (OMSOAuthResponse.OMSAuthCodeResult) omsResponse.authResult;
                                    OAuthCodeResponse oauthCode = new OAuthCodeResponse();
                                    oauthCode.setCode(omsAuthCodeResult.code);
                                    oauthCode.setRedirect_uri(omsAuthCodeResult.redirect_uri);
                                    response.setData(JsonUtil.beanToJson(oauthCode));
                                } else if (omsResponse.authResult instanceof OMSOAuthResponse.OMSAuthTokenResult) {
                                    // token
                                    MspLog.d("OAuthOperation", "OMSAuthTokenResult");
                                    OMSOAuthResponse.OMSAuthTokenResult omsAuthTokenResult = (OMSOAuthResponse.OMSAuthTokenResult) omsResponse.authResult;


                                    OAuthTokenResponse oauthResponse = new OAuthTokenResponse();
                                    oauthResponse.setAccessToken(omsAuthTokenResult.access_token);
                                    oauthResponse.setExpiresIn(omsAuthTokenResult.expires_in);
                                    oauthResponse.setIdToken(omsAuthTokenResult.id_token);
                                    oauthResponse.setRedirectUri(omsAuthTokenResult.redirect_uri);
                                    oauthResponse.setScope(omsAuthTokenResult.scope);
                                    oauthResponse.setTokenType(omsAuthTokenResult.token_type);

                                    response.setData(JsonUtil.beanToJson(oauthResponse));
                                } else {
                                    // A success flag with an unrecognized result type is reported
                                    // like a failure, with no data set.
                                    MspLog.d("OAuthOperation", "unknown result data");
                                    try {
                                        // Example: errorCode "1001" gives code 1001, while null or
                                        // "abc" makes parseInt throw and the code falls back to
                                        // 21301.
                                        response.setCode(Integer.parseInt(omsResponse.errorCode));
                                    } catch (Exception e) {
                                        response.setCode(21301);
                                    }
                                    response.setMessage(omsResponse.errorMsg);
                                }
                            } else {
                                MspLog.d("OAuthOperation", "result fail");
                                try {
                                    response.setCode(Integer.parseInt(omsResponse.errorCode));
                                } catch (Exception e) {
                                    response.setCode(21301);
                                }
                                response.setMessage(omsResponse.errorMsg);
                            }
                        } else {
                            // A missing result gets code 21301 and a fixed message, with no data.
                            MspLog.d("OAuthOperation", "account response error");
                            response.setCode(21301);
                            response.setMessage("account response error");
                        }
                        // 通知内部回调
                        BaseSdkAgent.getInstance().notifyInnerCallback(msqBean, response);
                    }
                }));
    }

    /**
     * 向 OMS 发送授权请求，结果通过内部回调返回
     * @param msqBean 存 BizRequest<OAuthRequest>
     * @param useCode true 时请求 code，否则请求 token
     */
    public static void authorize(final Context context, final Request msqBean, final boolean useCode) {
        // Same cast assumption as in authDirect, but for OAuthRequest; the OMS request copies its
        // fields and adds this app's own package name and signature.
        final OAuthRequest oauthRequest = (OAuthRequest) msqBean.getBizRequest().getOriginalRequest();
        final OMSOAuthRequest omsOauthRequest = new OMSOAuthRequest();
        omsOauthRequest.authenticationToken = oauthRequest.getToken();
        omsOauthRequest.appId = oauthRequest.getAppId();
        omsOauthRequest.appType = oauthRequest.getAppType();
        omsOauthRequest.appPackage = AppUtils.getPackageName();
        // This is the signature of the calling app's own package, compared below with the platform
        // signature.
        omsOauthRequest.packageSign = AppUtils.getSignFormPackage(context, AppUtils.getPackageName());
        omsOauthRequest.requestTag = oauthRequest.getRequestTag();
        omsOauthRequest.scope = oauthRequest.getScope();
        omsOauthRequest.prompt = oauthRequest.getPrompt();
        omsOauthRequest.display = oauthRequest.getDisplay();
        // useCode selects the response type string here and later decides which MSP bean the
        // handler builds.
        omsOauthRequest.responseType = useCode ? "code" : "token";


        MspLog.d("OAuthOperation", omsOauthRequest.packageSign);
        // While the cached signature is empty, the lookup is retried on every call.
        if (TextUtils.isEmpty(sPlatformSign)) {
            sPlatformSign = AppUtils.getSignFormPackage(context, "android");
        }
        // 与系统平台签名一致时标记为可信应用
        if (sPlatformSign.equals(omsOauthRequest.packageSign)) {
            omsOauthRequest.appTrusted = "true";
            MspLog.d("OAuthOperation", "platform Sign");
        }

        // 向OMS提交Auth请求，授权结果在Handler回调中实现
        MspLog.d("OAuthOperation", "OMSOAuthApi:sendAuthRequest");

        // The JSON round trip makes a separate copy, so masking the signature for the log line
        // leaves the object actually sent to OMS unchanged.
        OMSOAuthRequest test = JsonUtil.jsonToBean(JsonUtil.beanToJson(omsOauthRequest), OMSOAuthRequest.class);
        test.packageSign = SensitiveInfoUtils.currencyReplace(test.packageSign);
        MspLog.d("OAuthOperation", "omsOauthRequest:"+ JsonUtil.beanToJson(test));

        // Unlike authDirect, this submission also passes the Context, and the result again arrives
        // through a main-looper handler.
        OMSOAuthApi.sendAuthRequest(
                context,
                omsOauthRequest,
                WeakHandlerHelper.getWeakHandler(context, Looper.getMainLooper(),new WeakHandlerHelper.IHandler<Context>() {
                    @Override
                    public void handleMessage(Message msg, Context context) {
                        MspLog.d("OAuthOperation", "OMSOAuthApi:Handler Callback");
                        Bundle data = msg.getData();
                        // The same class loader step as in authDirect is needed before the
                        // parcelable can be read.
                        data.setClassLoader(context.getClassLoader());
                        OMSOAuthResponse omsResponse = (OMSOAuthResponse) data.getParcelable("OAUTH_RESULT_DATA");
                        Response response = new Response();
                        if (omsResponse != null) {
                            MspLog.d("OAuthOperation", "OMSOAuthResponse:code:" + omsResponse.errorCode + "\n"
                                    + "msg:" + omsResponse.errorMsg + "\n"
                                    + "data:" + (omsResponse.authResult == null ? null : omsResponse.authResult.getClass().getSimpleName()));
                            // 返回结果为成功状态
                            if (omsResponse.success) {
                                // The code starts at 0 and is replaced only when the result type
                                // does not fit the branch; data is still set on every success
                                // path, so a caller may get a bean holding only the request tag
                                // next to a non-zero code.
                                response.setCode(0);
                                Object oauthResponse;
                                // Unlike authDirect, useCode fixes the bean type: in a code
                                // request a token result falls into the unrecognized branch, and
                                // in a token request a code result does.
                                if (useCode) {
                                    oauthResponse = new OAuthCodeResponse();
                                    // A preload result fills the decision URI, protocol URL and
                                    // process session id instead of a code or token; both bean
                                    // types accept these fields.
                                    if (omsResponse.authResult instanceof OMSOAuthResponse.OMSAuthCodeResult) {
                                        // code
                                        OMSOAuthResponse.OMSAuthCodeResult omsAuthCodeResult = (OMSOAuthResponse.OMSAuthCodeResult) omsResponse.authResult;
                                        ((OAuthCodeResponse) oauthResponse).setCode(omsAuthCodeResult.code);
                                        ((OAuthCodeResponse) oauthResponse).setRedirect_uri(omsAuthCodeResult.redirect_uri);
                                    } else if (omsResponse.authResult instanceof OMSAuthUrlRequest.PreLoadUrlResponse) {
                                        // preload
                                        OMSAuthUrlRequest.PreLoadUrlResponse preLoadUrlResponse = (OMSAuthUrlRequest.PreLoadUrlResponse) omsResponse.authResult;
                                        ((OAuthCodeResponse) oauthResponse).setDecisionUri(preLoadUrlResponse.decisionUri);
                                        ((OAuthCodeResponse) oauthResponse).setProtocolUrl(preLoadUrlResponse.protocolUrl);
                                        ((OAuthCodeResponse) oauthResponse).setProcessSessionId(preLoadUrlResponse.processSessionId);
                                    } else {
                                        try {
                                            response.setCode(Integer.parseInt(omsResponse.errorCode));
                                        } catch (Exception e) {
                                            response.setCode(21301);
                                        }
                                        response.setMessage(omsResponse.errorMsg);
                                    }
                                    ((OAuthCodeResponse) oauthResponse).setRequestTag(omsResponse.reuquestTag);
                                } else {
                                    oauthResponse = new OAuthTokenResponse();
                                    if (omsResponse.authResult instanceof OMSOAuthResponse.OMSAuthTokenResult) {
                                        // token
                                        OMSOAuthResponse.OMSAuthTokenResult omsAuthTokenResult = (OMSOAuthResponse.OMSAuthTokenResult) omsResponse.authResult;
                                        ((OAuthTokenResponse) oauthResponse).setAccessToken(omsAuthTokenResult.access_token);
                                        ((OAuthTokenResponse) oauthResponse).setExpiresIn(omsAuthTokenResult.expires_in);
                                        ((OAuthTokenResponse) oauthResponse).setIdToken(omsAuthTokenResult.id_token);
                                        ((OAuthTokenResponse) oauthResponse).setRedirectUri(omsAuthTokenResult.redirect_uri);
                                        ((OAuthTokenResponse) oauthResponse).setScope(omsAuthTokenResult.scope);
                                        ((OAuthTokenResponse) oauthResponse).setTokenType(omsAuthTokenResult.token_type);
                                    } else if (omsResponse.authResult instanceof OMSAuthUrlRequest.PreLoadUrlResponse) {
                                        // preload
                                        OMSAuthUrlRequest.PreLoadUrlResponse preLoadUrlResponse = (OMSAuthUrlRequest.PreLoadUrlResponse) omsResponse.authResult;
                                        ((OAuthTokenResponse) oauthResponse).setDecisionUri(preLoadUrlResponse.decisionUri);
                                        ((OAuthTokenResponse) oauthResponse).setProtocolUrl(preLoadUrlResponse.protocolUrl);
                                        ((OAuthTokenResponse) oauthResponse).setProcessSessionId(preLoadUrlResponse.processSessionId);
                                    } else {
                                        // Unlike the code branch, this branch sets no message
                                        // here; the shared setMessage after the branches fills it
                                        // in for both.
                                        try {
                                            response.setCode(Integer.parseInt(omsResponse.errorCode));
                                        } catch (Exception e) {
                                            response.setCode(21301);
                                        }
                                    }
                                    ((OAuthTokenResponse) oauthResponse).setRequestTag(omsResponse.reuquestTag);
                                }
                                // The message is the OMS errorMsg on every success path, including
                                // those where the code was replaced by a parsed error code.
                                response.setMessage(omsResponse.errorMsg);
                                response.setData(JsonUtil.beanToJson(oauthResponse));
                            } else {
                                try {
                                    // As in the other branches, an errorCode that does not parse
                                    // as an int gives the fallback code 21301.
                                    response.setCode(Integer.parseInt(omsResponse.errorCode));
                                } catch (Exception e) {
                                    response.setCode(21301);
                                }
                                response.setMessage(omsResponse.errorMsg);
                            }
                        } else {
                            MspLog.d("OAuthOperation", "account response error");
                            response.setCode(21301);
                            response.setMessage("account response error");
                        }
                        // 通知内部回调
                        BaseSdkAgent.getInstance().notifyInnerCallback(msqBean, response);
                    }
                }));
    }
}
