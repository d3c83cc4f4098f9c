/*
 * Holds config tables loaded from a file and answers typed lookups for them. Parsing and
 * single-key lookups are delegated to an IniDataParser built over this loader's own map. reload
 * clears that map and fills it through the parser. Dialogue rows are read from ConfigFileDatabase
 * instead of the map. Multi-part lookups join their numeric keys with "&".
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.util.ArrayMap;

import common.core.log.util.LogUtil2;

import com.wx.desktop.common.ini.bean.IniDialogue;

import java.util.Map;

/**
 * 配置表管理类
 */
public class IniLoader {
    private static final String TAG = "IniUtil";

    /**
     * Set true once a reload yields at least one table. No code here ever resets it to false.
     */
    public boolean dataLoaded = false;
    private IniDataParser mParser;
    /**
     * The parser is created over this map, and loadIniFile returns that same instance, so after a
     * successful reload mData and the parser's map remain one object.
     */
    private ArrayMap<String, Object> mData = new ArrayMap<>(0);
    private String mBeanPackage = "com.wx.desktop.common.ini.bean.";
    public IniLoader(String file, Context context) {
        reload(file, context);
    }

    public IniLoader() {

    }

    public <T> T getByThreeKeys(int t1, int t2, int t3, Class<T> tClass) {
        // For example, 1, 2, 3 becomes the key "1&2&3". The table's key array must use the same
        // format for a lookup to hit.
        String keys = t1 + "&" + t2 + "&" + t3;
        return getParser().getByKey(keys, tClass);
    }

    public <T> T getById(int id, Class<T> tClass) {
        return getParser().getById(id, tClass);
    }

    public <T> T getByTwoKeys(long t1, long t2, Class<T> tClass) {
        String key = t1 + "&" + t2;
        return getParser().getByKey(key, tClass);
    }

    public <T> Map<String, T> getMapByClass(Class<T> tClass) {
        // Reads mData directly instead of going through the parser.
        return (Map<String, T>) mData.get(tClass.getName());
    }


    /**
     * The parser is created lazily and bound to whatever mData is at its first call. Reassigning
     * mData later does not rebind it.
     */
    public IniDataParser getParser() {
        if (mParser == null) {
            mParser = new IniDataParser(mData);
        }
        return mParser;
    }


    /**
     * 从配置文件数据库中  取得气泡相关
     */
    public IniDialogue getDialogue(int id) {
        return ConfigFileDatabase.getInstance().queryDialogue(id);
    }

    /**
     * 加载并解析配置文件
     */
    public void reload(String file, Context context) {
        LogUtil2.info(TAG, "reload 加载配置 " + file);
        long time = System.currentTimeMillis();

        mData.clear();

        LogUtil2.info(TAG, "parse ini read file = " + (System.currentTimeMillis() - time));
        getParser();
        ArrayMap<String, Object> loaded = mParser.loadIniFile(file, context, mBeanPackage);
        // On a JSON error loadIniFile returns null, so mData keeps the already cleared map and
        // dataLoaded keeps its previous value.
        if (loaded != null) {
            mData = loaded;
        }

        if (mData != null && mData.size() > 0) {
            dataLoaded = true;
        }

        LogUtil2.info(TAG, "parse ini finish  = " + (System.currentTimeMillis() - time) + " ,mData.size : " + (mData == null ? 0 : mData.size()));
    }
}
