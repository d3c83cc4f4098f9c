/*
 * Loads a push configuration file the same way IniUtil does: reload records the path, clears the
 * current map and replaces it with the map returned by GetDataUtil.reload, passing the bean
 * package prefix. The GetDataUtil is created lazily on first request and is the only shown way for
 * callers to reach the loaded data; there is no load-finished flag.
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.util.ArrayMap;

import com.arover.app.logger.Alog;

public class PushConfigUtil {

    public static final String TAG = "PushConfigUtil";
    String mPath;
    private ArrayMap<String, Object> mData = new ArrayMap<>(0);
    //配置类 package
    String mPackagePath = "com.wx.desktop.common.ini.bean.";

    private GetDataUtil getDataUtil;
    public PushConfigUtil() {

    }

    public PushConfigUtil(String path, Context context) {
        reload(path, context);
    }

    /**
     * 重新加载配置文件
     */
    public void reload(String path, Context context){
        Alog.i(TAG, "reload 加载配置 " + path);
        mPath = path;
        long startTime = System.currentTimeMillis();
        if (mData != null) {
            mData.clear();
        }
        Alog.i(TAG, "parse ini read file = " + (System.currentTimeMillis() - startTime));
        GetDataUtil getDataUtil = getGetDataUtil();
        mData = getDataUtil.reload(path, context, mPackagePath);
        Alog.i(TAG, "parse ini finish  = " + (System.currentTimeMillis() - startTime)
            + " ,mData.size : " + (mData == null ? 0 :mData.size()));
    }


    public GetDataUtil getGetDataUtil(){
        if (getDataUtil == null){
            getDataUtil = new GetDataUtil(mData);
        }
        return getDataUtil;
    }
}
