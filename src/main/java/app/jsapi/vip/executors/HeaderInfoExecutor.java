/*
 * Supplies the header values a page asks for through the bridge, building them on the first call
 * and returning the cached JSONObject after that. The first call merges user-center V1 and V2
 * headers, with V2 winning on shared keys, and adds a field to X-APP. When Version.hasQ() is true
 * it also fills X-Client-OUID from a chain of three sources. The merged map is then copied into
 * JSON.
 */
package app.jsapi.vip.executors;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.platform.usercenter.network.header.UCDefaultBizHeader;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.heytap.basic.utils.system.Version;
import com.wx.desktop.api.stdid.IStdIDProvider;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.web.WebEventParams;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeaderInfoExecutor extends HeaderInterceptor {

    /**
     * Volatile so a header set built on one thread is seen by others; two threads racing on the
     * first call may each build one, and the last write wins.
     */
    protected volatile JSONObject cachedHeaders = null;

    @Override
    public JSONObject getH5HeaderInfo(Context context, String siteId) throws Exception {
        if (cachedHeaders == null) {
            JSONObject headers = new JSONObject();

            UCDefaultBizHeader ucDefaultBizHeader = new UCDefaultBizHeader();
            Map<String, String> v1Headers = UCHeaderHelperV1.buildHeader(context, ucDefaultBizHeader);
            HashMap<String, String> v2Headers = UCHeaderHelperV2.buildHeader(context,ucDefaultBizHeader);
            addIpspaceVersion(v2Headers);
            v1Headers.putAll(v2Headers);

            if (Version.hasQ()) {  // 获取OUID
                Map<String, String> openIDHeader = OpenIDHelper.getOpenIdHeader(context);
                v1Headers.putAll(openIDHeader);
                String ouid = openIDHeader.get("X-Client-OUID");
                // Fallback order is OpenIDHelper, then the IStdIDProvider service found through
                // ARouter, then the value stored in SpUtils; a failed provider lookup is only
                // logged and the chain goes on.
                if (TextUtils.isEmpty(ouid)) {
                    LogUtil2.warn("BizUwsHeaderInterceptor", "OpenIDHelper ouid is null");
                    try {
                        ouid = (ARouter.getInstance().navigation(IStdIDProvider.class)).getOUID();
                    } catch (Exception e) {
                        LogUtil2.error("BizUwsHeaderInterceptor", "getH5HeaderInfo is = " + e.getMessage());
                    }
                }
                if (TextUtils.isEmpty(ouid)) {
                    LogUtil2.warn("BizUwsHeaderInterceptor", "mStdIdProvider ouid is null");
                    ouid = SpUtils.getSpaceOuid();
                }
                // If every source is empty, only a tracking event is sent, and the header keeps
                // whatever OpenIDHelper put there; a value that is found is saved for later
                // fallbacks and replaces it.
                if (TextUtils.isEmpty(ouid)) {
                    LogUtil2.info("BizUwsHeaderInterceptor", "ouid is = null");
                    TrackHelper.getInstance().trackCommonTech(WebEventParams.buildIdEmptyParams("ouid is null"));
                } else {
                    SpUtils.setspace_ouid(ouid);
                    v1Headers.put("X-Client-OUID", ouid);
                }
            }
            copyHeaders(v1Headers, headers);
            cachedHeaders = headers;
        }
        return cachedHeaders;
    }

    private void addIpspaceVersion(Map<String, String> xApps) throws Exception {
        // X-APP holds URL-encoded JSON, which is decoded, given an ipspaceVersion field and
        // encoded again; a missing or non-JSON X-APP makes this throw, so nothing is cached for
        // that call.
        String xApp = URLDecoder.decode(xApps.get("X-APP"), "UTF-8");
        JSONObject jsonObject = new JSONObject(xApp);
        jsonObject.put("ipspaceVersion", "20350");
        xApps.put("X-APP", URLEncoder.encode(jsonObject.toString(), "utf-8"));
    }

    private void copyHeaders(@NonNull Map<String, String> mHeader, @NonNull JSONObject headers) {
        if (mHeader.isEmpty()) {
            return;
        }
        // An error is logged and ends the loop, so headers may hold only the keys copied before
        // it.
        try {
            for (String key : mHeader.keySet()) {
                headers.put(key, mHeader.get(key));
            }
        } catch (Exception e) {
            LogUtil2.error(e.getMessage());
        }
    }
}
