package com.heytap.webpro.jsbridge.executor.account;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.score.JsApiScore;

/**
 * <pre>
 *     显示登陆页面
 * </pre>
 */
@JsApiInfo(method = "showLogin", product = "vip")
@JsApiScore(score = 10, permissionType = 3)
@Keep
public class ShowLoginExecutor extends BaseJsApiExecutor {

}
