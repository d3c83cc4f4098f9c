/*
 * Hosts a web page in a WebView fragment, adding a three-second load timeout, load timing
 * tracking, locked-down WebView settings and two message bridges to JavaScript. startLoad and
 * onCreateView post a delayed timeout message to mHandler, and onPageFinished, onReceivedError and
 * onReceivedSslError cancel it. If the message fires, the fragment shows a toast and then removes
 * itself or finishes its activity. EventBus events and download updates are parsed as JSON and
 * passed to page functions through callJsFunction, while postWebviewMessage sends page data
 * outward as an event. EventBus registration happens in onAttach and is dropped in onDestroy,
 * which also clears pending handler messages.
 */
package com.wx.desktop.web.webext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.heytap.webpro.core.ContentViewBuilder;
import com.heytap.webpro.core.WebProLauncher;
import com.heytap.webpro.annotation.Style;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.heytap.basic.utils.system.Version;
import com.wx.desktop.api.oaps.IOapsProvider;
import com.wx.desktop.api.oaps.OapsDownloadInfo;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.core.utils.ToastUtil;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebChromeClient;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebViewClient;
import com.wx.desktop.web.R;
import com.wx.desktop.web.WebEventParams;
import com.wx.desktop.webplus.webview.WebExtCompatActivity;
import com.wx.desktop.webplus.webview.WebFragment;
import com.wx.desktop.webplus.webview.WebViewChromeClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import common.core.log.util.LogUtil2;
import com.alibaba.android.arouter.launcher.ARouter;
import app.jsapi.vip.webview.MonitorWebViewClient;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于加载web page
 */
@Style(
		activity = WebExtCompatActivity.class
)
@Keep
public class DesktopWebExtFragment extends WebFragment implements Observer<OapsDownloadInfo> {
	public static final String TAG = "DesktopWebExtFragment";
	/**
	 * Message code for the load timeout; handleLoadMessage ignores any other code.
	 */
	public static final int REQUEST_TIME_OUT = 1;
	/**
	 * Delay in milliseconds: 3 * 1000 = 3000, so a page that has not finished three seconds after
	 * the message is posted takes the timeout path.
	 */
	public static final int DELAY_TIME = 3 * 1000;
	/**
	 * Start time in epoch milliseconds, set by onCreateView and startLoad. onPageFinished
	 * subtracts it from the current time to get the duration it tracks.
	 */
	private Long mStartTime;
	/**
	 * Static, so it holds the context of the most recently attached instance. setWebViewSettings
	 * reads it to build the user agent.
	 */
	public static WeakReference<Context> mReference;
	private IOapsProvider mIOapsProvider;

	/**
	 * Looks the provider up through ARouter on first use and caches it, so all three observer
	 * methods share one instance.
	 */
	private IOapsProvider getOapsProvider() {
		if (mIOapsProvider == null) {
			mIOapsProvider =  ARouter.getInstance().navigation(IOapsProvider.class);
		}
		return mIOapsProvider;
	}

	/**
	 * WeakHandler is given this fragment and hands it back to handleMessage as the second
	 * argument, so the timeout code works on that argument rather than on an outer reference.
	 */
	@SuppressLint("HandlerLeak")
	protected WeakHandler<DesktopWebExtFragment> mHandler = new WeakHandler<DesktopWebExtFragment>(this) {
		@Override
		protected void handleMessage(Message msg, DesktopWebExtFragment desktopWebExtFragment) {
			handleLoadMessage(msg, desktopWebExtFragment);
		}
	};

