/*
 * Hosts a web page inside a fragment and connects the page's JavaScript calls to the fragment
 * stack around it. When the view is created, the fragment arguments set the URL, background,
 * back-key interception, toolbar type and text zoom, with the outer Uri's query parameters as a
 * fallback. onViewCreated then registers a local broadcast receiver and installs the back
 * handlers. The page calls the close, open, setPageConfig and setTitle JS APIs; a title set while
 * this fragment is not on top is cached and applied in refreshCurrentView once it is on top again.
 * When an instance is destroyed it broadcasts an exit message, so the fragment then on top calls
 * the page's onResume and refreshes its status bar and title.
 */
package com.wx.desktop.webplus.webview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.core.log.util.LogUtil2;
import app.jsapi.vip.webview.MonitorWebFragment;
import app.screen.StatusBarUtils;

import com.heytap.webpro.core.WebProActivity;
import com.heytap.webpro.core.IFragmentHost;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.core.ContentViewBuilder;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.wx.desktop.web.R;
import com.heytap.basic.util.NetworkUtils;
import com.wx.desktop.webplus.webview.bean.JsApiCall;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

@Keep
public class WebFragment extends MonitorWebFragment {

    /** 标签 */
    public static final String TAG = "BaseVipWebExtFragment";

    /** 广播地址 */
    private static final String ACTION_FRAGMENT_DEAL = "com.usercenter.action.fragment.deal";

    /** 广播类型 关闭页面 */
    private static final String TYPE_ACTION_FRAGMENT_EXIT = "exit_fragment";

    /** 本地广播，接收来自本模块的广播 */
    private LocalBroadcastManager mLocalBroadcastManager;

    /** 接收广播 */
    private LocalExitReceiver mLocalReceiver;

    /** 外层的uri */
    protected Uri mUriOrginal;

    /** 原始url */
    protected String mUrlString;

    /** 是否拦截了返回动作 */
    protected boolean mIsInterceptBack = false;

    /** 宿主activity的软引用 */
    protected SoftReference<IFragmentHost> mFragmentHost;

    /** 状态栏模式是否是黑色 */
    protected boolean mIsStatusBarLightMode = true;

    /**
     * A setTitle request that arrived while this fragment was not on top. Only the latest one is
     * held, and it is cleared when applied in refreshCurrentView or when a direct setTitle
     * replaces it.
     */
    private JsApiCall mVipClientTitleEvent;

    /**
     * Receives the exit broadcast sent by sendCloseBroadcast of any instance in the same activity.
     * It holds its fragment only weakly, so the registration does not keep a destroyed fragment in
     * memory.
     */
    public static class LocalExitReceiver extends BroadcastReceiver {

        private final WeakReference<WebFragment> fragmentReference;

