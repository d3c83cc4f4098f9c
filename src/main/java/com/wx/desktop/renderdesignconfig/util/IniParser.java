/*
 * Loads a JSON config file whose top-level keys each name a bean class in beanPackage and hold
 * parallel "data" (bean objects) and "key" (strings) arrays. load reads and parses the file, and
 * parseSection turns each section into a key-to-bean HashMap, stored in dataMap under the bean
 * class's full name. Lookups take a Class plus a key string, so getValue finds a section by
 * clazz.getName() and then the entry by key. The constructor loads at once, and each load clears
 * and rebuilds the map.
 */
package com.wx.desktop.renderdesignconfig.util;

import android.content.Context;

import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ConfigTrackHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wx.desktop.renderdesign.config.ErrorReportParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IniParser {

    /**
     * Keyed by full class name, so a section is found only if beanPackage plus its JSON key equals
     * the name of the class passed to getValue or getSection.
     */
    ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();
    String fileName;
    String beanPackage = "com.wx.desktop.renderdesignconfig.ini.bean.";
    /**
     * False while a load runs and after one that threw, true only once every section is parsed.
     */
    public boolean loaded = false;

    public IniParser(String fileName,Context context) throws IOException, JSONException {
        load(fileName,context);
    }
    /**
     * Returns an empty map when root is null or no class has the section's name; when the two
     * arrays differ in length the extra items are dropped, e.g. 5 beans and 4 keys give 4 entries.
     */
    public <T> HashMap<String, T>  parseSection(JSONObject root,String type){
        HashMap<String, T> hashMap = new HashMap<>();
        try {
            if (root == null) {
                LogUtils.log("IniUtil", "addData  IniDialogue ---------- mJson == null addData : " + type);
                return hashMap;
            }
            long origin = System.currentTimeMillis();
            // The section name must be the simple name of a class in beanPackage, and that class
            // is the element type for parsing "data".
            Class<?> cls = Class.forName(beanPackage + type);

            JSONObject json = root.getJSONObject(type);
            String value = json.getString("data");
            List<T> beans = JSON.parseArray(value, (Class<T>) cls);

            value = json.getString("key");
            List<String> strings = JSON.parseArray(value, String.class);

            if (beans.size() != strings.size()) {
                LogUtils.log("IniUtil", type + "  parse ini size not equal");
            }

            for (int i = 0; i < Math.min(beans.size(), strings.size()); i++) {
                hashMap.put(strings.get(i), beans.get(i));
            }

        } catch (ClassNotFoundException e) {
            LogUtils.errorWithTrace("IniUtil", "addData", e);
        }
        return hashMap;
    }
    public <T> T getById(int id, Class<T> clazz) {
        // Ids are stored as their decimal text, so id 7 looks up "7".
        return getValue(id+"", clazz);
    }

    public <T> T getByRangeKey(long value1, long value2, long value3, String key, Class<T> clazz) {
        // Parts are joined with "&": (1, 2, 3, "a") looks up "1&2&3&a".
        return getValue(value1+"&"+value2+"&"+value3+"&"+key, clazz);
    }
    public <T> T getByPairKey(long key1, long key2, Class<T> clazz) {
        return getValue(key1+"&"+key2, clazz);
    }


    public <T> T getValue(String key, Class<T> clazz) {
        if (dataMap == null) {
            LogUtils.error("IniUtil", "get ini data fail mData == null : " + clazz.getName());
            return null;
        }

        // A missing section logs and gives null; a missing key in an existing section gives null
        // without a log.
        HashMap<String,T> data = (HashMap<String,T>)dataMap.get(clazz.getName());
        if (data != null) {
            return data.get(key);
        }
        LogUtils.log("IniUtil", "get ini data fail="+key+"=="+clazz.getName());
        return null;
    }


    public <T> HashMap<String, T> getSection(Class<T> clazz){
        // Null when the file had no section for this class.
        return (HashMap<String,T>)dataMap.get(clazz.getName());
    }

    public void load(String fileName,Context context) throws IOException, JSONException {
        this.fileName = fileName ;
        long call = System.currentTimeMillis();
        loaded = false ;
        // Cleared before reading, so lookups made during a reload find nothing until each section
        // is put back.
        dataMap.clear();
        String json = FileUtils.readText(context, this.fileName);
        LogUtils.log("IniUtil", "parse ini read file = " + (System.currentTimeMillis() - call));

        try {
            // Every top-level entry is parsed as a section, and each section's map is stored even
            // if it came back empty.
            JSONObject root = JSON.parseObject(json);

            Set<Map.Entry<String, Object>> entries = root.entrySet();
            for (Map.Entry<String, Object> it :entries) {
                String type = it.getKey();
                LogUtils.log("IniUtil", "reload ------------------ = : " + type );
                dataMap.put(beanPackage + type, parseSection(root,type));
            }

        } catch (JSONException e) {
            // The parse error is reported through ConfigTrackHelper and then rethrown, so the
            // caller sees the failure and loaded stays false.
            String url = String.valueOf(-2);
            String msg = "reload=" + e.getMessage();
            ConfigTrackHelper.report(ErrorReportParams.buildErrorMap(url, msg), msg);
            throw e;
        }

        loaded = true ;
        LogUtils.log("IniUtil", "parse ini finish  = " + (System.currentTimeMillis() - call));
    }


}
