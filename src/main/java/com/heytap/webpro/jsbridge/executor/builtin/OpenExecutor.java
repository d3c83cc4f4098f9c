/*
 * Registers the "open" JS method with no product and no handling of its own.
 */
package com.heytap.webpro.jsbridge.executor.builtin;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;

@JsApiInfo(method = "open")
public final class OpenExecutor extends BaseJsApiExecutor {
}