        /**
         * @param fragment 传入的fragment
         */
        public LocalExitReceiver(WebFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = null;
            // If the type extra is missing or reading it throws, the broadcast is ignored after
            // logging.
            try {
                type = intent.getStringExtra("type");
            } catch (Exception e) {
                LogUtil2.error(TAG, e);
            }
            if (type == null) {
                return;
            }

            switch (type) {
                case TYPE_ACTION_FRAGMENT_EXIT:
                    // Only the instance that is now on top reacts. It tells its page through
                    // onResume and, while still attached to an activity, reapplies its status bar
                    // mode and any cached title.
                    if (fragmentReference.get() != null && fragmentReference.get().isTop()) {
                        fragmentReference.get().callJsFunction("onResume", null);
                        if (fragmentReference.get().getActivity() != null) {
                            fragmentReference.get().refreshCurrentView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 核查网络以及加载 */
    private void checkNetAndLoad() {
        // With no connection the error view gets updateState(false, 3) and no load starts;
        // otherwise the stored URL is loaded through startLoad.
        if (!NetworkUtils.isConnectNet(getContext())) {
            mErrorView.updateState(false, 3);
        } else {
            startLoad();
        }
    }

    /** 检查状态栏的模式 */
    private void checkStatusBarMode() {
        if (getActivity() != null) {
            // Saves the window's current status bar mode so refreshCurrentView can restore it when
            // this fragment is back on top. Without an activity the previous value, initially
            // true, is kept.
            mIsStatusBarLightMode = StatusBarUtils.isStatusBarLightMode(getActivity().getWindow());
        }
    }

    /** 处理窗口传进来的参数 1、url 2、背景透明 3、回退拦截 4、toolbar类型 5、字体设置 6、背景颜色 */
    private void dealArguments() {
        // processUrl must run first because every later step reads mUriOrginal. An exception stops
        // all remaining steps and is only logged, so those steps keep their defaults.
        try {
            processUrl();
            processBackgroundTransparent();
            mIsInterceptBack = isInterceptBack(mUriOrginal);
            processToolbarType();
            processFontScale();
            processBackgroundColor();
        } catch (Exception e) {
            LogUtil2.error(TAG, e);
        }
    }

    /**
     * 凡是内壳需要基础参数，先从fragment属性里拿，其次从uri里get
     *
     * @param uri uri
     * @param argument 参数
     * @return String
     */
    private String getArgument(Uri uri, String argument) {
        String value = null;
        if (getArguments() != null) {
            value = getArguments().getString(argument);
        }

        // Fragment arguments win, and the Uri query parameter is used only when the argument is
        // null or empty. For example, arguments without setBackColor plus a uri ending in
        // ?setBackColor=ff0000 give "ff0000"; with no uri the result is null.
        return TextUtils.isEmpty(value) && uri != null ? uri.getQueryParameter(argument) : value;
    }

    /** 处理后台颜色 */
    private void processBackgroundColor() {
        String backColor = getArgument(mUriOrginal, "setBackColor"); //背景颜色识别
        if (!TextUtils.isEmpty(backColor)) {
            // Colors are accepted with or without the leading #, so "ff0000" becomes "#ff0000". A
            // value that Color.parseColor cannot read throws, is logged, and leaves the background
            // unchanged.
            if (!backColor.startsWith("#")) {
                backColor = "#" + backColor;
            }
            try {
                if (mRootView != null) {
                    mRootView.setBackgroundColor(Color.parseColor(backColor));
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, e);
            }
        }
    }

    /** 处理后台透明 */
    private void processBackgroundTransparent() {
        String transparent = getArgument(mUriOrginal, "isTranslucentBackground");
        // parseBoolean is true only for "true" in any letter case, so a missing or other value
        // keeps the page opaque.
        boolean isTranslucentBackground = Boolean.parseBoolean(transparent);
        if (isTranslucentBackground) {
            //背景设置成透明
            mRootView.setBackgroundResource(R.color.webplus_color_transparent);
            mIsLoadingDefault = false; //透明不加载默认图片
            // The activity window is also made transparent, but only when the host is a
            // WebProActivity; other hosts keep their window background.
            if (getActivity() != null && getActivity() instanceof WebProActivity) {
                getActivity().getWindow().setBackgroundDrawableResource(R.color.webplus_color_transparent);
            }
        }
    }

    /**
     * 处理字体比例
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void processFontScale() {
        boolean isBigFont = Boolean.parseBoolean(getArgument(mUriOrginal, "isbigfont"));
        String locale = Locale.getDefault().toLanguageTag();
        // 只对中文生效
        if (!(isBigFont && "zh-CN".equalsIgnoreCase(locale))) {
            if (mWebView != null && mWebView.getSettings() != null) {
                mWebView.getSettings().setAllowContentAccess(false);
                mWebView.getSettings().setAllowFileAccess(false);
                mWebView.getSettings().setTextZoom(100);
            }
        }
    }

    /** 处理toolbar的类型 */
    private void processToolbarType() {
        // The checks run in order and later ones overwrite earlier ones. So hiding (1) beats
        // gradual (3), which beats translucent (4); if none is set, mToolBarType keeps its
        // inherited value.
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isTranslucentBar"))) {
            mToolBarType = 4;
        }
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isGradualToolbar"))) {
            mToolBarType = 3;
        }
        //隐藏toolbar
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isHideToolbar")) || (getArguments() != null && getArguments().getBoolean("isHideToolbar", false))) {
            mToolBarType = 1;
        }
    }

    /** 从fragment的参数中取出url和uri */
    private void processUrl() {
        if (getArguments() != null) {
            // An explicit url argument is preferred; otherwise the whole outer Uri string becomes
            // the page URL.
            mUrlString = getArguments().getString("url");
        }
        mUriOrginal = getArguments().getParcelable("$webext_fragment_uri");
        if (TextUtils.isEmpty(mUrlString) && mUriOrginal != null) {
            mUrlString = mUriOrginal.toString();
        }
    }

    /** 刷新当前窗口 */
    private void refreshCurrentView() {
        //fragment主动显示后去更改状态栏
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            if (!H5ThemeHelper.isLightTheme(getActivity())) {
                StatusBarUtils.setStatusBarLightMode(getActivity().getWindow(), false);
            } else {
                StatusBarUtils.setStatusBarLightMode(getActivity().getWindow(), mIsStatusBarLightMode);
            }

            //应用不在栈顶时缓存的JSAPI,设置title
            if (mVipClientTitleEvent != null) {
                // The cache is cleared before the call is replayed, so a cached title is applied
                // only once.
                JsApiCall cachedTitleEvent = mVipClientTitleEvent;
                mVipClientTitleEvent = null;
                setClientTitle(cachedTitleEvent.request, cachedTitleEvent.callback);
            }
        }
    }

