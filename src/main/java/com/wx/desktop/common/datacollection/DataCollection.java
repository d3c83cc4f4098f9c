/*
 * Keeps the state used for uploading usage data: account id, server base URL and last upload time.
 * init fills these lazily from the stored user info, and sendMsg builds an UploadDataReq from them
 * plus the stored role id and posts it through the app's API service.
 */
package com.wx.desktop.common.datacollection;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DateUtil;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.httpapi.request.UploadDataReq;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.Single;

import org.json.JSONObject;

public class DataCollection {
    private static final String TAG = "DataCollection";
    static long updateloadTime = 0;
    static String url = "";
    static long accountID = 0;
    public static boolean isWallpaperUpdate = false;

    /**
     * Runs its body only while accountID is 0. Once an id is parsed, later calls skip loading, and
     * if parsing fails the id stays 0 so the next call retries.
     */
    static void init() {
        if (accountID == 0) {
            try {
                String userAppInfo = SpUtils.getUserAppInfo();
                if (!TextUtils.isEmpty(userAppInfo)) {
                    JSONObject object = new JSONObject(userAppInfo);
                    accountID = object.getLong(Constant.ACCOUNT_ID_KEY);
                    String port = object.get("webPort").toString();
                    String ip = object.get("ip").toString();
                    // Same scheme rule as UrlConstant.initUrl: a host containing ".com" or ".net"
                    // gets https, any other host gets http.
                    if (ip.contains(".com") || ip.contains(".net")) {
                        url = "https://" + ip + ":" + port;
                    } else {
                        url = "http://" + ip + ":" + port;
                    }
                }
            } catch (Exception e) {
                Alog.e(TAG, "init", e);
            }
            // Read whenever accountID is 0, even if the stored user info was empty.
            updateloadTime = SpUtils.getDataCollectionTime();
        }
    }

    /**
     * Resets only the upload time and wallpaper flag; accountID and url are kept, so init will not
     * reload them afterwards.
     */
    public static void initData() {
        updateloadTime = 0;
        isWallpaperUpdate = false;
    }

    public static void sendWallpaperUse() {
    }


    static boolean isSameDay() {
        return DateUtil.isSameDay(updateloadTime, System.currentTimeMillis());
    }

    /**
     * The base URL is passed as given; the request path is left to the API service.
     */
    private static Single<Boolean> sendMsg(CollectionType collectionType, String param) {
        UploadDataReq req = new UploadDataReq(accountID, SpUtils.getRoleID(), collectionType.getValue(), param);
        return ContextUtil.getApp().getApiService().uploadData(url, req);
    }

}
