/*
 * Builds a request signature from three parts. Parameters sorted by key are joined as key=value&,
 * then method=token is appended, followed by the URL with underscores removed and '*' written as
 * %2A. The whole string is then passed through MD5Util.md5Upper.
 */
package com.wx.desktop.core.utils;

import com.common.log.api.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 生成签名工具类
 */
public class SignUtils {

    public static String sign(Map<String, ?> params, String token, String url) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // key排序
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object value = params.get(key);
            String mStr = key + "=" + value;
            sb.append(mStr);

            sb.append("&");
        }

        // No separator follows the token: for params {b=2, a=1}, token t and URL x_y, the signed
        // text is a=1&b=2&method=txy.
        sb.append("method=" + token);
        sb.append(url.replace("_", "").replace("*", "%2A"));
        LogUtil.debug("SignUtils ", "sign sb --------------- : " + sb);
        return MD5Util.md5Upper(sb.toString());
    }

}
