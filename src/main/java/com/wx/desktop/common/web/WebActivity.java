/*
 * Shows a web page in a WebView with a title bar and a back button, taking the URL and title from
 * the launching Intent's "key_string" and "key_title" extras. BaseActivity's onCreate sets the
 * layout from getLayoutId and then calls initViews. initViews wires the views, configures the
 * WebView and starts the load. The shared WebViewClient handles every link the page follows. It
 * sends "tel:" links to the dialer and loads all others in the same WebView. The back button hands
 * finishing to a scale animation, and onDestroy releases the WebView.
 */
package com.wx.desktop.common.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.desktop.common.R;
import com.wx.desktop.common.util2.ExitHelper;
import com.wx.desktop.core.base.view.BaseActivity;

import common.core.log.util.LogUtil2;

public class WebActivity extends BaseActivity {

    private WebView webView;
    private RelativeLayout navBack;
    private TextView titleView;
    /**
     * Starts empty but is overwritten by the extra, which can be null when the Intent lacks it.
     */
    private String title = "";
    private ImageView backView;
    private String url;
    private Context appContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no Intent, url stays null and title keeps its empty default.
        if (intent != null) {
            url = intent.getStringExtra("key_string");
            title = intent.getStringExtra("key_title");
        }
        appContext = getApplicationContext();
        webView = findViewById(R.id.webview);
        navBack = findViewById(R.id.nav_back);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(title);

        backView = findViewById(R.id.back_iv);
        backView.setOnClickListener(new BackClickListener());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);

        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null mean a repeated call does nothing, so destroy runs
        // once per WebView.
        if(webView != null){
            LogUtil2.debug("WebActivity", "onDestroy: start");
            webView.destroy();
            LogUtil2.debug("WebActivity", "onDestroy: end");
            webView = null;
        }
    }


    /**
     * Every branch returns true, so the WebView never navigates on its own; this client decides
     * each load.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil2.info("WebActivity", "shouldOverrideUrlLoading--url:" + url);
            // A link such as "tel:123" opens the dialer prefilled with that number instead of
            // loading in the page; if no app can dial, the failure is only logged.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil2.info("WebActivity", "no activity to handle dial intent");
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

    };


    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // closeActivity is passed to ExitHelper as the callback, so finishing is left to the
            // scale animation on the back icon.
            new ExitHelper().startScaleAnimation(appContext, backView, ()->closeActivity());
        }
        /**
         * Drops the references to the back icon and the application context before finishing.
         */
        private void closeActivity() {
            backView = null;
            appContext = null;
            finish();
        }
        }


}