	/**
	 * Runs on the main thread, and only while the fragment still has an activity and is added,
	 * because it shows a toast and changes the fragment manager.
	 */
	private void handleLoadMessage(Message msg, DesktopWebExtFragment desktopWebExtFragment) {
		if (msg.what == REQUEST_TIME_OUT) {
			AndroidSchedulers.mainThread().scheduleDirect(() -> {
				if (desktopWebExtFragment != null && desktopWebExtFragment.getActivity() != null && desktopWebExtFragment.isAdded()) {
					ToastUtil.showShort(desktopWebExtFragment.getContext(),
							desktopWebExtFragment.getContext().getString(R.string.web_request_time_out));
					FragmentManager fm = desktopWebExtFragment.getActivity().getSupportFragmentManager();
					// If the activity holds more than one fragment, only this one is removed and
					// the rest stay. With a single fragment, such as a page opened alone, the
					// whole activity is finished.
					if (fm.getFragments().size() > 1) {
						// Committing a transaction can throw, for example after the activity state
						// is saved, so a failure is logged instead of crashing.
						try {
							FragmentTransaction ft = fm.beginTransaction();
							ft.remove(desktopWebExtFragment).commit();
						} catch (Exception e) {
							LogUtil2.error(TAG, "handleLoadMessage", e);
						}
					} else {
						desktopWebExtFragment.getActivity().finish();
					}
				}
			});
		}
	}

	@Override
	public void startLoad() {
		super.startLoad();
		// 超时次数1次
		if (!mHandler.hasMessages(REQUEST_TIME_OUT)) {
			mStartTime = System.currentTimeMillis();
			Message message = new Message();
			message.what = REQUEST_TIME_OUT;
			mHandler.sendMessageDelayed(message, DELAY_TIME);
		}
	}

	/**
	 * Opens the given URL in a new page hosted by this fragment class; url goes through Uri.parse
	 * before launching.
	 */
	public static void jumpWebPage(Context context, String url) {
		WebProLauncher launcher = new WebProLauncher();
		launcher.setUri(Uri.parse(url))
				.setFragment(DesktopWebExtFragment.class)
				.start(context);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Overwritten on every attach, so the static reference always points at the latest
		// instance's context.
		mReference = new WeakReference<>(context);
		checkExistObserver();
		EventBus.getDefault().register(this);
	}

	@Override
	protected UwsWebChromeClient onCreateUcWebChromeClient() {
		return new WebViewChromeClient(this);
	}

	@Override
	protected UwsWebViewClient onCreateUcWebViewClient() {
		return new MonitorWebViewClient(this);
	}

