/*
 * Groups string-keyed entries into buckets keyed by an integer score, held in a ConcurrentHashMap
 * whose inner maps are either ArrayMaps or maps passed in by callers. put and putValueMap merge
 * into an existing bucket, while getMapByScore flattens every bucket whose score is at or below a
 * given score into one new map. The remaining methods delegate straight to the outer map.
 */
package com.heytap.webpro.utils;

import android.util.ArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ScoreMap<V> {
    private final Map<Integer, Map<String, V>> map;

    public ScoreMap() {
        this.map = new ConcurrentHashMap<>();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public Map<String, V> get(Integer key) {
        return map.get(key);
    }

    /**
     * 根据分数获得对应的all map 至超出当前分数
     */
    public Map<String, V> getMapByScore(int score) {
        Map<String, V> newMap = new ArrayMap<>();
        if (map.keySet().size() > 0) {
            // Buckets are visited in hash-map order, not by score, so when two qualifying buckets
            // share a string key, the winning value is not decided by score. Example: with buckets
            // 1 and 5 and score 3, only bucket 1 is copied.
            for (Integer level : map.keySet()) {
                if (level != null) {
                    if (score >= level) {
                        Map<String, V> tmpMap = map.get(level);
                        if (tmpMap != null) {
                            newMap.putAll(tmpMap);
                        }
                    }
                }
            }
        }
        return newMap;
    }

    /**
     * @param key  score
     * @param value entries to merge under this score
     * @return the merged map for this score
     */
    public Map<String, V> put(Integer key, Map<String, V> value) {
        // An existing bucket is changed in place, so maps returned earlier by get also see the
        // merged entries.
        Map<String, V> tmpMap = get(key);
        if (tmpMap == null) {
            tmpMap = new ArrayMap<>();
        }
        // A null or empty value leaves the outer map untouched, so for a new score the empty
        // ArrayMap that is returned is never stored.
        if (value != null && value.keySet().size() > 0) {
            tmpMap.putAll(value);
            this.map.put(key, tmpMap);
        }
        return tmpMap;
    }

    public Map<String, V> remove(Integer key) {
        return map.remove(key);
    }

    public void putValueMap(Integer key, Map<String, V> value) {
        // Unlike put, an absent score stores the caller's own map rather than a copy, and a null
        // value reaches ConcurrentHashMap.put, which throws for null values.
        if (containsKey(key)) {
            Map<String, V> tmpMap = get(key);
            if (tmpMap == null) {
                tmpMap = new ArrayMap<>();
            }
            tmpMap.putAll(value);
            value = tmpMap;
        }
        this.map.put(key, value);
    }

    /**
     * Each entry goes through putValueMap, so scores that already exist are merged rather than
     * replaced.
     */
    public void putAll(Map<? extends Integer, ? extends Map<String, V>> m) {
        Set<?> keySet = m.keySet();
        for (Object o : keySet) {
            Integer key = (Integer) o;
            Map<String, V> value = m.get(key);
            putValueMap(key, value);
        }
    }

    public void clear() {
        this.map.clear();
    }

    public Set<Integer> keySet() {
        return map.keySet();
    }

    public Collection<Map<String, V>> values() {
        return map.values();
    }

    public Set<Map.Entry<Integer, Map<String, V>>> entrySet() {
        return map.entrySet();
    }


}
