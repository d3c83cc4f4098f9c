/*
 * Abstract base fragment that shows an H5 page in a checked WebView, takes its display options
 * from fragment arguments and URL query parameters, and wires up the toolbar, the error view and
 * the JS bridge callbacks. onCreate calls dealParam to fill the option fields. onCreateView then
 * picks a layout, inflates it, sets up the toolbar for the normal layout, obtains the WebView
 * through getContentView and hands the root view and WebView to the builder. onViewCreated then
 * creates the title observer. Subclasses supply getProductId and can override the layout type, the
 * client factories and the WebView settings. JS calls for refresh, DOM finished and client title
 * act on the shared mWebView, error view and title observer, and each reports success to its
 * callback.
 */
package com.wx.desktop.biz_uws_webview.uws.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import common.core.log.util.LogUtil2;
import app.screen.StatusBarUtils;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.ContentViewBuilder;
import com.heytap.webpro.core.WebProChromeClient;
import com.heytap.webpro.core.WebProWebViewClient;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.biz_uws_webview.uws.widget.WebPlusAppBarLayout;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebChromeClient;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebViewClient;
import com.wx.desktop.biz_uws_webview.uws.view.observer.WebPlusClientTitleObserver;
import com.wx.desktop.biz_uws_webview.uws.view.observer.WebPlusWebExtObserver;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusNetStatusErrorView;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusToolbar;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.web.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用H5页实现
 */

@Keep
public abstract class WebPlusWebExtFragment extends WebProFragment {

    //透明度
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    //webview 展示形式
    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    //是否加载默认html
    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    //打开网页的url，如果url中有参数，会自动解析
    public static final String EXTRA_URL = "url";
    //是否需要顶部留出状态栏
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    //是否可以返回
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";
    //Toolbar的样式
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";

    //常用的展示样式
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    //根据内容自动撑起，webview高度wrap_content
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";

    /**
     * Log tag used by every warning and error this class writes.
     */
    private static final String TAG = "UwsWebExtFragment";

    //不会被子类修改的常量
    private static final String KEY_HT_TITLE = "htTitle";
    /**
     * Query parameter names that dealParam reads from the page URL.
     */
    private static final String KEY_CAN_GO_BACK = "canGoBack";
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";

    /**
     * Set in onCreateView from the content view and cleared in onDestroyView; refresh, startLoad,
     * the menu and the dark-mode helpers all act on this field.
     */
    public WebPlusCheckWebView mWebView = null;
    /**
     * 错误页面
     */
    public WebPlusNetStatusErrorView mErrorView;
    //web 根布局
    public View mRootView;
    //web toolbar
    public WebPlusToolbar mToolbar;
    //toolbar 分割线
    public View mToolbarDivider;
    /**
     * Filled by initMenu from menu_webplus_public, so it stays null unless the normal layout was
     * built.
     */
    public Menu mMenu;
    public MenuItem mMenuItemBack;
    //web的内容布局
    public ViewGroup mContentLayout;
    // 是否透明模式 默认false
    protected boolean mIsTranslucent = false;
    //界面展示形式
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;
    //是否显示默认加载html
    public boolean mIsLoadingDefault = true;
    //是否需要预留statusBar的高度
    protected boolean mIsNeedStatusBar = false;
    //url中的htTitle参数
    public String mUrlHtTitle = "";
    //是否可以返回
    public boolean mCanGoBack = true;
    //Toolbar的样式
    protected int mToolBarType = 2;
    /**
     * Looked up by initMenu together with the back item; tapping it calls the page's next
     * function.
     */
    public MenuItem mMenuItemNext;
    /**
     * Created in onCreateView only after a WebView has been found; initDarkMode and setForkDark
     * call through it.
     */
    protected WebPlusWebExtObserver mCoreObserver;
    /**
     * Kept current by onHiddenChanged; true while the fragment is hidden.
     */
    public boolean isFragmentHide = false;
    /**
     * Status bar light mode saved when the fragment hides, then restored when it is shown again.
     */
    private boolean isStatusBarTextColorLight = false;

