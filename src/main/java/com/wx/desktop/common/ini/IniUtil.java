/*
 * Loads a configuration file into a map of parsed bean data and answers lookups on it. reload
 * clears the current map, then replaces it with the map returned by GetDataUtil.reload, which is
 * given the bean package prefix in mPackagePath. The GetDataUtil is built lazily on first request
 * from the map current at that moment. Keyed lookups and addData go through it, getDataMap reads
 * the instance map by class name, and getIniDialogue queries ConfigFileDatabase instead. Static
 * helpers parse comma-separated integer lists.
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.arover.app.logger.Alog;
import com.misadex.androidutils.StringUtils;
import com.wx.desktop.common.ini.bean.IniDialogue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IniUtil {

    public static final String TAG = "IniUtil";
    /**
     * Parsed data keyed by string; getDataMap expects class names as keys mapping to per-class
     * maps. After a reload it holds whatever GetDataUtil.reload returned, which may be null.
     */
    private ArrayMap<String, Object> mData = new ArrayMap<>(0);
    //配置类 package
    private String mPackagePath = "com.wx.desktop.common.ini.bean.";

    /**
     * Becomes true once a reload yields a non-empty map; reload does not set it back to false.
     */
    public boolean isLoadFinish = false;
    private GetDataUtil getDataUtil;

    public IniUtil() {

    }

    public IniUtil(String path, Context context) {
        reload(path, context);
    }


    /**
     * 重新加载配置文件
     */
    public void reload(String path, Context context) {
        Alog.i(TAG, "reload 加载配置 " + path);
        long startTime = System.currentTimeMillis();
        if (mData != null) {
            mData.clear();
        }
        Alog.i(TAG, "parse ini read file = " + (System.currentTimeMillis() - startTime));
        // The local shadows the field; on the first call this creates the GetDataUtil with the map
        // as it stands before the result below is assigned.
        GetDataUtil getDataUtil = getGetDataUtil();
        mData = getDataUtil.reload(path, context, mPackagePath);
        if (mData != null && mData.size() > 0) {
            isLoadFinish = true;
        }
        Alog.i(TAG, "parse ini finish  = " + (System.currentTimeMillis() - startTime)
                + " ,mData.size : " + (mData == null ? 0 : mData.size()));
    }


    public GetDataUtil getGetDataUtil() {
        if (getDataUtil == null) {
            getDataUtil = new GetDataUtil(mData);
        }
        return getDataUtil;
    }


    public <T> HashMap<String, T> addData(JSONObject obj, String key) {
        return getGetDataUtil().addData(obj, key, mPackagePath);
    }

    public <T> T getData(String key, Class<T> clazz) {
        return getGetDataUtil().getData(key, clazz);
    }

    public <T> T getData(long key, Class<T> clazz) {
        return getData(key + "", clazz);
    }

    public <T> T getData(int key, Class<T> clazz) {
        return getData(key + "", clazz);
    }

    /**
     * Composite keys join their parts with "&": id 5 and type 2 look up "5&2". The overloads below
     * follow the same rule with three or four parts.
     */
    public <T> T getData(long id, long type, Class<T> clazz) {
        String sid = id + "&" + type;
        T result = getData(sid, clazz);
        return result;
    }

    public <T> T getData(long firstId, long secondId, long suitType, Class<T> clazz) {
        String sid = firstId + "&" + secondId + "&" + suitType;
        T result = getData(sid, clazz);
        return result;
    }

    public <T> T getData(int firstId, int secondId, int startTimeTimestamp, Class<T> clazz) {
        String sid = firstId + "&" + secondId + "&" + startTimeTimestamp;
        T result = getData(sid, clazz);
        return result;
    }

    public <T> T getData(long firstId, long secondId, long thirdId, String unionKey, Class<T> clazz) {
        String sid = firstId + "&" + secondId + "&" + thirdId + "&" + unionKey;
        T result = getData(sid, clazz);
        return result;
    }

    public <T> Map<String, T> getDataMap(Class<T> clazz) {
        // The entry stored under the class's fully qualified name is cast to a Map of that type
        // without a check. Returns null if there is no such entry or the last reload failed.
        return mData == null ? null : (Map<String, T>) mData.get(clazz.getName());
    }


    /**
     * Splits on commas and parses each piece as an int, so "1,2,3" gives [1,2,3]. Null or empty
     * input gives an empty array. Pieces are not trimmed, so "1, 2" or "1,,2" throws
     * NumberFormatException.
     */
    public static int[] parseStringToArray(String callParameter) {
        if (StringUtils.isEmpty(callParameter)) {
            return new int[]{};
        }
        String[] split = callParameter.split(",");
        int[] resultCallId = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            resultCallId[i] = Integer.parseInt(split[i]);
        }
        return resultCallId;
    }

    /**
     * Parses like parseStringToArray, then multiplies each value by 1000, so seconds "2,5" become
     * milliseconds [2000,5000]; values above 2147483 overflow int.
     */
    public static int[] parseStringToMS(String callParameter) {
        if (StringUtils.isEmpty(callParameter)) {
            return new int[]{};
        }
        String[] split = callParameter.split(",");
        int[] resultCallId = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            resultCallId[i] = Integer.parseInt(split[i]) * 1000;
        }
        return resultCallId;
    }


    /**
     * Removes every element equal to value. The Integer is unboxed, so elements are compared by
     * value. Removing through the iterator avoids ConcurrentModificationException.
     */
    public static void removeListObject(ArrayList<Integer> list, int value) {
        for (Iterator<Integer> iterator = list.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == value) {
                iterator.remove();
            }
        }
    }

    /**
     * 根据ID从表dialogue中获取数据
     */
    public IniDialogue getIniDialogue(int id) {
        // Reads from the ConfigFileDatabase singleton, not from the map loaded by reload.
        return ConfigFileDatabase.getInstance().queryDialogue(id);
    }

}
