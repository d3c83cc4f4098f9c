package com.heytap.webpro.preload.res.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The files of the unpacked offline packages, by product and package (appId).
 */
public class H5OfflineRecordDao {
    public static final String TABLE = "h5_offline_record";
    private static final String COLUMNS = "product_code, id, app_id, group_version, url, path, mime_type, headers";

    private final SQLiteOpenHelper mHelper;

    public H5OfflineRecordDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (product_code TEXT NOT NULL, id TEXT, app_id TEXT NOT NULL,"
                + " group_version TEXT, url TEXT NOT NULL, path TEXT, mime_type TEXT, headers TEXT)";
    }

    /**
     * Replaces the files of the package with the given ones.
     */
    public void insertAllOfflineRecord(String productCode, String appId, List<H5OfflineRecord> records) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "product_code = ? AND app_id = ?", new String[]{productCode, appId});
            Gson gson = new Gson();
            for (H5OfflineRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("product_code", productCode);
                values.put("id", record.getId());
                values.put("app_id", appId);
                values.put("group_version", record.getGroupVersion());
                values.put("url", record.getUrl());
                values.put("path", record.getPath());
                values.put("mime_type", record.getMimeType());
                values.put("headers", record.getHeaders() == null ? null : gson.toJson(record.getHeaders()));
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public H5OfflineRecord queryH5OfflineRecord(String productCode, int appId) {
        List<H5OfflineRecord> records = query("product_code = ? AND app_id = ?",
                new String[]{productCode, String.valueOf(appId)}, "1");
        return records.isEmpty() ? null : records.get(0);
    }

    public List<H5OfflineRecord> queryH5OfflineRecordList(String productCode) {
        return query("product_code = ?", new String[]{productCode}, null);
    }

    public void clearCache(String productCode, int appId) {
        mHelper.getWritableDatabase().delete(TABLE, "product_code = ? AND app_id = ?",
                new String[]{productCode, String.valueOf(appId)});
    }

    public void deleteByProductCode(String productCode) {
        mHelper.getWritableDatabase().delete(TABLE, "product_code = ?", new String[]{productCode});
    }

    private List<H5OfflineRecord> query(String selection, String[] args, String limit) {
        List<H5OfflineRecord> records = new ArrayList<>();
        Gson gson = new Gson();
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), selection, args,
                null, null, null, limit)) {
            while (cursor.moveToNext()) {
                H5OfflineRecord record = new H5OfflineRecord();
                record.setProductCode(cursor.getString(0));
                record.setId(cursor.getString(1));
                record.setAppId(cursor.getString(2));
                record.setGroupVersion(cursor.getString(3));
                record.setUrl(cursor.getString(4));
                record.setPath(cursor.getString(5));
                record.setMimeType(cursor.getString(6));
                String headers = cursor.getString(7);
                if (headers != null) {
                    record.setHeaders(gson.fromJson(headers, new TypeToken<Map<String, String>>() {
                    }.getType()));
                }
                records.add(record);
            }
        }
        return records;
    }
}