    /** 注册广播 */
    private void registerDealBroadcast() {
        // Registration happens only inside a WebProActivity. Elsewhere mLocalBroadcastManager
        // stays null, which also turns off sendCloseBroadcast and the unregister step in
        // onDestroy.
        if (getActivity() instanceof WebProActivity) {
            // 监听ACTION_FRAGMENT_DEAL广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FRAGMENT_DEAL);
            mLocalReceiver = new LocalExitReceiver(this);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
            mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        }
    }

    /**
     * vip.close()
     *
     * @param webEvent webEvent
     * @param callbackContext jsApi
     */
    @JsApi(method = "close")
    public void close(JsApiObject webEvent, IJsApiCallback callbackContext) {
        try {
            LogUtil2.info(TAG, "vip.close() invoke, object = " + webEvent.toString());
            // A type of "all" pops every fragment from the host; any other value, or none, pops
            // only this one. Without a host, or if reading the event throws, the page gets a
            // failure callback.
            String type = webEvent.getString("type");
            if (getFragmentHost() != null) {
                if (TextUtils.equals("all", type)) {
                    getFragmentHost().popAll();
                } else {
                    getFragmentHost().pop(this);
                }
                JsApiResponse.invokeSuccess(callbackContext, new JSONObject());
            } else {
                JsApiResponse.invokeFailed(callbackContext);
            }
        } catch (Exception e) {
            JsApiResponse.invokeFailed(callbackContext);
        }
    }

    /**
     * 获取fragmentHost
     *
     * @return IFragmentHost
     */
    protected IFragmentHost getFragmentHost() {
        // Null when the fragment was not attached to a WebProActivity or the soft reference has
        // been cleared.
        return mFragmentHost == null ? null : mFragmentHost.get();
    }

    /**
     * 获取fragmetTag
     *
     * @return String
     */
    public String getFragmentTag() {
        // Adds the instance hash code to the shared tag to tell instances apart.
        return TAG + hashCode();
    }

    /**
     * 判断当前链接是否需要拦截回退的方法
     *
     * @param uri uri
     * @return boolean true 拦截了 false没有拦截
     */
    public boolean isInterceptBack(Uri uri) {
        boolean isIntercept = false;
        try {
            String isIntroceptStr = uri.getQueryParameter("interrupt_key");
            String interruptbackStr = uri.getQueryParameter("interruptbackkey");
            // Interception is on if either interrupt_key or interruptbackkey is "true". A null uri
            // throws inside the try, which is logged and gives false.
            isIntercept = Boolean.parseBoolean(isIntroceptStr) || Boolean.parseBoolean(interruptbackStr);
        } catch (Exception e) {
            LogUtil2.error(TAG, e);
        }
        return isIntercept;
    }

    /**
     * 判断当前页面是否在栈顶
     *
     * @return boolean
     */
    @Override
    public boolean isTop() {
        // A fragment with no host counts as on top, so it still handles back keys, titles and the
        // status bar by itself.
        return getFragmentHost() == null || this == getFragmentHost().top();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to IFragmentHost, so a WebProActivity host must implement that
        // interface.
        if (context instanceof WebProActivity) {
            //记录下fragment的宿主。用来做常规栈的特殊处理
            mFragmentHost = new SoftReference<>((IFragmentHost) context);
        }
    }

