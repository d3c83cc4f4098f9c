package com.heytap.webpro.preload.res;

import android.net.Uri;

import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.ResourceCache;
import com.heytap.webpro.preload.res.utils.PreloadResUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In memory: which unpacked file answers which url, per product. A url is matched without its
 * query and fragment.
 */
public final class PreloadResCacheManager {
    private final Map<String, Map<String, H5OfflineRecord>> mRecords = new ConcurrentHashMap<>();

    private static final class Holder {
        private static final PreloadResCacheManager INSTANCE = new PreloadResCacheManager();
    }

    public static PreloadResCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    private static String key(String url) {
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    public void addH5OfflineRecordListCache(String productCode, List<H5OfflineRecord> records) {
        if (records == null) {
            return;
        }
        Map<String, H5OfflineRecord> map = mRecords.computeIfAbsent(productCode, k -> new ConcurrentHashMap<>());
        for (H5OfflineRecord record : records) {
            if (record.getUrl() != null) {
                map.put(key(record.getUrl()), record);
            }
        }
    }

    public void clearAllByProductCode(String productCode) {
        mRecords.remove(productCode);
    }

    /**
     * The unpacked file for the url, or null when no package holds it or its file is gone.
     */
    public ResourceCache getUrlPath(String productCode, String url) {
        Map<String, H5OfflineRecord> map = mRecords.get(productCode);
        H5OfflineRecord record = map == null || url == null ? null : map.get(key(url));
        if (record == null || record.getPath() == null) {
            return null;
        }
        File file = new File(PreloadResUtils.getCachePath() + record.getAppId(), record.getPath());
        if (!file.isFile()) {
            return null;
        }
        Map<String, String> headers = record.getHeaders() == null ? new HashMap<>() : record.getHeaders();
        return new ResourceCache(file.getAbsolutePath(), record.getMimeType(), headers);
    }
}
