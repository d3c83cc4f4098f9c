/*
 * Handles vip.operateApp, which drives an app download through the OAPS downloader provider. It
 * reads type, pkgName, token and an optional extraParams JSON string, and checks the package and
 * token. It then dispatches download, pause or cancel by type and reports success. Download also
 * calls addObserver on the hosting fragment before starting. Only download uses the token and the
 * app and request ids; pause and cancel take just the package name.
 */
package com.wx.desktop.web.webext.js;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.GsonUtil;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.api.oaps.IOapsDownloaderProvider;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.web.webext.bean.ExtraParams;
import com.wx.desktop.web.webext.constant.WebConstants;

import org.json.JSONException;

@JsApi(method = WebConstants.JSApiMethod.OPERATE_APP, product = "vip")
public class OperateAppExecutor extends BaseJsApiExecutor {
    private static final String TAG = "OperateAppExecutor";
    /**
     * Both ids start empty and are replaced only when extraParams is non-empty. Otherwise they
     * keep whatever this instance last parsed.
     */
    private String mAppId = "";
    private String mRequestId = "";

    @Override
    protected void handleJsApi(IJsApiFragment webFragment, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        Alog.d(TAG, "handleJsApi apiArguments = " + apiArguments.toString());
        IOapsDownloaderProvider oaPsDownloaderProvider = IOapsDownloaderProvider.get();
        if (null == oaPsDownloaderProvider) {
            throw new RuntimeException("所依赖的模块oaps download 未配置。");
        }
        String type = apiArguments.getString(WebConstants.KEY_TYPE);
        String packageName = apiArguments.getString(WebConstants.KEY_PACKAGE);
        String token = apiArguments.getString(WebConstants.KEY_TOKEN);
        String extraParams = apiArguments.getString("extraParams");
        if (!TextUtils.isEmpty(extraParams)) {
            ExtraParams params = GsonUtil.StringToObject(extraParams, ExtraParams.class);
            mAppId = params.getAppId();
            mRequestId = params.getRequestId();
        }
        // The package is checked before the token, so a call missing both reports "pkgName is
        // null". Either failure returns before the provider is used.
        if (TextUtils.isEmpty(packageName)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, "pkgName is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            CommonJsResponse.INSTANCE.callFailResponse(callback, "token is null");
            return;
        }
        // The cast requires the host to be a DesktopWebExtFragment.
        DesktopWebExtFragment fragment = (DesktopWebExtFragment) webFragment;
        switch (type) {
            case WebConstants.OperateType.DOWNLOAD:
                fragment.addObserver();
                oaPsDownloaderProvider.download(token, packageName, mAppId, mRequestId);
                break;
            case WebConstants.OperateType.PAUSE:
                oaPsDownloaderProvider.pause(packageName);
                break;
            case WebConstants.OperateType.CANCEL:
                oaPsDownloaderProvider.cancel(packageName);
                break;
            // An unknown type is answered with a failure and returns early, so no success follows
            // it.
            default:
                CommonJsResponse.INSTANCE.callFailResponse(callback, "error type");
                return;
        }
        CommonJsResponse.INSTANCE.callSuccessResponse(callback);
    }
}
