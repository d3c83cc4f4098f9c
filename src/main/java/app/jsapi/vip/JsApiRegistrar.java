/*
 * Registers the single vip.showDialog JS API name against its executor class with the shared
 * JsApiRegister instance.
 */
package app.jsapi.vip;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.wx.desktop.webplus.webview.js.Executor.ShowDialogExecutor;

public final class JsApiRegistrar {

    public static final void registerJsApis() {
        // vip 装载js api
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
    }
}
