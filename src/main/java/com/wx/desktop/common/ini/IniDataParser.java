/*
 * Turns a JSON config text into per-table maps of bean objects, kept in a shared ArrayMap keyed by
 * full class name, and answers lookups from that map. loadIniFile clears the map, reads the text
 * and walks its top-level tables. The IniDialogue table goes to a background thread that writes
 * each row into ConfigFileDatabase. Every other table goes through parseDataList, which binds the
 * table's "data" array to the bean class named by package plus table name and pairs each bean with
 * the "key" entry at the same index. getByKey, getById and getMapByClass then read the map by
 * tClass.getName(), so package plus table name must equal a bean's full class name for a lookup to
 * hit.
 */
package com.wx.desktop.common.ini;

import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.core.utils.FileUtils;

import common.core.log.util.LogUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IniDataParser {
    private static final String TAG = "GetDataUtil";

    /**
     * This is the same map object the constructor received, so clearing or filling it here changes
     * the caller's map too. Each value is a HashMap from row key to bean.
     */
    private ArrayMap<String, Object> mData;

    public IniDataParser(ArrayMap<String, Object> targetMap) {
        mData = targetMap;
    }

    /**
     * 将配置转存数据库
     */
    private void scheduleDialogueInsert(JSONObject json, String key) {
        // Returns at once and the insert runs later on the background executor, so dialogue rows
        // may not be in the database yet when loadIniFile returns.
        ThreadPools.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                insertDialogueToTable(json, key);
            }
        });
    }

    /**
     * 将配置转存数据库
     */
    private synchronized void insertDialogueToTable(JSONObject json, String key) {
        // Synchronized on this parser, so inserts scheduled by back-to-back reloads through the
        // same instance do not interleave. Any exception, such as a missing table or a malformed
        // field, is logged and stops the loop, and rows already written stay written.
        try {
            if (null == json) {
                LogUtil2.info(TAG, "insertQiPaoToTb  IniDialogue ---------- mJson == null ");
                return;
            }

            JSONObject qipao = json.getJSONObject(key);
            JSONArray data = JSON.parseArray(qipao.getString("data"));
            List<String> keys = JSON.parseArray(qipao.getString("key"), String.class);
            if (data.size() != keys.size()) {
                LogUtil2.info(TAG, " IniDialogue parse ini size not equal");
            }
            JSONObject iniItem;
            // Only the count of keys matters here, not their values: with 5 data rows and 4 keys,
            // only the first 4 rows are written.
            for (int i = 0; i < Math.min(data.size(), keys.size()); i++) {
                // Each row is wrapped as a JSONObject so its fields can be read by name as
                // strings. The id field is read as "iD", in that casing.
                iniItem = new JSONObject((Map<String, Object>) data.get(i));
                String id = iniItem.getString("iD");
                String res = iniItem.getString("res");
                String des1 = iniItem.getString("des1");
                String des2 = iniItem.getString("des2");
                String des3 = iniItem.getString("des3");

                ConfigFileDatabase.getInstance().update(id, res, des1, des2, des3);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "insertQiPaoToTb", e);
        }
    }

    /**
     * 将配置内容按表存入对应的map(dataMap)中
     */
    public <T> HashMap<String, T> parseDataList(JSONObject json, String key, String beanPackage) {

        HashMap<String, T> dataMap = new HashMap<>();

        try {
            if (null == json) {
                LogUtil2.info(TAG, "addData  IniDialogue ---------- mJson == null addData : " + key);
                return dataMap;
            }

            // The table name is appended to the package, for example
            // "com.wx.desktop.common.ini.bean." + "IniCatapult". A table with no matching class
            // throws ClassNotFoundException, which is caught below, and an empty map is returned
            // for it.
            Class bean = Class.forName(beanPackage + key);

              JSONObject jsonData = json.getJSONObject(key);
              // Each object in the data array is bound to an instance of the bean class through
              // its setters.
              List<T> data = JSON.parseArray(jsonData.getString("data"), bean);

              List<String> keys = JSON.parseArray(jsonData.getString("key"), String.class);
              if (data.size() != keys.size()) {
                  LogUtil2.info(TAG, key + "  parse ini size not equal");
              }
              // Keys and beans are paired by index and any surplus on the longer side is dropped.
              // A duplicate key overwrites the earlier bean, so the last row with that key wins.
              for (int i = 0; i < Math.min(data.size(), keys.size()); i++) {
                  dataMap.put(keys.get(i), data.get(i));
              }

        } catch (Exception ex) {
            LogUtil2.error(TAG, "addData", ex);
        }

        // After a caught failure, this returns the map as filled so far, which is usually empty.
        return dataMap;
    }

    public <T> T getById(int id, Class<T> tClass) {
        // The id is turned into its decimal string, so id 12 looks up key "12".
        return getByKey("" + id, tClass);
    }

    /**
     * Returns null in three cases: the map is null, no table is stored under the class's full
     * name, or the key is absent from that table.
     */
    public <T> T getByKey(String key, Class<T> tClass) {
        if (mData == null) {
            LogUtil2.warn(TAG, "get ini data fail mData == null : " + tClass.getName());
            return null;
        }
        Map<String, T> tDataTempMap = (HashMap<String, T>) mData.get(tClass.getName());
        if (tDataTempMap != null) {
            return tDataTempMap.get(key);
        }
        LogUtil2.info(TAG, "get ini data fail=" + key + "==" + tClass.getName());
        return null;
    }

    public <T> HashMap<String, T> getMapByClass(Class<T> tClass) {
        // Unlike getByKey, there is no null check on mData. The result is null when the class has
        // no table.
        return (HashMap<String, T>) mData.get(tClass.getName());
    }


    /**
     * 解析配置
     */
    public ArrayMap<String, Object> loadIniFile(String path, Context context, String beanPackage) {
        long time = System.currentTimeMillis();

        // Clearing first means a failed read or parse leaves no tables from the previous load
        // behind.
        mData.clear();

        String info = FileUtils.readTextAuto(context, path);
        LogUtil2.info(TAG, "parse ini read file = " + (System.currentTimeMillis() - time));
        if (DateTimeUtils.isBlank(info)) {
            LogUtil2.warn(TAG, "load ini fail=" + path);
            return mData;
        }

        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(info);

            for (Map.Entry<String, Object> vv : jsonObject.entrySet()) {
                String key = vv.getKey();
                LogUtil2.info(TAG, "reload ------------------ = : " + key);
                // The IniDialogue table never enters mData, so getByKey for IniDialogue finds
                // nothing and its rows must be read from the database.
                if (key.equals("IniDialogue")) {
                    // 写入数据库处理
                    scheduleDialogueInsert(jsonObject, "IniDialogue");
                } else {
                    // The stored key is package plus table name, which is what lookups compare
                    // against tClass.getName().
                    mData.put(beanPackage + key, parseDataList(jsonObject, key, beanPackage));
                }
            }
        } catch (JSONException e) {
            mData.clear();
            LogUtil2.error(TAG, "reload", e);
            return null;
        }

        LogUtil2.info(TAG, "reload parse ini finish  = " + (System.currentTimeMillis() - time));

        return mData;
    }
}
