/*
 * Holds an app id and an integer code, both set once by the constructor and afterwards only read
 * through the getters.
 */
package com.wx.desktop.common.downloadUtil;

/**
 * ManagerObservableData
 * 数据匹配结构
 *
 */

public class ManagerObservableData {
    public static final String TAG = "ManagerObservableData";

    private int mCode;
    private String mAppid;

    public ManagerObservableData(String appid, int code) {
        mAppid = appid;
        mCode = code;
    }

    /**
     * getAppid
     *
     * @return app的ID
     */
    public String getAppid() {
        return mAppid;
    }

    public int getCode() {
        return mCode;
    }
}
