/*
 * Opens one of three native dialog types for the page and reports clicks back to it. Gson turns
 * the request JSON into a DialogParam that is placed in the dialog's arguments, dialogType picks
 * the fragment class, and a freshly generated view id names the dialog. handleJsApi replies at
 * once with that id. A later click arrives as a fragment result under
 * FRAGMENT_CORRESPOND_REQUEST_KEY and goes to the page's callbackFn as a JavaScript call, not
 * through the original callback.
 */
package com.wx.desktop.webplus.webview.js.Executor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.JsApiScore;
import com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.DialogParam;
import com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.fragment.AlertDialogFragment;
import com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.fragment.EmptyDialogFragment;
import com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.fragment.MessageDialogFragment;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import common.core.log.util.LogUtil2;

@JsApi(product = VipCommonApiMethod.PRODUCT, method = ShowDialogExecutor.SHOW_DIALOG)
@JsApiScore(score = 0)
@Keep
public class ShowDialogExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ShowDialogExecutor";
    public static final String SHOW_DIALOG = "showDialog";

    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public static final String JSON_DIALOG_ID_KEY = "dialogId";
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";

    /**
     * Request key the listener below waits on; every dialog shown here uses this same key.
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    private Bundle generateDialogBundle(JsApiObject jsApiObject) {
        Bundle bundle = new Bundle();
        // Gson maps the whole request JSON onto DialogParam by field name, so keys with no
        // matching field are ignored.
        DialogParam dialogParam = new Gson().fromJson(jsApiObject.toString(), DialogParam.class);
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, dialogParam);
        return bundle;
    }

    private void responseShowDialogSuccess(IJsApiCallback callback, int dialogId) throws JSONException {
        JSONObject dataJsonObject = new JSONObject();
        dataJsonObject.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(callback, dataJsonObject);
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        Bundle bundle = generateDialogBundle(jsApiObject);
        // A missing dialogType becomes an empty string, which matches no case below and ends in
        // error 4005.
        String dialogType = jsApiObject.getString(JSON_DIALOG_TYPE_KEY, "");
        DialogFragment dialogFragment = null;
        // Example: centerDialog gives AlertDialogFragment, bottomPanel gives EmptyDialogFragment
        // and bottomDialog gives MessageDialogFragment.
        switch (dialogType) {
            case JSON_BOTTOM_PANEL_VALUE:
                dialogFragment = EmptyDialogFragment.newInstance(bundle);
                break;
            case JSON_CENTER_DIALOG_VALUE:
                dialogFragment = AlertDialogFragment.newInstance(bundle);
                break;
            case JSON_BOTTOM_DIALOG_VALUE:
                dialogFragment = MessageDialogFragment.newInstance(bundle);
                break;
        }
        if (dialogFragment == null) {
            invokeFailed(callback, 4005, "error dialogType param");
            return;
        }
        // The id serves both as the fragment tag and as the dialogId sent to the page, so a later
        // click can be matched to its dialog.
        int dialogId = View.generateViewId();
        FragmentActivity fragmentActivity = fragment.getActivity();
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), String.valueOf(dialogId));
        // FragmentManager keeps one listener per request key, so showing another dialog replaces
        // this listener along with its captured dialogId and callbackFn.
        fragmentActivity.getSupportFragmentManager().setFragmentResultListener(
                FRAGMENT_CORRESPOND_REQUEST_KEY,
                fragmentActivity,
                (requestKey, result) -> {
                    JSONObject resultObject = new JSONObject();
                    try {
                        String responseCallbackFn = jsApiObject.getString("callbackFn", "");
                        resultObject.put(JSON_DIALOG_ID_KEY, dialogId);
                        // If the result Bundle lacks clickEvent, org.json's put with a null value
                        // leaves the key out.
                        resultObject.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
                        if (fragment instanceof WebProFragment) {
                            ((WebProFragment) fragment).callJsFunction(responseCallbackFn, resultObject);
                        } else {
                            invokeFailed(callback, "fragment is not extends WebExtFragment");
                        }
                    } catch (JSONException e) {
                        invokeFailed(callback, 5010, e.getMessage());
                        LogUtil2.error(TAG, e);
                    }

                }
        );
        // Success is sent right after the dialog is shown, so the page learns the dialogId before
        // any click.
        responseShowDialogSuccess(callback, dialogId);
    }
}
