/*
 * Loads a JSON config file into in-memory tables and serves typed lookups from them. reload reads
 * the file; for each top-level key except IniDialogue, it builds a map from that table's key array
 * to objects parsed into the class packageName + key, stored under that class name. IniDialogue
 * rows are written to ConfigFileDatabase on a background thread instead. The getData overloads
 * find a table by the requested class's full name and a row by a key built from ids, so reload
 * must run first, and its packageName must match the classes' package.
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.arover.app.logger.Alog;
import com.misadex.androidutils.FileUtils;
import com.misadex.androidutils.StringUtils;
import com.wx.desktop.core.threadPool.ExecutorFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des: 配置表数据获取
 */
public class GetDataUtil {
    private static final String TAG = "GetDataUtil";

    /**
     * Maps a fully qualified class name to a HashMap of row key to row object; reload clears and
     * refills the same instance the constructor received, unless that was null.
     */
    private ArrayMap<String, Object> mData;

    public GetDataUtil(ArrayMap<String, Object> data) {
        mData = data;
    }

    public ArrayMap<String, Object> reload(String iniName, Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (mData == null) {
            mData = new ArrayMap<>();
        }
        // Clearing first means an empty read returns an empty map, not stale tables.
        mData.clear();
        String mJsonStr = FileUtils.readTextEx(context, iniName);
        Alog.i(TAG, "parse ini read file = " + (System.currentTimeMillis() - startTime));
        if (StringUtils.isEmpty(mJsonStr)) {
            Alog.e(TAG, "load ini fail=" + iniName);
            return mData;
        }
        try {
            JSONObject mJson = JSON.parseObject(mJsonStr);
            for (Map.Entry<String, Object> pair : mJson.entrySet()) {
                String key = pair.getKey();
                Alog.i(TAG, "reload ------------------ = : " + key);
                // IniDialogue is not kept in memory; its rows are written asynchronously, so
                // reload can return before they reach the database.
                if (key.equals("IniDialogue")) {
                    insertQiPaoToTb(mJson, "IniDialogue");
                } else {
                    mData.put(packageName + key, addData(mJson, key, packageName));
                }
            }
        } catch (JSONException e) {
            // A parse error drops the whole map, so later getData and getDataMap calls log and
            // return null.
            mData = null;
            Alog.e(TAG, "reload", e);
        }
        Alog.i(TAG, "reload parse ini finish  = " + (System.currentTimeMillis() - startTime));
        return mData;
    }

    /**
     * Expects mJson[key] to hold parallel arrays "data" and "key": the i-th data element, parsed
     * as class packageName + key, is stored under the i-th key. For example, keys ["1","2&3"] with
     * two data objects give entries "1" and "2&3".
     */
    public <T> HashMap<String, T> addData(JSONObject mJson, String key, String packageName) {
        HashMap<String, T> dataMap = new HashMap<>();
        try {
            if (null == mJson) {
                Alog.i(TAG, "addData  IniDialogue ---------- mJson == null addData : " + key);
                return dataMap;
            }
            Class<?> clz = Class.forName(packageName + key);
            JSONObject dataKey = mJson.getJSONObject(key);
            List<T> datas = (List<T>) JSONArray.parseArray(dataKey.getString("data"), clz);
            List<String> datakey = JSONArray.parseArray(dataKey.getString("key"), String.class);
            // A length mismatch is only logged; the min bound drops the extra items of the longer
            // array.
            if (datas.size() != datakey.size()) {
                Alog.i(TAG, key + "  parse ini size not equal");
            }
            for (int i = 0; i < Math.min(datas.size(), datakey.size()); i++) {
                dataMap.put(datakey.get(i), datas.get(i));
            }
        } catch (Exception e) {
            Alog.e(TAG, "addData", e);
        }
        return dataMap;
    }

    public <T> T getData(String key, Class<T> _class) {
        if (mData == null) {
            Alog.e(TAG, "get ini data fail mData == null : " + _class.getName());
            return null;
        }
        // The table is found by the class's full name, which matches the packageName + key used
        // when storing.
        HashMap<String, T> dataMap = (HashMap<String, T>) mData.get(_class.getName());
        if (dataMap != null) {
            return dataMap.get(key);
        }
        Alog.i(TAG, "get ini data fail=" + key + "==" + _class.getName());
        return null;
    }

    public <T> T getData(long id, Class<T> _class) {
        return getData("" + id, _class);
    }

    public <T> T getData(int id, Class<T> _class) {
        return getData("" + id, _class);
    }

    /**
     * Composite keys join ids with "&"; for example, (3, 7) looks up "3&7".
     */
    public <T> T getData(long id1, long id2, Class<T> _class) {
        return getData(id1 + "&" + id2, _class);
    }

    public <T> T getData(long id1, long id2, long id3, Class<T> _class) {
        return getData(id1 + "&" + id2 + "&" + id3, _class);
    }

    public <T> T getData(int id1, int id2, int id3, Class<T> _class) {
        return getData(id1 + "&" + id2 + "&" + id3, _class);
    }

    public <T> T getData(long id1, long id2, long id3, String id4, Class<T> _class) {
        return getData(id1 + "&" + id2 + "&" + id3 + "&" + id4, _class);
    }

    /**
     * Returns the whole table, or null when no table exists for that class.
     */
    public <T> HashMap<String, T> getDataMap(Class<T> _class) {
        if (mData == null) {
            Alog.e(TAG, "get ini data map fail mData == null : " + _class.getName());
            return null;
        }
        return (HashMap<String, T>) mData.get(_class.getName());
    }

    private void insertQiPaoToTb(JSONObject newJson, String key) {
        // Runs off the calling thread; because updateDb is synchronized, overlapping reloads on
        // one instance write one at a time.
        ExecutorFactory.background().execute(new Runnable() {
            @Override
            public void run() {
                updateDb(newJson, key);
            }
        });
    }

    private synchronized void updateDb(JSONObject mJson, String key) {
        try {
            if (null == mJson) {
                Alog.i(TAG, "insertQiPaoToTb" + " " + " IniDialogue ---------- mJson == null ");
                return;
            }
            JSONObject dataKey = mJson.getJSONObject(key);
            List mJo = JSONArray.parseArray(dataKey.getString("data"));
            List<String> datakey = JSONArray.parseArray(dataKey.getString("key"), String.class);
            if (mJo.size() != datakey.size()) {
                Alog.i(TAG, " IniDialogue parse ini size not equal");
            }
            for (int i = 0; i < Math.min(mJo.size(), datakey.size()); i++) {
                // Each row is read as a map, and its iD, res and des1 to des3 values go to the
                // database update; the key array only limits how many rows are read.
                JSONObject jsObj = new JSONObject((Map) mJo.get(i));
                String iD = jsObj.getString("iD");
                String res = jsObj.getString("res");
                String des1 = jsObj.getString("des1");
                String des2 = jsObj.getString("des2");
                String des3 = jsObj.getString("des3");
                ConfigFileDatabase.getInstance().update(iD, res, des1, des2, des3);
            }
        } catch (Exception e) {
            // An exception ends the loop, so rows before it stay updated.
            Alog.e(TAG, "insertQiPaoToTb", e);
        }
    }
}
