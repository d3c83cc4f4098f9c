/*
 * Handles the JS API named by "vip" and "launchActivity". intercept reads the "linkInfo" object
 * from the call, and launchActivity converts it through GsonUtil into a LinkDataAccount and then
 * into a LinkInfo before opening it. If the keyguard is locked and the link is a download, browser
 * or native type, the code first asks IPictorialProvider on the UI thread to dismiss the keyguard,
 * and opens the link only if that succeeds. Native links to this app's own package open directly.
 * The JS callback receives success or failure.
 */
package com.wx.desktop.biz_uws_webview.bizuws.interceptor;

import android.content.Context;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.GsonUtil;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.wx.desktop.api.pictorial.IPictorialProvider;
import com.wx.desktop.api.pictorial.KeyguardDismissCallback;
import com.wx.desktop.biz_uws_webview.bizuws.link.LinkDataAccount;
import com.wx.desktop.biz_uws_webview.bizuws.link.LinkInfo;
import com.wx.desktop.biz_uws_webview.bizuws.link.LinkInfoHelp;

import org.json.JSONObject;

public class BizUwsLinkInfoInterceptor extends BaseJsApiInterceptor {

    private static final String TAG = "LinkInfo";

    public BizUwsLinkInfoInterceptor() {
        // Identifies this interceptor by the "vip" and "launchActivity" names.
        super("vip", "launchActivity");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject jsApi, IJsApiCallback callBackContext) throws Throwable {
        JSONObject jsonParam = jsApi.asObject().optJSONObject("linkInfo");
        launchActivity(fragment.getActivity(), jsonParam, callBackContext);
        // The callback may be answered later, from the keyguard-dismiss result, after this has
        // already returned true.
        return true;
    }

    public void launchActivity(Context context, JSONObject jsonParam, IJsApiCallback callBackContext) throws Exception {
        // A missing context or linkInfo object throws IllegalArgumentException out of intercept
        // and does not reach the callback.
        if (context == null || jsonParam == null) {
            throw new IllegalArgumentException();
        }
        Alog.i(TAG, "launchActivity jsonParam = " + jsonParam);
        LinkDataAccount linkDataAccount = GsonUtil.StringToObject(jsonParam.toString(), LinkDataAccount.class);
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkDataAccount);
        if (linkInfo != null) {
            // Marks the link as opened from H5 before any open call.
            linkInfo.callType = "H5";
            IPictorialProvider provider = IPictorialProvider.get();
            if (provider.isKeyguardLocked(context)) {
                if (linkInfo.isTypeDownload() || linkInfo.isTypeBrowser() || linkInfo.isTypeNative()) {
                    // A native link whose linkDetail names this app's own package opens without
                    // unlocking.
                    if (linkInfo.isTypeNative() && isHostApp(linkDataAccount, context)) {
                        linkInfo.open(context);
                        onSuccess(callBackContext);
                    } else {
                        // 先请求解除锁屏，成功后再打开
                        Runnable runnable = () -> {
                            Alog.d(TAG, "runOnUiThread run");
                            provider.requestDismissKeyguard(context, new KeyguardDismissCallback() {
                                @Override
                                public void onDismissSucceeded() {
                                    // An error from open is reported to the callback as failure
                                    // code -1 with the exception message.
                                    try {
                                        linkInfo.open(context);
                                        BizUwsLinkInfoInterceptor.this.onSuccess(callBackContext);
                                    } catch (Exception e) {
                                        JsApiResponse.invokeFailed(callBackContext, -1, e.getMessage());
                                        Alog.e(TAG, "launchActivity:" + e.getMessage());

                                    }
                                }

                                @Override
                                public void onDismissFailed() {
                                    Alog.d(TAG, "requestDismissKeyguard onDismissFailed");
                                    JsApiResponse.invokeFailed(callBackContext, -1, "requestDismissKeyguard onDismissFailed");
                                }
                            });

                        };
                        // requestDismissKeyguard is issued on the UI thread; opening and answering
                        // the callback then happen in onDismissSucceeded.
                        BackgroundExecutor.runOnUiThread(runnable);
                    }

                } else {
                    // Other link types open at once, even while the screen is locked.
                    linkInfo.open(context);
                    onSuccess(callBackContext);
                }
            } else {
                linkInfo.open(context);
                onSuccess(callBackContext);
            }
        } else {
            // A null LinkInfo is reported to the callback as failure -1.
            Alog.i(TAG, "linkInfo为空");
            JsApiResponse.invokeFailed(callBackContext, -1, "linkInfo为空");
        }
    }

    /**
     * True when any linkDetail entry's packageName equals the context's package name; a null
     * context or a null linkDetail list gives false.
     */
    private boolean isHostApp(LinkDataAccount linkDataAccount, Context mContext) {
        if (mContext != null && linkDataAccount.linkDetail != null) {
            for (LinkDataAccount.LinkDetail linkDetail : linkDataAccount.linkDetail) {
                if (linkDetail.packageName.equals(mContext.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
