/*
 * Shows a page's full-screen video by wrapping its view in a black FrameLayout laid over the
 * activity's decor view, and hides the WebView meanwhile. onHideCustomView undoes both steps and
 * tells the saved callback the view is gone. mFullscreen marks the showing state, so only one
 * custom view is shown at a time.
 */
package com.heytap.webpro.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Lays the page's full-screen video view over the whole window, hiding the WebView meanwhile.
 */
public class WebVideoControllerImpl implements IWebVideoController {
    private final WebProFragment mFragment;
    private final WebView mWebView;
    /**
     * Non-null exactly while a custom view is shown; both methods check it first.
     */
    private FrameLayout mFullscreen;
    private WebChromeClient.CustomViewCallback mCallback;

    public WebVideoControllerImpl(WebProFragment fragment, WebView webView) {
        mFragment = fragment;
        mWebView = webView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Activity activity = mFragment.getActivity();
        // A second request while one is showing, or no activity, is refused at once, so the page
        // leaves full-screen.
        if (activity == null || mFullscreen != null) {
            callback.onCustomViewHidden();
            return;
        }
        mFullscreen = new FrameLayout(activity);
        mFullscreen.setBackgroundColor(Color.BLACK);
        mFullscreen.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mFullscreen,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCallback = callback;
        // INVISIBLE keeps the WebView's size and place in the layout, unlike GONE.
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (mFullscreen == null) {
            return;
        }
        if (mFullscreen.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFullscreen.getParent()).removeView(mFullscreen);
        }
        mFullscreen = null;
        mWebView.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            // Cleared after the call, so a later hide cannot report the same view twice.
            mCallback.onCustomViewHidden();
            mCallback = null;
        }
    }
}
