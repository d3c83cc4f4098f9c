package com.wx.desktop.api.oaps;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One download/install state change of an app downloaded through OAPS, handed to the observers of
 * {@link IOapsProvider} and {@link IOapsDownloaderProvider}. toString() is the JSON the web pages get.
 */
public class OapsDownloadInfo {
    public final String pkgName;
    public final int status;
    public final float percent;
    public final long totalLength;
    public final long speed;
    public final int errorCode;

    public OapsDownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode) {
        this.pkgName = pkgName;
        this.status = status;
        this.percent = percent;
        this.totalLength = totalLength;
        this.speed = speed;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("pkgName", pkgName).put("status", status).put("percent", percent)
                    .put("totalLength", totalLength).put("speed", speed).put("errorCode", errorCode).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
