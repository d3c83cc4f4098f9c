package com.heytap.webpro.preload.res.entity;

/**
 * A package to download (mParam), or a reason not to (code and msg, reported when isUpload).
 */
public class DownloadBean {
    public DownloadParam mParam;
    public boolean isUpload = true;
    public int code;
    public String msg;
}
