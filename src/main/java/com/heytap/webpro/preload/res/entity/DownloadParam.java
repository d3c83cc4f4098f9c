package com.heytap.webpro.preload.res.entity;

import androidx.annotation.NonNull;

/**
 * One package to fetch: the full zip, or a patch from oldVersion to version.
 */
public class DownloadParam {
    public int appId;
    public String version;
    public String oldVersion;
    public String url;
    public String patchUrl;
    public String md5;
    public boolean isPatch;

    public static DownloadParam from(PreloadOffline.PreloadOfflineData data, String oldVersion) {
        DownloadParam param = new DownloadParam();
        param.appId = data.appId;
        param.version = data.version;
        param.oldVersion = oldVersion;
        param.url = data.url;
        param.md5 = data.md5;
        return param;
    }

    public static DownloadParam from(PreloadOffline.PreloadOfflineData data, String oldVersion, String patchUrl) {
        DownloadParam param = from(data, oldVersion);
        param.patchUrl = patchUrl;
        param.isPatch = true;
        return param;
    }

    @NonNull
    @Override
    public String toString() {
        return "DownloadParam{appId=" + appId + ", version=" + version + ", oldVersion=" + oldVersion
                + ", isPatch=" + isPatch + ", url=" + (isPatch ? patchUrl : url) + "}";
    }
}