    /**
     * Built in onViewCreated with mToolBarType, so the toolbar type must already be settled by
     * dealParam in onCreate.
     */
    private WebPlusClientTitleObserver mClientTitleObserver;
    public WebPlusAppBarLayout mColorAppBarLayout;

    /**
     * Called only from initLayoutType for the normal layout, after mToolbar has been found in the
     * inflated root.
     */
    private void initMenu() {
        mToolbar.inflateMenu(R.menu.menu_webplus_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);
        // The navigation icon goes through the activity's back handling, just like the cancel menu
        // item below.
        mToolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_next) {
                if (mWebView != null) {
                    // The script calls window.next only when the page defines it, so pages without
                    // that function ignore the tap.
                    mWebView.evaluateJavascript("javascript:if(window.next){next()}", null);
                } else {
                    // This runs only when mWebView is not set.
                    callJsFunction("next", null);
                }
            } else if (item.getItemId() == android.R.id.home
                       || item.getItemId() == R.id.menu_cancel) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            // Every branch returns false, so no click is reported as consumed.
            return false;
        });
    }

    /**
     * 处理URL和其它参数
     */
    protected void dealParam() {
        // Defaults when an argument is absent: not translucent, normal layout, load default html,
        // toolbar type 2, and no status bar padding.
        mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments().getString(EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL);
        mIsLoadingDefault = getArguments().getBoolean(EXTRA_LOADING_DEFAULT, true);
        mToolBarType = getArguments().getInt(EXTRA_TOOLBAR_TYPE, 2);
        mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);

        // An empty or missing URL skips all query parsing and leaves the argument values in place.
        String localUrl = getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(localUrl)) {
            WebProUrlWrapper parameter = WebProUrlWrapper.parse(localUrl);
            //标题从url中获取
            mUrlHtTitle = parameter.getQueryParameter(KEY_HT_TITLE);
            //是否可以返回
            String isGoBack = parameter.getQueryParameter(KEY_CAN_GO_BACK);
            // Anything except "false" in any case, including a missing parameter, keeps back
            // allowed; for example canGoBack=FALSE sets it false.
            mCanGoBack = !"false".equalsIgnoreCase(isGoBack);
            //Toolbar的样式
            String toolbarType = parameter.getQueryParameter(KEY_TOOLBAR_TYPE);
            // Only "1", "2" or "3" override the toolbar type; for example toolbarType=5 keeps the
            // value taken from the arguments.
            if ("1".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 1;
            } else if ("2".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 2;
            } else if ("3".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 3;
            }
        }

        //url中没有才检测
        if (mCanGoBack) {
            // The argument is checked only when the URL did not forbid going back, so back stays
            // allowed only if both sources allow it.
            mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
        }
    }

    /**
     * 布局内容View
     */
    protected View getContentView() {
        WebView wv = null;
        try {
            // Any exception while constructing the WebView is logged and turned into a null
            // result.
            wv = new WebPlusCheckWebView(getActivity());
        } catch (Exception e) {
            // 创建失败时返回null，调用方对null做了处理
            LogUtil2.warn(TAG, "getContentView error! " + e.getMessage());
        }
        if (wv == null) {
            return null;
        }
        // The WebView fills its parent; onCreateView adds it with the same match-parent size.
        wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wv;
    }

    @android.annotation.SuppressLint("ResourceType")
    @LayoutRes
    protected int getLayoutRes() {
        // mLayoutType is overwritten here by getLayoutType, which replaces the value dealParam
        // read from EXTRA_LAYOUT_TYPE_KEY; subclasses pick the layout by overriding getLayoutType.
        mLayoutType = getLayoutType();
        switch (mLayoutType) {
            case LAYOUT_TYPE_NORMAL:
                return R.layout.webplus_fragment_uc_webext;
            case LAYOUT_TYPE_WEB_WRAP:
                return R.layout.webplus_frament_uc_web_wrap;
            // Unknown layout types fall through to the normal layout.
            default:
                break;
        }
        return R.layout.webplus_fragment_uc_webext;
    }

    protected String getLayoutType() {
        return LAYOUT_TYPE_NORMAL;
    }

    @Nullable
    @Override
    public JSONObject getVisibleInfo() {
        JSONObject jsonObject = super.getVisibleInfo();
        // Visible is true only when the root view exists and isTop() holds; rootVisible separately
        // reports whether the root view itself is VISIBLE.
        boolean visible = mRootView != null ? isTop() : false;
        try {
            jsonObject.put("visible", visible);
            jsonObject.put("rootVisible", mRootView != null && mRootView.getVisibility() == View.VISIBLE);
        } catch (JSONException e) {
            // On a JSON failure the warning is logged and the object is returned with whatever
            // fields were already put.
            LogUtil2.warn(TAG, "getVisibleInfo failed! " + e.getMessage());
        }
        return jsonObject;
    }

    @Nullable
    @Override
    public abstract String getProductId();

    public boolean initDarkMode(String url) {
        // Parses dark-mode settings from the URL through the core observer, so this can only run
        // after onCreateView has created that observer.
        return mCoreObserver.parseDarkModeParam(mWebView, url);
    }

    protected void initLayoutType() {
        // The toolbar, app bar and menu exist only in the normal layout; the web-wrap layout only
        // gets the transparency handling below.
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.webplus_back_arraw);
            // 需要留出statusBar高度
            if (mIsNeedStatusBar) {
                //如果可以沉浸，并且想预留出状态栏的高度
                int statusBarHeight = app.screen.StatusBarUtils.getStatusBarHeight(getActivity());
                // Top padding equal to the status bar height pushes the app bar below the status
                // bar.
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }

        // web_wrap_content 且使用 setTranslucent 来设置透明背景
        if (LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType)) {
            if (mIsTranslucent) {
                mRootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void onConfigWebView(@NonNull WebView webView) {
        super.onConfigWebView(webView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the page is reloaded only while the error view is showing.
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            startLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that every option field is filled before onCreateView reads it.
        dealParam();
    }

    @android.annotation.SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    @Override
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ContentViewBuilder builder) {
        int layoutId = getLayoutRes();
        mRootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        initLayoutType();
        // The container lookup may return null, so the content view is only added when both it and
        // the container exist.
        mContentLayout = mRootView.findViewById(R.id.container);

        mErrorView = mRootView.findViewById(R.id.errview);
        // Tapping the error view retries the load through startLoad.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoad();
            }
        });
        View contentView = getContentView();
        if (contentView != null && mContentLayout != null) {
            ViewGroup.LayoutParams contentLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, contentLp);
            // The WebView is either the content view itself or a child with id wv_web, which lets
            // a subclass return a whole layout from getContentView.
            if (contentView instanceof WebPlusCheckWebView) {
                mWebView = (WebPlusCheckWebView) contentView;
            } else {
                mWebView = contentView.findViewById(R.id.wv_web);
            }
        }

        // Without a WebView the builder is never given its views and mCoreObserver stays null.
        if (mWebView == null) {
            LogUtil2.warn(TAG, "WebView is null, please provide a WebView in method getContentView,if in xml,webview's id must be webView");
            return;
        }
        // An empty FrameLayout is passed as the status view.
        builder.setRootView(mRootView).setWebView(mWebView).setStatusView(new FrameLayout(getActivity()));
        mCoreObserver = new WebPlusWebExtObserver(this);

        WebSettings webSettings = mWebView.getSettings();
        // Content and file access are turned off before the subclass hook runs, so
        // setWebViewSettings sees and can change these values.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);

        // Any error in the subclass settings is logged and reported remotely, and view creation
        // still finishes.
        try {
            setWebViewSettings(webSettings);
        } catch (Throwable throwable) {
            LogUtil2.error(TAG, "onCreateView: ", throwable);
            TrackHelper.getInstance().trackRemote("setWebViewSettings error:" + throwable.getMessage());
        }
    }

    @Override
    protected WebProChromeClient onCreateWebChromeClient() {
        // The subclass hook returns null by default, so the default Uws chrome client is used.
        UwsWebChromeClient chromeClient = onCreateUcWebChromeClient();
        if (chromeClient == null) {
            chromeClient = new UwsWebChromeClient(this);
        }
        return chromeClient;
    }

    @NonNull
    @Override
    protected WebProWebViewClient onCreateWebViewClient() {
        // Same fallback as the chrome client: the default Uws client is used unless the subclass
        // hook returns one.
        UwsWebViewClient webViewClient = onCreateUcWebViewClient();
        if (webViewClient == null) {
            webViewClient = new UwsWebViewClient(this);
        }
        return webViewClient;
    }

    @Override
    public void onDestroyView() {
        // The error view's listener is cleared before the view is torn down; nulling mWebView
        // afterwards makes refresh skip the reload.
        if (mErrorView != null) {
            mErrorView.clearClickListener();
        }
        super.onDestroyView();
        mWebView = null;
    }

    @Override
    public void onDomLoadFinish(JsApiObject data, IJsApiCallback callback) {
        // The error view is hidden only when it reports isFinished; the JS call gets success in
        // every case.
        if (mErrorView != null && mErrorView.isFinished()) {
            mErrorView.hide();
        }
        JsApiResponse.invokeSuccess(callback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment that is shown and resumed restores the saved light mode and flushes
        // pending title events; any other case marks it hidden and saves the current mode.
        if (!hidden && isResumed()) {
            isFragmentHide = false;
            StatusBarUtils.setStatusBarLightMode(getActivity().getWindow(), isStatusBarTextColorLight);
            mClientTitleObserver.applyPendingEvent();
        } else {
            isFragmentHide = true;
            isStatusBarTextColorLight = StatusBarUtils.isStatusBarLightMode(getActivity().getWindow());
        }
    }

    /** The page's observers (title, web ext, monitor) follow the fragment's lifecycle. */
    public void addLifecycleObserver(LifecycleObserver observer) {
        // Each observer receives this fragment's androidx lifecycle events from now on.
        getLifecycle().addObserver(observer);
    }

    /**
     * Hook for subclasses; null selects the default UwsWebChromeClient.
     */
    protected UwsWebChromeClient onCreateUcWebChromeClient() {
        return null;
    }

    /**
     * Hook for subclasses; null selects the default UwsWebViewClient.
     */
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only after the base view setup, using the toolbar type that dealParam settled.
        mClientTitleObserver = new WebPlusClientTitleObserver(this, mToolBarType);
    }

    @Override
    public void refresh(JsApiObject data, IJsApiCallback callback) {
        // The reload runs only while a WebView exists, but success is reported to the callback
        // either way.
        if (mWebView != null) {
            mWebView.reload();
        }
        JsApiResponse.invokeSuccess(callback);
    }

    protected void setForkDark(boolean isForceDark) {
        // Passes the force-dark flag for the current WebView to the core observer.
        mCoreObserver.setForceDark(mWebView, isForceDark);
    }

    /**
     * 设置是否透明
     *
     * @param isTranslucent true 是透明
     */
    protected void setTranslucent(boolean isTranslucent) {
        // dealParam in onCreate overwrites this flag from the arguments, and initLayoutType reads
        // it when the view is built, so only a value set between those two points affects the
        // background.
        mIsTranslucent = isTranslucent;
    }

    /**
     * Empty hook; it runs after content and file access have been turned off.
     */
    protected void setWebViewSettings(WebSettings webSettings) {

    }

    protected void startLoad() {
        // Loads the URL that the base fragment's getUri returns.
        mWebView.loadUrl(getUri().toString());
    }

    @Override
    public void setClientTitle(JsApiObject data, IJsApiCallback callback) {
        // Builds a title event from the JS payload and the current WebView, then hands it to the
        // title observer, which owns the toolbar title updates.
        WebPlusJSSetClientTitleEvent event = WebPlusJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, data.asObject());
        mClientTitleObserver.onClientTitleEvent(event);
        JsApiResponse.invokeSuccess(callback);
    }
}
