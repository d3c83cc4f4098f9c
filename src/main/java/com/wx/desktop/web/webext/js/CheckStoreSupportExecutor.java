/*
 * Answers vip.checkStoreSupport by asking the OAPS downloader provider whether the store is
 * supported for the current activity. It returns result 1 for supported and -1 otherwise.
 */
package com.wx.desktop.web.webext.js;

import com.arover.app.logger.Alog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.wx.desktop.api.oaps.IOapsDownloaderProvider;
import com.wx.desktop.web.webext.constant.WebConstants;

import org.json.JSONObject;

@JsApi(method = WebConstants.JSApiMethod.CHECK_STORE_SUPPORT, product = "vip")
public class CheckStoreSupportExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CheckStoreSupportExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment webFragment, JsApiObject apiArguments, IJsApiCallback callback) {
        Alog.d(TAG, "handleJsApi apiArguments = " + apiArguments.toString());
        IOapsDownloaderProvider oaPsDownloaderProvider = IOapsDownloaderProvider.get();
        JSONObject jsonObject = new JSONObject();
        // A missing provider is thrown as a setup error rather than sent to the page as a failure
        // response.
        if (null == oaPsDownloaderProvider) {
            throw new RuntimeException("所依赖的模块oaps download 未配置。");
        }
        try {
            jsonObject.put(WebConstants.KEY_RESULT, oaPsDownloaderProvider.checkStoreSupport(webFragment.getActivity()) ? WebConstants.ResultCode.IS_SUPPROT : WebConstants.ResultCode.IS_NOT_SUPPROT);
            CommonJsResponse.INSTANCE.callSuccessResponse(callback, jsonObject);
        } catch (Exception e) {
            // An exception from the check or from building the JSON is reported to the page
            // through invokeFailed, with code -1 and the exception message.
            JsApiResponse.invokeFailed(callback, WebConstants.ResultCode.FAIL_CODE, e.getMessage());
        }

    }
}
