package com.wx.desktop.common.bean;

import java.io.File;

/**
 * A zipped log to upload: who asked (uuID, userID), the zip, and the upload type (1: with a
 * feedback advice, else a plain log upload).
 */
public class UploadLogFileReq {
    private final String uuId;
    private final String userId;
    private final File file;
    private final int uploadType;

    public UploadLogFileReq(String uuId, String userId, File file, int uploadType) {
        this.uuId = uuId;
        this.userId = userId;
        this.file = file;
        this.uploadType = uploadType;
    }

    public String getUuId() {
        return uuId;
    }

    public String getUserId() {
        return userId;
    }

    public File getFile() {
        return file;
    }

    public int getUploadType() {
        return uploadType;
    }
}
