package com.heytap.webpro.jsapi;

import androidx.fragment.app.FragmentActivity;

/**
 * The page a {@link JsApiExecutor} serves.
 */
public interface JsApiFragment {
    FragmentActivity getActivity();
}
