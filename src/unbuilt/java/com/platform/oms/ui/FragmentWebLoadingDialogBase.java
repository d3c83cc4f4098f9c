/*
 * Shows a web page inside a dialog fragment sized by a height argument and keeps a loading view up
 * until the page finishes. onCreate applies the dialog style. onCreateView then calls initView,
 * which builds the transparent WebView, and initData, which reads URL, title and height and starts
 * the load or shows the offline state. Page events pass from mWebClient to the custom* hooks: page
 * start sizes the error view to mHeight and hides the content, and page finish reveals the content
 * and hides mLoadingView. showWebViewContent posts a delayed enter animation for mDialogLayout.
 * Back presses are consumed only when interception is on, from the URL's interruptbackkey value or
 * setKeyInteruptBackKey.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.widget.AuthColorLoadingView;
import com.platform.oms.ui.widget.TimeoutCheckWebView;
import com.platform.oms.ui.widget.WebErrorView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

import java.util.Locale;

public class FragmentWebLoadingDialogBase extends DialogFragment
        implements IFragmentBackHandler {
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    /**
     * Argument key for the height given to the error view on each page start; a missing key gives
     * 0.
     */
    public static String WEB_VIEW_DEFAULT_HEIGHT = "web_view_default_height";
    private FrameLayout mContentView;
    public TimeoutCheckWebView mWebView;
    public WebErrorView mWebErrorView;

    private static final String TAG = "FragmentWebLoadingDialogBase";

    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    /**
     * Calls the page's back() only if the page defines one.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    public String mTitle;
    /**
     * Last accepted runJsMethod time; it starts at 0, so the first call passes the 200 ms check.
     */
    private long mCurTimestamp;
    public RelativeLayout mDialogLayout;
    public AuthColorLoadingView mLoadingView;
    /**
     * Applied as the error view's height in customPageStart; 0 when the argument is missing.
     */
    public int mHeight;
    /**
     * 国家地区
     */
    public String mCountry;
    /**
     * 语言
     */
    public String mLanguage;

    /**
     * Written by initInterruptBackPress in initData or by setKeyInteruptBackKey, with the later
     * write winning.
     */
    private boolean mInterruptBackPress = false;
    /**
     * "page?interruptbackkey=True" enables interception, since case is ignored. An absent
     * parameter yields null and sets false. An empty URL keeps the current value, and a parse
     * exception is logged with no change.
     */
    private void initInterruptBackPress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String interruptbackkey = sanitizer.getValue(KEY_INTERUPT_BACK_KEY);
                mInterruptBackPress = "true".equalsIgnoreCase(interruptbackkey);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * handleMessage does nothing; the handler is used to post mShowAuthPageRunnable, and onDestroy
     * clears it.
     */
    @SuppressLint("HandlerLeak")
    public WeakHandler<FragmentWebLoadingDialogBase> mFragmentHandler = new WeakHandler<FragmentWebLoadingDialogBase>(
            this) {
        @Override
        public void handleMessage(Message msg, FragmentWebLoadingDialogBase owner) {

        }

    };

    /**
     * Plays the center-dialog enter animation, then makes the dialog layout visible; it calls
     * requireActivity, so it must run while attached.
     */
    private final Runnable mShowAuthPageRunnable = new Runnable() {

        @Override
        public void run() {
            mDialogLayout.startAnimation(
                    AnimationUtils.loadAnimation(requireActivity(), R.anim.nx_center_dialog_enter));
            mDialogLayout.setVisibility(View.VISIBLE);
        }
    };

    public void showWebViewContent() {
        UCLogUtil.d(TAG, "showWebViewContent");
        if (isAdded()) {
            // The reveal is delayed by 150 ms and is not posted at all when the fragment is
            // detached; onDestroy removes it if it is still pending.
            mFragmentHandler.postDelayed(mShowAuthPageRunnable, 150);
        }
    }

    /**
     * 是否需要预加载
     */
    public boolean isNeedPreLoad() {
        // Always false here, so requestUrl loads directly unless a subclass overrides this.
        return false;
    }

    /**
     * 预加载
     */
    public void preLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a no-title dialog style; this has to happen in onCreate, before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.UCCaptchaDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.oms_activity_none_ref_dialog_webview, container, false);
        // initView must precede initData, which uses the views initView looks up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sets the activity title only when attached and the title is non-empty.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            requireActivity().setTitle(mTitle);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView(View view) {
        // mLoadingView and mDialogLayout come from the inflated layout; customPageFinished hides
        // the first, and the show runnable animates the second.
        mLoadingView = view.findViewById(R.id.loading);
        mDialogLayout = view.findViewById(R.id.dialog_layout);
        mContentView = view.findViewById(R.id.wv_container);
        mWebErrorView = view.findViewById(R.id.web_error_view);
        mWebErrorView.setBackgroundResource(R.drawable.auth_dialog_corner_bg_shape);
        // Built with the activity context and sized to fill wv_container, the FrameLayout it is
        // added to below.
        mWebView = new TimeoutCheckWebView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        // 去除滚动边框阴影
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());

        // Color 0 is fully transparent, so the dialog's own background shows through the page.
        mWebView.setBackgroundColor(0);
        // Consumes every long press, so the WebView's default long-press behaviour does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Remote debugging of web contents is enabled only in the debug environment.
        if (EnvConstantManager.getInstance().DEBUG()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mContentView.addView(mWebView);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // 设置WebView推荐使用的窗口，使html界面自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);

        // 调整图片至适应webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebView.getSettings().setSupportZoom(true);
        // The app suffix is appended to the default user agent with no separator.
        String ua = mWebView.getSettings().getUserAgentString()
                + UserAgentString.getUserAgentString(requireActivity());
        mWebView.getSettings().setUserAgentString(ua);
        // 设置缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored in the app-private "database" directory.
        String dbPath = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);
    }

    public void initData() {
        // Needs non-null arguments; a null bundle throws on the next line.
        Bundle bundle = getArguments();
        final String url = bundle.getString(WEB_VIEW_INIT_URL, "");
        mTitle = bundle.getString(WEB_VIEW_DEFAULT_TITLE);
        // getInt returns 0 when the key is absent, and that 0 is then used as the error view
        // height.
        mHeight = bundle.getInt(WEB_VIEW_DEFAULT_HEIGHT);
        // 设置默认标题
        setHasOptionsMenu(true);
        // Must run before any back press, because onBackPressed reads the flag it sets.
        initInterruptBackPress(url);

        // A tap on the error view retries the URL captured here with the same hash-code tag as the
        // first load.
        mWebErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestUrl(url, FragmentWebLoadingDialogBase.this.hashCode());
            }
        });
        // Checked once at init: offline shows the error state without loading, and online starts
        // the request.
        boolean netAvailable = NetInfoHelper.isConnectNet(requireActivity().getApplicationContext());

        mCountry = Locale.getDefault().getCountry();
        // Language code plus "/" plus the device language tag; not read in this class.
        mLanguage = Locale.getDefault().getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
        if (!netAvailable) {
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        } else {
            requestUrl(url, hashCode());
        }

    }

    /**
     * 请求URL
     */
    public void requestUrl(String url, int tag) {
        // The preload branch ignores url; it calls preLoad and then customPageStart to size the
        // error view and hide the content.
        if (isNeedPreLoad()) {
            preLoad();
            customPageStart();
        } else {
            mWebView.checkAndLoadUrl(url, tag, mWebClient);
        }
    }

    public void onFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            // Sets the center-dialog enter and exit animations just before finishing the host
            // activity.
            activity.overridePendingTransition(R.anim.nx_center_dialog_enter, R.anim.nx_center_dialog_exit);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached, its history and cache are cleared (the true argument includes
        // disk files), and it is destroyed. It is then nulled so later lifecycle calls skip it.
        if (mWebView != null) {
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        if (mDialogLayout != null) {
            // Stops any enter animation still running on the dialog layout.
            mDialogLayout.clearAnimation();
        }
        // Also removes a pending mShowAuthPageRunnable, so it cannot run after destruction.
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the WebView released in onDestroy.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 当前Jsmethod不能连续快速点击
     */
    public void runJsMethod(String jsMethod) {
        // 1 控制jsmethod快速点击
        long curMilli = System.currentTimeMillis();
        // Example: accepted at t=5000 ms, a call at t=5100 is dropped and one at t=5200 runs (200
        // is not < 200). The timestamp is set before the script check.
        if (curMilli - mCurTimestamp < 200) {
            return;
        }
        mCurTimestamp = curMilli;
        // 2 加载js
        if (isJsMethod(jsMethod) && isAdded() && mWebView != null) {
            UCLogUtil.e(TAG, "run js method = " + jsMethod);
            mWebView.loadUrl(jsMethod);
        }
    }

    public boolean isJsMethod(String jsMethod) {
        return !TextUtils.isEmpty(jsMethod) && jsMethod.startsWith("javascript:");
    }

    @Override
    public boolean onBackPressed() {
        // With interception on, a visible error view finishes the activity. Otherwise, offline
        // shows the error state and online runs the page's back(). The method returns true either
        // way; without interception it returns false.
        if (mInterruptBackPress) {
            boolean netAvailable = NetInfoHelper.isConnectNet(requireActivity().getApplicationContext());
            if (!netAvailable) {
                if (mWebErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    mWebErrorView.endLoading(false);
                    mContentView.setVisibility(View.GONE);
                }
            } else {
                if (mWebErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    runJsMethod(KEY_JS_BACK_PRESS);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Callbacks delegate to the custom* hooks so subclasses can replace page handling.
     */
    public WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            customPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            customPageStart();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String
                failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            customReceivedError(webView, errorCode);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            UCLogUtil.d(TAG, "onReceivedSslError");
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
            handler.cancel();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            customShouldOverrideUrlLoading(webView, url);
            return true;
        }

    };

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    public WebChromeClient getWebChromeClient() {
        // A fresh client on each call; the title callback only delegates to super, so mTitle stays
        // as passed in.
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * 是否为当前页面加载
     */
    public boolean isLoadInCurPage(String url) {
        // Case-sensitive substring match on "LoadInCurrentPage=true"; not called within this
        // class.
        return !TextUtils.isEmpty(url)
                && url.contains("LoadInCurrentPage=true");
    }

    public void customPageFinished(WebView webView, String url) {
        UCLogUtil.d(TAG, "customPageFinished");
        // Reveals the content and hides the loading view only when getFinishTag() is false;
        // otherwise nothing changes.
        if (!mWebErrorView.getFinishTag()) {
            mWebErrorView.endLoading(true);
            mContentView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void customPageStart() {
        UCLogUtil.d(TAG, "customPageStart");
        // The error view is resized to mHeight on every page start, so the dialog keeps that
        // height while the page loads.
        ViewGroup.LayoutParams layoutParams = mWebErrorView.getLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebErrorView.setLayoutParams(layoutParams);

        // INVISIBLE, unlike GONE, keeps the container's space in the layout while the page loads.
        mContentView.setVisibility(View.INVISIBLE);

    }

    public void customReceivedError(WebView webView, int errorCode) {
        UCLogUtil.d(TAG, "customReceivedError");
        // An error callback may arrive after onDestroy has set mWebView to null.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        }
    }

    public void customShouldOverrideUrlLoading(WebView webView, String url) {
        UCLogUtil.d(TAG, "customShouldOverrideUrlLoading");
        webView.loadUrl(url);
    }

    public void setKeyInteruptBackKey(boolean interuptBackKey) {
        // Replaces the value initInterruptBackPress read from the URL.
        mInterruptBackPress = interuptBackKey;
    }
}
