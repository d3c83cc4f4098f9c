/*
 * Handles the vip.launchActivity call from a page: it reads the linkInfo object from the request,
 * turns it into a LinkInfo, opens it and replies through the callback. Most links open at once and
 * succeed right away. When the pictorial provider is supported, download, browser and unmatched
 * native links wait on the UI thread, and the provider's showPictorial callbacks give the reply. A
 * missing link yields a failure reply.
 */
package app.jsapi.vip.executors;

import android.content.Context;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misadex.androidutils.GsonUtil;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.wx.desktop.api.pictorial.IPictorialProvider;
import com.wx.desktop.api.pictorial.PictorialCallback;
import com.wx.desktop.biz_uws_webview.bizuws.link.LinkDataAccount;
import com.wx.desktop.biz_uws_webview.bizuws.link.LinkInfo;
import com.wx.desktop.biz_uws_webview.bizuws.link.LinkInfoHelp;

import java.util.List;

import org.json.JSONObject;

public class LaunchActivityExecutor extends BaseJsApiInterceptor {

    public LaunchActivityExecutor() {
        super("vip", "launchActivity");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment env, @NonNull JsApiObject request, @NonNull IJsApiCallback callback) throws Throwable {
        JSONObject jsonObject = request.asObject().optJSONObject("linkInfo");
        Context context = env.getActivity();

        // launchLinkInfo returns true only when the link opened synchronously; false means the
        // callback was already answered or will be answered later.
        if (launchLinkInfo(context, jsonObject, callback)) {
            onSuccess(callback);
        }

        // Always true, so the call is claimed even when no reply is sent here.
        return true;
    }

    public boolean launchLinkInfo(Context context, JSONObject jsonObject, IJsApiCallback callback) throws Exception {
        // A request without a linkInfo object, or a fragment with no activity, throws here, and
        // intercept passes the exception on.
        if (context == null || jsonObject == null) {
            throw new IllegalArgumentException();
        }
        LogUtil2.info("LinkInfo", "launchActivity jsonParam = " + jsonObject);
        LinkDataAccount linkDataAccount = GsonUtil.StringToObject(jsonObject.toString(), LinkDataAccount.class);
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkDataAccount);
        if (linkInfo != null) {
            linkInfo.callType = "H5";
            // When nothing is registered at that route, the link opens directly and the call still
            // counts as a success.
            IPictorialProvider pictorialProvider = (IPictorialProvider) ARouter.getInstance().build("/third/pictorial").navigation();
            if (pictorialProvider == null) {
                linkInfo.open(context);
                LogUtil2.error("LinkInfo", "launchActivity " + "pictorialProvider is null return ");
                return true;
            }
            if (pictorialProvider.isSupported(context)) {
                // Links of any other type open at once, and native links open at once only when
                // one of their details names this app's package.
                if (!linkInfo.isTypeDownload() && !linkInfo.isTypeBrowser() && !linkInfo.isTypeNative()) {
                    linkInfo.open(context);
                } else if (linkInfo.isTypeNative() && hasMatchingPackage(linkDataAccount, context)) {
                    linkInfo.open(context);
                } else {
                    // download, browser and native links are opened once the keyguard is dismissed
                    BackgroundExecutor.runOnUiThread(() -> {
                        // Runs on the UI thread; the captured callback is answered later from
                        // onOpen or onClose.
                        openAfterKeyguard(pictorialProvider, context, linkInfo, callback);
                    });
                    return false; // answered when the keyguard is dismissed or stays
                }
            } else {
                linkInfo.open(context);
            }
        } else {
            LogUtil2.info("LinkInfo", "linkInfo为空");
            JsApiResponse.invokeFailed(callback, -1,  "linkInfo为空");
            return false;
        }
        return true;
    }

    private boolean hasMatchingPackage(LinkDataAccount linkDataAccount, Context context) {
        // A null detail list means no match, so a native link takes the keyguard route.
        if (context != null && linkDataAccount.linkDetail != null) {
            List<LinkDataAccount.LinkDetail> linkDetail = linkDataAccount.linkDetail;
            for (LinkDataAccount.LinkDetail link : linkDetail) {
                if (link.packageName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void openAfterKeyguard(IPictorialProvider iPictorialProvider, Context context, LinkInfo linkInfo, IJsApiCallback callback) {
        LogUtil2.debug("LinkInfo", "runOnUiThread run");
        iPictorialProvider.showPictorial(context, new PictorialCallback() {
            @Override
            public void onOpen() {
                try {
                    linkInfo.open(context);
                    // Success is reported only after the link opens; an exception from open
                    // becomes a failure reply carrying its message.
                    onSuccess(callback);
                } catch (Exception e) {
                    JsApiResponse.invokeFailed(callback, -1,  e.getMessage());
                    LogUtil2.error("LinkInfo", "launchActivity:" + e.getMessage());
                }
            }

            @Override
            public void onClose() {
                LogUtil2.debug("LinkInfo", "requestDismissKeyguard onDismissFailed");
                // Reached when the pictorial closes without opening, so the page gets a failure
                // with code -1.
                JsApiResponse.invokeFailed(callback, -1, "requestDismissKeyguard onDismissFailed");
            }
        });
    }
}
