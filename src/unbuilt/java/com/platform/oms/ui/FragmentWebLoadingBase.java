/*
 * Shows a web page in a fragment and swaps between the page and a loading or error view as loads
 * start, finish or fail. onCreateView inflates the layout and then calls initView, which builds,
 * configures and attaches the WebView. It then calls initData, which reads the URL and title from
 * the arguments and either loads the page or shows the offline state. initData depends on the
 * views that initView looks up, so the order cannot be swapped. Page events come back through
 * mWebClient, whose callbacks forward to the overridable custom* hooks. onBackPressed consumes the
 * back press only when interception is on, which comes from the URL's interruptbackkey query value
 * or from setKeyInteruptBackKey.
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
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.widget.TimeoutCheckWebView;
import com.platform.oms.ui.widget.WebErrorView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

import java.util.Locale;

public class FragmentWebLoadingBase extends Fragment
        implements IFragmentBackHandler {
    /**
     * Argument key for the initial URL; initData falls back to an empty string when it is missing.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    private LinearLayout mContentView;
    public TimeoutCheckWebView mWebView;
    public WebErrorView mWebErrorView;
    /**
     * Query parameter read from the initial URL to decide whether back presses are intercepted.
     */
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    /**
     * Loaded on an intercepted back press; it calls the page's global back() only if the page
     * defines one, so other pages ignore it.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    public String mTitle;
    /**
     * Time of the last accepted runJsMethod call; it starts at 0, so the first call always passes
     * the 200 ms check.
     */
    private long mCurTimestamp;
    private static final String TAG = "FragmentWebLoadingBase";

    /**
     * Set from the URL in initData or directly by setKeyInteruptBackKey; whichever runs last
     * decides.
     */
    private boolean mInterruptBackPress = false;
    /**
     * Example: "page?interruptbackkey=TRUE" enables interception, because the comparison ignores
     * case. If the parameter is absent, getValue returns null and the flag becomes false. An empty
     * URL leaves the flag untouched, and a parse exception is logged with the flag unchanged.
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
     * 国家地区
     */
    public String mCountry;
    /**
     * 语言
     */
    public String mLanguage;

    /**
     * handleMessage is empty; onDestroy still clears the queue so nothing posted here outlives the
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    public WeakHandler<FragmentWebLoadingBase> mFragmentHandler = new WeakHandler<FragmentWebLoadingBase>(
            this) {
        @Override
        public void handleMessage(Message msg, FragmentWebLoadingBase owner) {

        }

    };

    /**
     * 是否需要预加载
     */
    public boolean isNeedPreLoad() {
        // Always false here, so requestUrl loads the URL directly unless a subclass overrides
        // this.
        return false;
    }

    /**
     * 预加载
     */
    public void preLoad() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView(View view) {
        mContentView = view.findViewById(R.id.wv_container);
        mWebErrorView = view.findViewById(R.id.web_error_view);
        // The WebView is built in code with the activity context and fills wv_container, since -1
        // is MATCH_PARENT.
        mWebView = new TimeoutCheckWebView(getActivity());
        ViewGroup.LayoutParams webLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        mWebView.setLayoutParams(webLayoutParams);
        mContentView.addView(mWebView);

        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setFadingEdgeLength(0);
        mWebView.setBackgroundColor(getResources().getColor(R.color.auth_color_FFFFFF));

        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mWebView.getSettings().setSupportZoom(false);

        // Clients are installed before any load; getWebViewClient returns the shared mWebClient,
        // which requestUrl also passes to checkAndLoadUrl.
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Remote debugging of web contents is turned on only in the debug environment.
        if (EnvConstantManager.getInstance().DEBUG()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // 设置WebView推荐使用的窗口，使html界面自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);

        // 调整图片至适应webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebView.getSettings().setSupportZoom(false);

        // The app suffix is joined to the default user agent with no separator added here.
        String ua = mWebView.getSettings().getUserAgentString()
                + UserAgentString.getUserAgentString(requireActivity());
        mWebView.getSettings().setUserAgentString(ua);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // Web databases go into the app-private "database" directory.
        String dbPath = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);
    }

    public void initData() {
        // getArguments must not be null here, or the next line throws.
        Bundle bundle = getArguments();
        final String url = bundle.getString(WEB_VIEW_INIT_URL, "");
        // The title is applied later in onCreateOptionsMenu, which runs because options menus are
        // enabled just below.
        mTitle = bundle.getString(WEB_VIEW_DEFAULT_TITLE);
        // 设置默认标题
        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        // Tapping the error view retries the same URL captured at init, tagged with this
        // fragment's hash code as the first load was.
        mWebErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl(url, FragmentWebLoadingBase.this.hashCode());
            }
        });
        // Connectivity is checked once; when offline, the error state is shown and the content
        // hidden without any load attempt.
        boolean netAvailable = NetInfoHelper.isConnectNet(requireActivity().getApplicationContext());

        mCountry = Locale.getDefault().getCountry();
        // Language code, a slash, then the tag from UCDeviceInfoUtil; neither this field nor
        // mCountry is read in this class.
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
        // In the preload branch the url argument is not used; preLoad runs and the loading state
        // is shown instead.
        if (isNeedPreLoad()) {
            preLoad();
            customPageStart();
        } else {
            mWebView.checkAndLoadUrl(url, tag, mWebClient);
        }
    }

    /**
     * Closes the host activity; does nothing if the fragment is detached.
     */
    public void onFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.oms_activity_none_ref_webview, container, false);
        // initView must run before initData, because initData uses mWebErrorView, mContentView and
        // mWebView.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity title changes only while attached and with a non-empty title; otherwise it
        // is left as is.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            requireActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy() and then set to null, so
        // onResume, onPause, runJsMethod and customReceivedError skip it afterwards.
        if (mWebView != null) {
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        // Passing null removes every pending callback and message on the handler.
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView, unless onDestroy has already released it.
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
        // Example: calls at t=1000 and t=1150 ms drop the second (150 < 200), and a call at t=1250
        // runs. The timestamp is updated before the script check, so a rejected non-script call
        // also starts a new window.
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
        // Offline: a visible error view finishes the activity, and otherwise the error state is
        // shown. Online: a visible error view finishes the activity, and otherwise the page's
        // back() is invoked. Intercepting always returns true; otherwise false lets the caller
        // apply default handling.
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
     * Each callback forwards to a custom* hook, so subclasses change behaviour by overriding the
     * hooks rather than this client.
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

        // On any certificate error, loading stops, the error view is shown and handler.cancel()
        // aborts the request, so the page is never shown.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation is reloaded into this same WebView by the hook; returning true
            // keeps the WebView from also handling it.
            customShouldOverrideUrlLoading(webView, url);
            return true;
        }

    };

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    public WebChromeClient getWebChromeClient() {
        // A new client is returned on each call; onReceivedTitle only calls super, so page titles
        // never update mTitle.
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
        // Case-sensitive substring test: "a?LoadInCurrentPage=true" matches,
        // "a?LoadInCurrentPage=TRUE" does not; it is not called in this class.
        return !TextUtils.isEmpty(url)
                && url.contains("LoadInCurrentPage=true");
    }

    public void customPageFinished(WebView webView, String url) {
        // The content is revealed only while getFinishTag() is false; otherwise the views are left
        // as they are.
        if (!mWebErrorView.getFinishTag()) {
            mWebErrorView.endLoading(true);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void customPageStart() {
        // Loading state: the error view shows its loading indicator while the page container is
        // hidden.
        mWebErrorView.startLoading();
        mContentView.setVisibility(View.GONE);
    }

    public void customReceivedError(WebView webView, int errorCode) {
        // Checks mWebView because an error callback can arrive after onDestroy has set it to null.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        }
    }

    public void customShouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public void setKeyInteruptBackKey(boolean interuptBackKey) {
        // Overrides whatever initInterruptBackPress derived from the URL.
        mInterruptBackPress = interuptBackKey;
    }

}
