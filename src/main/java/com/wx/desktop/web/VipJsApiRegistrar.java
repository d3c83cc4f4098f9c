/*
 * Maps each "vip."-prefixed JavaScript API name to the executor class that handles it, and binds
 * the "vip" style to fragment classes, all through static registries. registerVipJsApis must run
 * before any page calls these APIs, because the mapping exists only once it has run. The class
 * keeps no state of its own.
 */
package com.wx.desktop.web;

import com.heytap.webpro.core.StyleRegister;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.web.webext.js.AssistantScreenExecutor;
import com.wx.desktop.web.webext.js.CallAppWebviewExecutor;
import com.wx.desktop.web.webext.js.CheckStoreSupportExecutor;
import com.wx.desktop.web.webext.js.OpenPendantExecutor;
import com.wx.desktop.web.webext.js.OperateAppExecutor;
import com.wx.desktop.web.webext.js.PlayAdExecutor;
import com.wx.desktop.web.webext.js.ShortcutJsExecutor;
import com.wx.desktop.webplus.webview.WebFragment;
import com.wx.desktop.webplus.webview.js.Executor.AssistantScreenAppExecutor;
import com.wx.desktop.webplus.webview.js.Executor.GetVisitSessionExecutor;
import com.wx.desktop.webplus.webview.js.Executor.OperateVisitChainExecutor;
import com.wx.desktop.webplus.webview.js.Executor.OperateVisitNodeExecutor;
import com.wx.desktop.webplus.webview.js.Executor.PassthroughCommunicationExecutor;
import com.wx.desktop.webplus.webview.js.Executor.PayTaskExecutor;
import com.wx.desktop.webplus.webview.js.Executor.ShowDialogExecutor;
import com.wx.desktop.webplus.webview.js.Executor.UnlockKeyguardExecutor;

/**
 * vip模组的JSApi注册入口
 */
public final class VipJsApiRegistrar {

	/**
	 * 注册vip模组的JsApi
	 */
	public static  final void registerVipJsApis() {
		// JsApiRegister is reached through its single INSTANCE, so every registration below goes
		// into one shared registry.
		final JsApiRegister jsApiRegister = JsApiRegister.INSTANCE;
		// Classes rather than instances are passed, which leaves creating an executor to the
		// registry. Each API name appears exactly once in this list.
		jsApiRegister.registerJsApiExecutor("vip.operateVisitNode", OperateVisitNodeExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.unlockKeyguard", UnlockKeyguardExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.assistantScreenApp", AssistantScreenAppExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.nativePay", PayTaskExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.passthroughCommunication", PassthroughCommunicationExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.operateVisitChain", OperateVisitChainExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.getVisitSessionInfo", GetVisitSessionExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.openPendant", OpenPendantExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.assistantScreen", AssistantScreenExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.playAdvertisement",PlayAdExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.operateApp",OperateAppExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.checkStoreSupport", CheckStoreSupportExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.postWebviewMessage", CallAppWebviewExecutor.class);
		jsApiRegister.registerJsApiExecutor("vip.operateShortcut", ShortcutJsExecutor.class);

		// Both fragment classes are registered under the same "vip" style key. Which one a "vip"
		// page gets depends on how StyleRegister handles a repeated key, so keep this order when
		// editing.
		StyleRegister.registerFragment("vip", WebFragment.class);
		StyleRegister.registerFragment("vip", DesktopWebExtFragment.class);
	}




}