    @Override
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ContentViewBuilder builder) {
        super.onCreateView(container, savedInstanceState, builder);
        LogUtil2.info(TAG, "onCreateView");
        // Arguments are processed after the base class builds the view, because several steps
        // write to mRootView and mWebView.
        dealArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //给宿主发消息；
        sendCloseBroadcast();
        if (mLocalBroadcastManager != null) {
            // 反注册广播
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the visible top fragment acts on menu items. Returning false leaves the item
        // unconsumed for other handlers.
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            if (item.getItemId() == R.id.menu_next) {
                callJsFunction("next", null);
            } else if (item.getItemId() == android.R.id.home) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        //fragment失去焦点是记录住上一个状态栏的模式
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            checkStatusBarMode();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the status bar mode and any title cached while the fragment was covered.
        refreshCurrentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil2.info(TAG, "onViewCreated url = " + mUrlString);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both steps use mWebView and the toolbar created by the base class, so they run once the
        // view exists.
        registerDealBroadcast();
        setBackPressIntercept();
    }

    @JsApi(method = "open")
    public void open(JsApiObject webEvent, IJsApiCallback callbackContext) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                KeyboardUtils.hideSoftInput(activity);
                LogUtil2.info(TAG, "Common.open() invoke, object = " + webEvent);
                // 拦截打开的url
                new OpenJsApiInterceptor.InnerOpenExecutor(this, webEvent, callbackContext).setOpenFunction(new FragmentFunction(activity, this, webEvent, callbackContext)).execute();
            } catch (Exception e) {
                LogUtil2.error(TAG, e);
            }
        }
        // The status bar mode is saved after every open call, even one that failed, so it can be
        // restored when this page is on top again.
        checkStatusBarMode();
    }

    /**
     * 发送关闭页面的广播
     */
    protected void sendCloseBroadcast() {
        // Nothing is sent while the activity is finishing or when the receiver was never
        // registered. The intent is limited to the app's own package.
        if (mLocalBroadcastManager != null && getActivity() != null && !getActivity().isFinishing()) {
            Intent localIntent = new Intent(ACTION_FRAGMENT_DEAL);
            localIntent.putExtra("type", TYPE_ACTION_FRAGMENT_EXIT);
            localIntent.setPackage(getActivity().getPackageName());
            mLocalBroadcastManager.sendBroadcast(localIntent);
        }
    }

    /** 设置回退按钮被按 和 物理键被按 的拦截 */
    protected void setBackPressIntercept() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(view -> {
                LogUtil2.info(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
                // With interception on, the page's prevExit function handles the toolbar back tap.
                // Otherwise the host pops back, and without a host the tap does nothing.
                if (mIsInterceptBack) {
                    callJsFunction("prevExit", null);
                } else if (getFragmentHost() != null) {
                    getFragmentHost().popBack();
                }
            });
        }

        //处理webview的点击事件，适配物理返回
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtil2.info(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
                    // Only the back key's ACTION_DOWN is consumed, and only when interception is
                    // on and this is the top fragment. Every other event returns false so normal
                    // back handling proceeds.
                    if (mIsInterceptBack && isTop()) {
                        callJsFunction("prevExit", null);
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Override
    protected void startLoad() {
        // A null WebView or an empty URL skips loading without any error.
        if (mWebView != null && !TextUtils.isEmpty(mUrlString)) {
            mWebView.loadUrl(mUrlString);
        }
    }
    
    /**
     * vip.setPageConfig()
     *
     * @param webEvent webEvent
     * @param callbackContext jsApi
     */
    @JsApi(method = "setPageConfig", product = "vip")
    public void vipPageConfig(JsApiObject webEvent, IJsApiCallback callbackContext) {
        // The page can turn back interception on or off while running. A missing flag resets it to
        // false, overriding the value read from the Uri.
        mIsInterceptBack = webEvent.getBoolean("isInterceptBack", false);
        LogUtil2.info(TAG, "vip.setPageConfig() , object = " + webEvent.toString());
        JsApiResponse.invokeSuccess(callbackContext, new JSONObject());
    }


    /**
     * vip.setTitle()
     *
     * @param webEvent webEvent
     * @param callbackContext jsApi
     */
    @JsApi(method = "setTitle", product = "vip")
    public void vipTitle(JsApiObject webEvent, IJsApiCallback callbackContext) {
        // On top, the title is applied at once and any older cached request is dropped so it is
        // not replayed later. Otherwise this request replaces the cache.
        if (isTop()) {
            mVipClientTitleEvent = null;
            setClientTitle(webEvent, callbackContext);
        } else {
            //如果当前fragment不在栈顶的话，先缓存一下
            mVipClientTitleEvent = new JsApiCall(webEvent, callbackContext);
        }
        LogUtil2.info(TAG, "vip.setTitle() ,isTop = " + isTop() + " object = " + webEvent.toString());
    }

    @Override
    public String getProductId() {
        // Fixed product id reported to the base web fragment.
        return "UC_VIP";
    }
}
