/*
 * Answers vip.assistantScreen by mapping the text "type" argument to a numeric code and acting on
 * that code. Only the deeplink-support query produces data. It reads an integer from the
 * application metadata of the com.coloros.assistantscreen package and puts result 0 when that
 * integer is at least 1, else -1, always through the success callback. Every other code gets a
 * failure response.
 */
package com.wx.desktop.web.webext.js;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.arover.app.logger.Alog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.web.webext.constant.WebConstants;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = WebConstants.JSApiMethod.ASSISTANT_SCREEN, product = "vip")
public class AssistantScreenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AssistantScreenExecutor";
    private static final String ASSISTANT_SCREEN_PACKAGE = "com.coloros.assistantscreen";
    private static final String ASSISTANT_SCREEN_METADATA_KEY = "oplus.assistantscreen.support.deeplink";

    @Override
    protected void handleJsApi(IJsApiFragment webFragment, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        Alog.d(TAG, "handleJsApi apiArguments = " + apiArguments.toString());
        // The "" default keeps a missing type out of a null switch. It falls to default and leaves
        // typeCode at -1.
        String type = apiArguments.getString(WebConstants.KEY_TYPE, "");
        int typeCode = -1;
        switch (type) {
            case WebConstants.AssistantScreenType.IS_SUPPORT_DEEPLINK:
                typeCode = 0;
                break;
            case WebConstants.AssistantScreenType.IS_SUBSCRIBE:
                typeCode = 1;
                break;
            case WebConstants.AssistantScreenType.SUBSCRIBE:
                typeCode = 2;
                break;
            case WebConstants.AssistantScreenType.UNSUBSCRIBE:
                typeCode = 3;
                break;
            default:
                break;
        }
        // Only code 0 has a branch here. Every other code, -1 included, reaches the "error type"
        // failure.
        switch (typeCode) {
            case 0:
                JSONObject jsonObject = new JSONObject();
                boolean support = isAssistantScreenSupportDeeplink(webFragment);
                if (support) {
                    jsonObject.put(WebConstants.KEY_RESULT, WebConstants.ResultCode.SUCCESS_CODE);
                } else {
                    jsonObject.put(WebConstants.KEY_RESULT, WebConstants.ResultCode.FAIL_CODE);
                }
                // An unsupported result is still sent as a success call, so the page must read
                // result (0 or -1) to tell the two cases apart.
                CommonJsResponse.INSTANCE.callSuccessResponse(callback, jsonObject);
                break;
            default:
                CommonJsResponse.INSTANCE.callFailResponse(callback, "error type");
                break;
        }
    }

    /**
     * Any exception, such as the package being absent or the activity being null, is logged and
     * turned into false instead of reaching the caller.
     */
    private boolean isAssistantScreenSupportDeeplink(IJsApiFragment webFragment) {
        try {
            ApplicationInfo appInfo = webFragment.getActivity().getPackageManager().getApplicationInfo(
                    ASSISTANT_SCREEN_PACKAGE,
                    PackageManager.GET_META_DATA);
            Bundle meta = appInfo.metaData;
            // Bundle.getInt yields 0 for a missing key, so metadata without the key reads as
            // unsupported. A value of 2 counts as supported, just as 1 does.
            if (meta != null
                    && meta.getInt(ASSISTANT_SCREEN_METADATA_KEY) >= 1) {
                Alog.i(TAG, "isAssistantScreenSupportDeeplink support = true");
                return true;
            }
        } catch (Exception e) {
            Alog.e(TAG, "isAssistantScreenSupportDeeplink Exception e = " + e.getMessage());
        }
        Alog.i(TAG, "isAssistantScreenSupportDeeplink support = false");
        return false;
    }
}
