package com.heytap.webpro.jsapi;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;

import org.json.JSONObject;

/**
 * The page hosting the WebView whose JS API calls the executors serve.
 */
public interface IJsApiFragment extends JsApiContext, JsApiFragment {

    /**
     * The product whose interceptors serve this page first; null uses the defaults only.
     */
    @Nullable
    String getProductId();

    /**
     * The page's WebView when it is of the given type, else null.
     */
    @Nullable
    <T> T getWebView(Class<T> clazz);

    /**
     * Asks the user for the permissions; the answer's data maps each permission to whether it is
     * granted.
     */
    LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions);

    /**
     * Calls window.function(data) in the page, if the page defines it.
     */
    void callJsFunction(String function, @Nullable JSONObject data);
}
