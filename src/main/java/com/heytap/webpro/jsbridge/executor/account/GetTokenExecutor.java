package com.heytap.webpro.jsbridge.executor.account;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.score.JsApiScore;

/**
 * <pre>
 * 查询Token
 * </pre>
 *
 */
@JsApiInfo(method = "getToken", product = "vip")
@JsApiScore(score = 20, permissionType = 3)
@Keep
public class GetTokenExecutor extends BaseJsApiExecutor {
}
