/*
 * Shows the request's "content" string as a short toast and reports success to the page. The
 * constructor passes "vip" and "makeToast" to JsApiExecutor.
 */
package com.heytap.webpro.jsbridge.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.jsbridge.core.JsApiExecutor;

/**
 * @description:展示toast提示
 */
public class MakeToastExecutor extends JsApiExecutor {
    public MakeToastExecutor() {
        super("vip", "makeToast");
    }

    @Override
    public boolean handleJsApi(@NonNull JsApiContext context, @NonNull JsApiRequest request, @NonNull JsApiCallback callback) throws Throwable {
        String content = request.getString("content");
        // Uses the application context from the page's activity, so the toast does not hold a
        // reference to the activity itself.
        showToast(context.getActivity().getApplicationContext(), content);
        invokeSuccess(callback);
        return true;
    }

    /**
     * Public and separate from handleJsApi, so a subclass can change how the text is displayed.
     */
    public void showToast(Context context, String   content){
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
