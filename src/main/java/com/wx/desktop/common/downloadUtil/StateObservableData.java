/*
 * Carries one download's state change (app id, source URL, target file path and an integer state
 * code) to StateObservable's observers.
 */
package com.wx.desktop.common.downloadUtil;

public class StateObservableData {
    public static final String TAG = "StateObservableData";


    private String mAppid;

    private String mDownloadUrl;

    private String mFullpath;

    private int mState;


    /**
     * Package-private constructor and no setters, so the values set here are the ones observers
     * read.
     */
    StateObservableData(String appid, String downloadUrl, String fullpath, int state) {
        mAppid = appid;
        mDownloadUrl = downloadUrl;
        mFullpath = fullpath;
        mState = state;
    }

    public String getAppid() {
        return mAppid;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getFullpath() {
        return mFullpath;
    }

    public int getState() {
        return mState;
    }
}
