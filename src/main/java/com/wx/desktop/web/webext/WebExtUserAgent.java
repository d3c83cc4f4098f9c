/*
 * Builds the user agent suffix for web ext pages by feeding the app's package name, version code
 * and business system, plus fixed markers, into a RewardListenerHolder builder.
 */
package com.wx.desktop.web.webext;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import lib.web.core.ext.agent.builder.RewardListenerHolder;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.wx.desktop.core.utils.DeviceInfoUtil;

/**
 * 用于拼接web的user agent
 */
public class WebExtUserAgent {
	/**
	 * When webView is null, an empty base string is passed instead of the settings' current user
	 * agent.
	 */
	public static String buildUserAgent(WebView webView, Context context, WebSettings webSettings) {
		return RewardListenerHolder.newBuilder(context,
				(webView == null ? "" : webSettings.getUserAgentString()))
				.withDefaults().put("JSWebExt", "2").setVersion("2").put("appVersion", String.valueOf(DeviceInfoUtil.getVersionCode(context)))
				.setBusinessSystem(UCRuntimeEnvironment.getXBusinessSystem()).setFlag("1").put("packageName", context.getPackageName())
				.put("ipspaceVersion", "20350").setAppName("ipspace").build();
	}
}
