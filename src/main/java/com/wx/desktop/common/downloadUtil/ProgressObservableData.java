/*
 * Holds one app's download progress: the app id, an integer progress value, and the completed and
 * total byte counts. ProgressObservable sends it to observers and copies its fields into the
 * database.
 */
package com.wx.desktop.common.downloadUtil;

import java.util.Observable;

public class ProgressObservableData extends Observable {
    public static final String TAG = "ProgressObservableData";


    private String mAppid;

    private int mProgress;

    private long mCompletedSize;
    private long mFileSize;


    /**
     * Package-private, so only download-package code can build one; there are no setters.
     */
    ProgressObservableData(String appid, int progress, long completedSize, long fileSize) {
        mAppid = appid;
        mProgress = progress;
        mCompletedSize = completedSize;
        mFileSize = fileSize;
    }

    public String getAppid() {
        return mAppid;
    }

    public int getProgress() {
        return mProgress;
    }

    public long getCompletedSize() {
        return mCompletedSize;
    }

    public long getFileSize() {
        return mFileSize;
    }
}
