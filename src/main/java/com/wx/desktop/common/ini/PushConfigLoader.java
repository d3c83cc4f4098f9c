/*
 * Loads a push configuration file into a map of bean tables through an IniDataParser and remembers
 * the path of the last file loaded. Lookups go through getParser, whose parser keeps the map it
 * was given when it was created.
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.util.ArrayMap;

import common.core.log.util.LogUtil2;

/**
 * 推送配置管理类
 */
public class PushConfigLoader {

    String mConfigPath;
    private IniDataParser mParser;
    private ArrayMap<String, Object> mData = new ArrayMap<>(0);

    String mBeanPackage = "com.wx.desktop.common.ini.bean.";

    public PushConfigLoader(String path, Context context) {
        reload(path, context);
    }

    public IniDataParser getParser() {
        if (mParser == null) {
            mParser = new IniDataParser(mData);
        }
        return mParser;
    }


    /**
     * 加载并解析配置文件
     */
    public void reload(String file, Context context) {
        LogUtil2.info("PushConfigUtil", "reload 加载配置 " + file);

        mConfigPath = file;
        long time = System.currentTimeMillis();

        // The null check is needed because a failed earlier reload can leave mData null.
        if (mData != null) {
            mData.clear();
        }

        LogUtil2.info("PushConfigUtil", "parse ini read file = " + (System.currentTimeMillis() - time));
        getParser();
        // The result is assigned as returned, so a JSON error leaves mData null while the parser
        // still holds its own cleared map. A later reload recovers, because a successful load
        // returns the parser's map again.
        mData = mParser.loadIniFile(file, context, mBeanPackage);


        LogUtil2.info("PushConfigUtil", "parse ini finish  = " + (System.currentTimeMillis() - time) + " ,mData.size : " + (mData == null ? 0 : mData.size()));
    }
}