	@Override
	public void onCreateView(@NonNull ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull ContentViewBuilder builder) {
		super.onCreateView(container, savedInstanceState, builder);
		LogUtil2.info(TAG, "onCreateView ");
		// Starts the clock and posts a timeout unconditionally, unlike startLoad, which first
		// checks for a pending one.
		mStartTime = System.currentTimeMillis();
		Map<String, String> param = WebEventParams.buildWebLoadUrlParams(String.valueOf(mStartTime));
		TrackHelper.getInstance().trackCommonTech(param);
		Message message = new Message();
		message.what = REQUEST_TIME_OUT;
		mHandler.sendMessageDelayed(message, DELAY_TIME);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil2.info(TAG, "onDestroy ");
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		removeObserver();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(EventActionBaen event) {
		// Only events flagged EVENT_POST_LOCAL_WEBVIEW_MESSAGE are acted on. Null data or a
		// missing WebView drops the event with a warning, and invalid JSON is logged. Posting to
		// the WebView moves callJsFunction onto the WebView's thread, since a plain @Subscribe
		// delivers on the poster's thread.
		LogUtil2.info(TAG, "onEvent event = " + event.toString());
		if (TextUtils.equals(event.eventFlag, "EVENT_POST_LOCAL_WEBVIEW_MESSAGE")) {
			if (event.jsonData == null) {
				LogUtil2.warn(TAG, "onEvent event.jsonData is null");
				return;
			}
			if (this.mWebView == null) {
				LogUtil2.warn(TAG, "onEvent event mWebView is null");
				return;
			}
			try {
				final JSONObject jsonObject = new JSONObject(event.jsonData);
				this.mWebView.post(() -> callJsFunction("onWebviewMessage", jsonObject));
			} catch (JSONException e) {
				LogUtil2.error(TAG, "onEvent error = " + e.getMessage());
			}
		}
	}

	@Override
	public void onPageFinished() {
		LogUtil2.info(TAG, "onPageLoadEnd ");
		// Duration is now minus mStartTime; a start of 1000 and a finish at 3500 yields "2500".
		// The timeout is then cancelled so that a finished page is not closed.
		Map<String, String> param = WebEventParams.buildWebPageEndParams(String.valueOf(System.currentTimeMillis() - mStartTime));
		TrackHelper.getInstance().trackCommonTech(param);
		mHandler.removeMessages(REQUEST_TIME_OUT);
	}

	@Override
	public void onPageStarted() {
		LogUtil2.info(TAG, "onPageLoadStart ");
		Map<String, String> param = WebEventParams.buildWebPageStartParams(String.valueOf(System.currentTimeMillis()));
		TrackHelper.getInstance().trackCommonTech(param);
	}

	@Override
	protected void onReceivedError(int errorCode, String description) {
		super.onReceivedError(errorCode, description);
		LogUtil2.info(TAG, "onPageError errorCode = " + errorCode + ", des = " + description + ", failingUrl = " + this.mUrlString);
		// A load error cancels the timeout, so the timeout path does not also run for a failed
		// load.
		mHandler.removeMessages(REQUEST_TIME_OUT);
	}

	@Override
	protected void onReceivedSslError(SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(handler, error);
		LogUtil2.info(TAG, "onPageCancel error = " + (error != null ? error.toString() : "error"));
		// An SSL error likewise stops the pending timeout.
		mHandler.removeMessages(REQUEST_TIME_OUT);
	}

	/**
	 * Sends page data outward with the flag EVENT_POST_WEBEXT_MESSAGE. onEvent only handles the
	 * local flag, so it ignores this event.
	 */
	public void postWebviewMessage(String params) {
		LogUtil2.info(TAG, "postWebviewMessage params = " + params);
		EventActionBaen event = new EventActionBaen();
		event.eventFlag = "EVENT_POST_WEBEXT_MESSAGE";
		event.jsonData = params;
		SendEventHelper.postEvent(event);
	}

	@Override
	protected void setWebViewSettings(WebSettings webSettings) {
		super.setWebViewSettings(webSettings);

		// 禁止内容提供程序
		webSettings.setAllowContentAccess(false);
		// 禁止加载文件
		webSettings.setAllowFileAccess(false);
		// 不允许 file 协议跨源访问
		webSettings.setAllowFileAccessFromFileURLs(false);
		// 不允许 file 协议跨源访问其他协议内容
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// Web字体大小
		webSettings.setTextZoom(100);
		// DOM storage is enabled so pages can use localStorage and sessionStorage. The user agent
		// suffix below reads mReference, so this method relies on onAttach having run first.
		webSettings.setDomStorageEnabled(true);
		// 添加wx格式信息
		webSettings.setUserAgentString(webSettings.getUserAgentString()
				+ WebExtUserAgent.buildUserAgent(this.mWebView, mReference.get(), webSettings));

		setAcceptCookie();

	}

	/**
	 * Cookies are accepted globally. Third-party cookies for this WebView are allowed only when
	 * Version.hasL() is true.
	 */
	private void setAcceptCookie() {
		CookieManager.getInstance().setAcceptCookie(true);
		if (Version.hasL()) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.mWebView, true);
		}
	}

	@Override
	public void onChanged(OapsDownloadInfo downloadInfo) {
		LogUtil2.info(TAG, "onChanged downloadInfo = " + downloadInfo.toString());
		if (this.mWebView == null) {
			LogUtil2.warn(TAG, "onChanged mWebView is null");
			return;
		}
		try {
			final JSONObject jsonObject = new JSONObject(downloadInfo.toString());
			this.mWebView.post(() -> callJsFunction("noticeDownloadProgress", jsonObject));
		} catch (Exception e) {
			LogUtil2.error(TAG, "onChanged error = " + e.getMessage());
		}
	}


	public void addObserver() {
		getOapsProvider().observeInstallStatus(this);
	}

	public void removeObserver() {
		getOapsProvider().observeDownloadInfo(this);
	}

	/**
	 * Called from onAttach. It passes this fragment, as an Observer of OapsDownloadInfo, to the
	 * provider's download status observation.
	 */
	public void checkExistObserver() {
		getOapsProvider().observeDownloadStatus(this);
	}
}
