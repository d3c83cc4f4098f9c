package com.heytap.webpro.core;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video view and takes it away again.
 */
public interface IWebVideoController {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
