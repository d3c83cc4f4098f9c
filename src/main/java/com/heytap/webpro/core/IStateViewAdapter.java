package com.heytap.webpro.core;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Draws a page's loading and error states in a layer over its WebView, following the page's load
 * and the fragment's lifecycle.
 */
public interface IStateViewAdapter {
    /** The state layer is ready. */
    void onCreate(ViewGroup layer, Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onPageStarted();

    void onPageFinished();

    void onProgressChanged(int progress);

    void onReceivedError(int errorCode, CharSequence description);

    void onResume();

    void onPause();

    void onDestroy();
}
