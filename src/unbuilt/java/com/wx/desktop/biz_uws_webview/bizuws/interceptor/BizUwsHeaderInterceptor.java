/*
 * Builds the header JSON handed to H5 pages and caches it in sHeadJSON, so only the first call
 * does the work. Headers from UCHeaderHelperV1 are merged with those from UCHeaderHelperV2, whose
 * X-APP value is first rewritten by addHeaders. On Android Q and later, OpenID headers are added
 * and X-Client-OUID is filled from fallbacks. putMapToJson then copies the merged map into the
 * returned object.
 */
package com.wx.desktop.biz_uws_webview.bizuws.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.platform.usercenter.network.header.UCDefaultBizHeader;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.os.Version;
import com.wx.desktop.api.stdid.IStdIDProvider;
import com.wx.desktop.common.util.SpUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于在h5请求中动态添加公信力header
 */
public class BizUwsHeaderInterceptor extends HeaderInterceptor {

    private static final String TAG = "BizUwsHeaderInterceptor";
    /**
     * Cached header JSON; volatile so that an object stored by one thread is visible to the
     * others.
     */
    protected volatile JSONObject sHeadJSON = null;


    /**
     * H5接口，用于获取公信力Header
     *
     * @param context 上下文
     * @param msg     请求参数
     * @return headers json
     * @throws Exception e
     */
    @Override
    public JSONObject getH5HeaderInfo(Context context, String msg) throws Exception {
        // Once built, the same object is returned on every later call, whatever the context or
        // msg.
        if (sHeadJSON != null) {
            return sHeadJSON;
        }

        JSONObject object = new JSONObject();

        UCDefaultBizHeader defaultBizHeader = new UCDefaultBizHeader();
        Map<String, String> uCHeader = UCHeaderHelperV1.buildHeader(context, defaultBizHeader);
        HashMap<String, String> unionTrustHeaderMap = UCHeaderHelperV2.buildHeader(context, defaultBizHeader);
        addHeaders(unionTrustHeaderMap);
        // V2 entries are put last, so on a shared key the V2 value wins over V1.
        uCHeader.putAll(unionTrustHeaderMap);


        if (Version.hasQ()) {
            Map<String, String> openIdMap = OpenIDHelper.getOpenIdHeader(context);
            uCHeader.putAll(openIdMap);

            // OUID lookup order is the OpenID header, then IStdIDProvider, then the value saved in
            // SpUtils; an exception from the provider is logged and the next fallback is tried.
            String ouid = openIdMap.get("X-Client-OUID");
            if (TextUtils.isEmpty(ouid)) {
                Alog.w(TAG, "OpenIDHelper ouid is null");
                try {
                    ouid = IStdIDProvider.Companion.get().getOUID();
                } catch (Exception e) {
                    Alog.e(TAG, "getH5HeaderInfo is = " + e.getMessage());
                }
            }

            if (TextUtils.isEmpty(ouid)) {
                Alog.w(TAG, "mStdIdProvider ouid is null");
                ouid = SpUtils.getSpaceOuid();
            }

            if (TextUtils.isEmpty(ouid)) {
                Alog.i(TAG, "ouid is = null");
            } else {
                // A found OUID is saved back for the SpUtils fallback and overrides whatever
                // OpenID header value was merged in.
                SpUtils.setSpaceOuid(ouid);
                uCHeader.put("X-Client-OUID", ouid);
            }
        }
        putMapToJson(uCHeader, object);
        sHeadJSON = object;
        return sHeadJSON;
    }

    /**
     * X-APP holds URL-encoded JSON: it is decoded, gains an ipspaceVersion field and is encoded
     * again in place.
     */
    private void addHeaders(Map<String, String> uCHeader) throws Exception {
        String urlString = uCHeader.get("X-APP");
        JSONObject jsonObject = new JSONObject(URLDecoder.decode(urlString, "UTF-8"));
        jsonObject.put("ipspaceVersion", "20302");
        uCHeader.put("X-APP", URLEncoder.encode(jsonObject.toString(), "utf-8"));
    }

    /**
     * 将map中的header逐项写入JSONObject
     *
     * @param map    headers
     * @param object JSONObject
     */
    private void putMapToJson(Map<String, String> map, JSONObject object) {
        if (map.isEmpty()) {
            return;
        }
        // A failure while copying is logged, and the entries already copied stay in the object.
        try {
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
        } catch (Exception e) {
            Alog.e(TAG, e.getMessage());
        }
    }
}
