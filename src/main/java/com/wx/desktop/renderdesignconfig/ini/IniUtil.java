/*
 * Loads a JSON config file and turns each top-level key into a map of bean objects, looked up
 * later by class and row key. reload reads the text through FileUtils.readTextEx. For each
 * top-level key, addData loads the bean class of that name from the ini.bean package, parses the
 * entry's "data" array into instances and pairs them by index with its "key" string array. Each
 * resulting map is stored under the class's fully qualified name. The getData overloads build a
 * row key from their arguments and read the map stored for the given class, so reload must finish
 * before any lookup. The static helpers split comma-separated integers and remove matching values
 * from a list.
 */
package com.wx.desktop.renderdesignconfig.ini;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.misadex.androidutils.FileUtils;
import com.misadex.androidutils.StringUtils;
import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IniUtil {
    public static final String TAG = "IniUtil";
    /**
     * Maps a fully qualified bean class name to the row-key-to-bean HashMap that addData built for
     * that class.
     */
    ConcurrentHashMap<String, Object> mData = new ConcurrentHashMap<>();
    String mPath;

    /**
     * A JSON key is appended to this prefix to get the name passed to Class.forName, e.g. key
     * "IniGlobalValue" loads com.wx.desktop.renderdesignconfig.ini.bean.IniGlobalValue, so keys
     * must equal bean class names.
     */
    String mPackagePath = "com.wx.desktop.renderdesignconfig.ini.bean.";
    public boolean isFail = false;

    public IniUtil() {
    }

    public IniUtil(String iniPath, Context context) throws IOException, JSONException {
        reload(iniPath, context);
    }

    // 初始化
    public void reload(String iniPath,Context context) throws IOException, JSONException {
        mPath = iniPath;
        long startTime = System.currentTimeMillis();

        isFail = false;
        // Data is cleared before the file is read, so an IOException from the read or a
        // JSONException from parsing leaves this object empty rather than holding the previous
        // file's data.
        mData.clear();
        String strData = FileUtils.readTextEx(context,mPath);

        long endFlost = System.currentTimeMillis();
        ModuleSharedComponents.logger.i(TAG,"parse ini read file = "+(endFlost-startTime));

        try {
            // A JSONException here is rethrown unchanged to the caller; if addData throws for a
            // later key, the entries stored for earlier keys stay in mData.
            JSONObject json = JSON.parseObject(strData);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                String key = entry.getKey();
                ModuleSharedComponents.logger.i(TAG,"reload ------------------ = : "+key);
                // Storing under package prefix plus key yields the fully qualified class name,
                // which is what getData and getDataMap look up through clazz.getName().
                mData.put(mPackagePath + key,addData(json,key));
            }
        } catch (JSONException e) {
            String msg = "reload="+e.getMessage();
            throw e;
        }

        endFlost = System.currentTimeMillis();
        ModuleSharedComponents.logger.i(TAG,"parse ini finish  = "+(endFlost-startTime));
    }

    /**
     * Expects json.clsName to be an object with a "data" array of bean objects and a parallel
     * "key" array of strings; if no bean class has that name, the error is logged and an empty map
     * is returned, which reload still stores.
     */
    public <T> HashMap<String, T> addData(JSONObject json, String clsName) {
        HashMap<String, T> map = new HashMap<>();
        try {
            if (json == null) {

                ModuleSharedComponents.logger.i(TAG,"addData  IniDialogue ---------- mJson == null addData : "+clsName);
                return map;
            }
            long currtTime = System.currentTimeMillis();
            Class<T> clazz = (Class<T>) Class.forName(mPackagePath + clsName);
            JSONObject mJson = json.getJSONObject(clsName);
            // getString yields the array as JSON text, which parseArray then parses into instances
            // of clazz.
            String data = mJson.getString("data");
            List<T> dataList = JSONArray.parseArray(data, clazz);
            String key = mJson.getString("key");
            List<String> keyList = JSONArray.parseArray(key, String.class);
            if (dataList.size() != keyList.size()) {

                ModuleSharedComponents.logger.i(TAG,"" + clsName + "  parse ini size not equal");
            }
            // Pairs rows by index up to the shorter list: with 3 data rows and 2 keys, only rows 0
            // and 1 are stored; a repeated key keeps the later row.
            for (int i = 0; i < Math.min(dataList.size(), keyList.size()); i++) {
                map.put(keyList.get(i), dataList.get(i));
            }
        } catch (ClassNotFoundException e) {
            ModuleSharedComponents.logger.e(TAG,"addData",e);
        }

        return map;
    }

    /**
     * Reads the map stored under clazz.getName(), so clazz must be the exact bean class loaded
     * from the JSON; returns null both when the class was never loaded and when keyStr is absent.
     */
    public <T> T getData(String keyStr, Class<T> clazz) {
        if (mData == null) {
            ModuleSharedComponents.logger.e(TAG,"get ini data fail mData == null : "+clazz.getName());
            return null;
        }
        HashMap<String, T> data = (HashMap<String, T>) mData.get(clazz.getName());

        if (data != null) {
            T td = data.get(keyStr);

            return td;
        }

        ModuleSharedComponents.logger.i(TAG,"get ini data fail="+keyStr+"=="+clazz.getName());
        return null;
    }

    public <T> T getData(long id, Class<T> clazz) {
        return getData(id + "", clazz);
    }

    public <T> T getData(int id, Class<T> clazz) {
        return getData(id + "", clazz);
    }

    /**
     * Numeric ids become decimal text joined by "&", so getData(5, 2, cls) reads row "5&2"; the
     * int and long overloads build identical keys.
     */
    public <T> T getData(long id, long sub, Class<T> clazz) {
        return getData(id + "&" + sub, clazz);
    }

    public <T> T getData(long id, long sub, long sub2, Class<T> clazz) {
        return getData(id + "&" + sub + "&" + sub2, clazz);
    }

    public <T> T getData(int id, int sub1, int sub2, Class<T> clazz) {
        return getData(id + "&" + sub1 + "&" + sub2, clazz);
    }

    public <T> T getData(long id, long sub1, long sub2, String filter, Class<T> clazz) {
        return getData(id + "&" + sub1 + "&" + sub2+"&"+filter, clazz);
    }

    /**
     * Returns the stored map itself, or null if the class was never loaded; changes made to it
     * change what getData returns.
     */
    public <T> HashMap<String, T> getDataMap(Class<T> clazz) {
        return (HashMap<String, T>) mData.get(clazz.getName());
    }
    /**
     * "1,2,3" gives {1,2,3}; null or empty input gives an empty array; trailing empty parts are
     * dropped by split, so "1,2," gives {1,2}; spaces or non-numbers make Integer.parseInt throw
     * NumberFormatException.
     */
    public static int[] parseStringToArray(String input) {
        if (StringUtils.isEmpty(input)) {
            return new int[0];
        }
        String[] parts = input.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    /**
     * Same parsing as parseStringToArray with each value multiplied by 1000, e.g. "3,5" gives
     * {3000,5000}; values above 2147483 overflow int.
     */
    public static int[] parseStringToMS(String input) {
        if (StringUtils.isEmpty(input)) {
            return new int[0];
        }
        String[] parts = input.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i])*1000;
        }
        return result;
    }
    /**
     * Removes every element equal to target through the iterator, which avoids the
     * ConcurrentModificationException that list.remove inside a for-each loop would raise; num ==
     * target unboxes num, so a null element throws NullPointerException.
     */
    public static void removeListObject(ArrayList<Integer> list, int target) {
        Iterator<Integer> iter = list.iterator();
        while (iter.hasNext()) {
            Integer num = iter.next();
            if (num == target) {
                iter.remove();
            }
        }
    }
}
