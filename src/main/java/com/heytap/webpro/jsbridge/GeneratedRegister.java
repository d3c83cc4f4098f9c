/*
 * Binds every JS API name a web page can invoke to the executor class that serves it, by handing
 * thirty name-to-class pairs to the shared JsApiRegister instance. Each name is a product prefix,
 * "vip" or "common", then a dot and a method. JsInterceptorManager keys interceptors by the same
 * product and method pair, so LogInterceptor's ("vip", "printLog") corresponds to "vip.printLog"
 * here. The class keeps no state, and the only caller shown is JsBridgeManager.Initializer.init.
 */
package com.heytap.webpro.jsbridge;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.heytap.webpro.jsbridge.executor.JsApis;
import com.heytap.webpro.jsbridge.executor.account.GetTokenExecutor;
import com.heytap.webpro.jsbridge.executor.account.IsLoginExecutor;
import com.heytap.webpro.jsbridge.executor.account.ShowLoginExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.AppInstalledExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.CopyCodeExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.GetNetworkInfoExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.OperateClipboardExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.ReadSmsExecutor;
import com.heytap.webpro.jsbridge.executor.builtin.CloseExecutor;
import com.heytap.webpro.jsbridge.executor.builtin.DialExecutor;
import com.heytap.webpro.jsbridge.executor.builtin.OpenExecutor;
import com.heytap.webpro.jsbridge.executor.builtin.ReportExecutor;
import com.heytap.webpro.jsbridge.executor.builtin.SdkVersionExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonAppInfoExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonDeviceInfoExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonNetworkStateExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonStatusBarExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonSystemSettingExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonToastExecutor;
import com.heytap.webpro.jsbridge.executor.jump.OpenActivityExecutor;
import com.heytap.webpro.jsbridge.executor.jump.OpenAppExecutor;

/**
 * 自动生成代码，请勿修改
 */
public final class GeneratedRegister {

    /**
     * Passes classes rather than instances, so no executor object is created at this point; each
     * call only records a mapping in JsApiRegister.
     */
    public static final void init() {
        // The "vip" group begins with the account and android_basic executors, and a registered
        // name does not always echo its class: "vip.isPackageInstalled" is served by
        // AppInstalledExecutor and "vip.onStartSmsCode" by ReadSmsExecutor, so search by the
        // string when tracing a call.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getToken", GetTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isLogin", IsLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showLogin", ShowLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.copyCode", CopyCodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getNetworkInfo", GetNetworkInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateClipboard", OperateClipboardExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
        // These nine names are served by nested classes of JsApis rather than top-level executors,
        // so their code sits together in that one type.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.statisticsDCS", JsApis.StatisticsExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.printLog", JsApis.PrintLogExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getHeaderJson", JsApis.GetHeaderJsonExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getClientContext", JsApis.GetClientContextExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateSp", JsApis.OperateSpExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.makeToast", JsApis.MakeToastExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.managePermission", JsApis.ManagePermissionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.launchActivity", JsApis.LaunchActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.goBack", JsApis.GoBackExecutor.class);
        // "vip.startActivity" maps to OpenActivityExecutor while the similar "vip.launchActivity"
        // above maps to JsApis.LaunchActivityExecutor, so the two names reach separate code.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.startActivity", OpenActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openApp", OpenAppExecutor.class);
        // The "common" group draws on the builtin and common executor packages; "common.call" is
        // served by DialExecutor, and "common.open" by OpenExecutor, which is a different class
        // from the one behind "vip.openApp".
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.app_info", CommonAppInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.call", DialExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.close", CloseExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.device_info", CommonDeviceInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.open", OpenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.report", ReportExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.sdk_version", SdkVersionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.status_bar", CommonStatusBarExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.system_setting", CommonSystemSettingExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
    }
}
