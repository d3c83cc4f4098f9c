package com.heytap.webpro.jsapi;

import androidx.fragment.app.FragmentActivity;

/**
 * Where a JS API call comes from: the page's activity.
 */
public interface JsApiContext {
    FragmentActivity getActivity();
}
