/*
 * Keeps download tasks in a SQLite table, one row per task keyed by a text id, holding the URL,
 * target path, total and completed byte counts, progress, state, a visibility flag and the
 * expected MD5. The single instance opens a writable database once, through a helper built on
 * ContextUtil's context, and every method reuses that handle. Writers insert or update rows by id
 * (two progress overloads also require the URL to match), readers rebuild HttpDownloader objects
 * from rows, and getAllProgress averages progress over every row whose id contains a given number.
 * Most methods synchronize on the instance; delAllData and getAllProgress do not.
 */
package com.wx.desktop.common.downloadUtil;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.arover.app.logger.Alog;
import com.wx.desktop.core.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloaderDatabase {
    public static final String TAG = DownloaderDatabase.class.getSimpleName();
    /**
     * Created in the constructor and used only to obtain mDb.
     */
    private DownloadDatabaseHelper mDbHelper;
    /**
     * Opened once and shared by every query; it is never closed here.
     */
    private SQLiteDatabase mDb;


    /**
     * Column names for the downloaders table; PROJECTION lists them in the order of the CREATE
     * statement, starting with the _id key from BaseColumns.
     */
    public static class DownloaderTable implements BaseColumns {
        public static final String TABLE_NAME = "downloaders";
        public static final String DOWNLOADER_ID = "id";
        public static final String DOWNLOADER_URL = "download_url";
        public static final String FULL_PATH = "full_path";
        public static final String FILE_SIZE = "file_size";
        public static final String COMPLETE_SIZE = "complete_size";
        public static final String PROGRESS = "progress";
        public static final String STATE = "state";
        public static final String ISVISIBLE = "is_visible";
        public static final String MD5 ="md5";
        public static final String[] PROJECTION = {_ID, DOWNLOADER_ID, DOWNLOADER_URL, FULL_PATH, FILE_SIZE, COMPLETE_SIZE, PROGRESS, STATE, ISVISIBLE,MD5};
    }

    /**
     * Run by the helper's onCreate when the database file is first created, and again after an
     * upgrade drops the table.
     */
    public void createItemTable(SQLiteDatabase db) {
        db.beginTransaction();
        // SQLite gives the LONG-typed columns NUMERIC affinity, so they store whole numbers; the
        // readers below fetch them with getString and parse the text.
        db.execSQL("CREATE TABLE downloaders (_id INTEGER PRIMARY KEY,id TEXT,download_url TEXT,full_path TEXT,file_size LONG,complete_size LONG,progress LONG,state LONG,is_visible LONG,md5 TEXT);");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Drops the table and every saved row; the version arguments do not change what is dropped.
     */
    public void dropItemTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS downloaders");
    }


    /**
     * getWritableDatabase creates or upgrades the file on first call, so this constructor runs the
     * table creation when needed.
     */
    private DownloaderDatabase() {
        mDbHelper = new DownloadDatabaseHelper();
        mDb = mDbHelper.getWritableDatabase();
    }

    /**
     * The holder class is initialised on the first call, so the database is opened lazily and
     * exactly once.
     */
    public static DownloaderDatabase getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * A null where clause deletes every row; the returned count is the number of rows removed.
     */
    public int delAllData(String tableName) {
        int inde = mDb.delete(tableName, null, null);
        Alog.i("delAllData", "inde --------- " + inde);
        return inde;
    }

    /**
     * 得到游标
     */
    public synchronized Cursor getCursorByKey(String key) {
        return mDb.query(DownloaderTable.TABLE_NAME, DownloaderTable.PROJECTION,
                key, null, null, null, null);
    }


    /**
     * A new row starts with zero completed bytes, zero progress, state 0 and is_visible 0.
     */
    private synchronized void insertNew(String id, String downloadUrl, String fullPath, String md5, long fileSize) {
        ContentValues content = new ContentValues();
        content.put(DownloaderTable.DOWNLOADER_ID, id);
        content.put(DownloaderTable.DOWNLOADER_URL, downloadUrl);
        content.put(DownloaderTable.FULL_PATH, fullPath);
        content.put(DownloaderTable.FILE_SIZE, fileSize);
        content.put(DownloaderTable.COMPLETE_SIZE, 0);
        content.put(DownloaderTable.PROGRESS, 0);
        content.put(DownloaderTable.STATE, 0);
        content.put(DownloaderTable.ISVISIBLE, 0);
        content.put(DownloaderTable.MD5, md5);
        mDb.insert(DownloaderTable.TABLE_NAME, null, content);
    }

    /**
     * Inserts when no row has this id, otherwise rewrites URL, path, sizes and MD5 while keeping
     * progress, state and is_visible. On insert completeSize is ignored: calling it for a missing
     * id with completeSize 500 stores 0.
     */
    public synchronized void update(String id, String downloadUrl, String fullPath, long fileSize, long completeSize, String md5) {
        Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME, DownloaderTable.PROJECTION,
                DownloaderTable.DOWNLOADER_ID + "=?", new String[]{id}, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                insertNew(id, downloadUrl, fullPath, md5, fileSize);
            } else {
                ContentValues content = new ContentValues();
                content.put(DownloaderTable.DOWNLOADER_URL, downloadUrl);
                content.put(DownloaderTable.FULL_PATH, fullPath);
                content.put(DownloaderTable.FILE_SIZE, fileSize);
                content.put(DownloaderTable.COMPLETE_SIZE, completeSize);
                content.put(DownloaderTable.MD5, md5);
                mDb.update(DownloaderTable.TABLE_NAME, content,
                        DownloaderTable.DOWNLOADER_ID + "=?", new String[]{id});
            }
        } else {
            insertNew(id, downloadUrl, fullPath, md5, fileSize);
        }

        // The lookup cursor stays open until after the write and is closed here on both paths.
        if (cursor != null) {
            if (!cursor.isClosed())
                cursor.close();
        }
    }

    public synchronized void updateFullPath(String id, String fullPath) {
        ContentValues content = new ContentValues();
        content.put(DownloaderTable.FULL_PATH, fullPath);
        mDb.update(DownloaderTable.TABLE_NAME, content, DownloaderTable.DOWNLOADER_ID + "=?", new String[]{id});
    }

    public synchronized void updateDownloadUrl(String id, String downloadUrl) {
        ContentValues content = new ContentValues();
        content.put(DownloaderTable.DOWNLOADER_URL, downloadUrl);
        mDb.update(DownloaderTable.TABLE_NAME, content, DownloaderTable.DOWNLOADER_ID + "=?", new String[]{id});
    }


    /**
     * Matches on URL and id together, so if the stored URL differs no row is touched and the call
     * has no effect.
     */
    public synchronized void updateProgress(String id, String downloadUrl, long fileSize, long completeSize) {
        ContentValues content = new ContentValues();
        content.put(DownloaderTable.FILE_SIZE, fileSize);
        content.put(DownloaderTable.COMPLETE_SIZE, completeSize);
        mDb.update(DownloaderTable.TABLE_NAME, content,
                DownloaderTable.DOWNLOADER_URL + "=? AND " + DownloaderTable.DOWNLOADER_ID + "=?", new String[]{downloadUrl, id});
    }

    /**
     * Same URL-and-id match as above, also writing progress and state.
     */
    public synchronized void updateProgress(String id, String downloadUrl, long fileSize, long completeSize,
                                            long progress, long state) {
        ContentValues content = new ContentValues();
        content.put(DownloaderTable.FILE_SIZE, fileSize);
        content.put(DownloaderTable.COMPLETE_SIZE, completeSize);
        content.put(DownloaderTable.PROGRESS, progress);
        content.put(DownloaderTable.STATE, state);
        mDb.update(DownloaderTable.TABLE_NAME, content,
                DownloaderTable.DOWNLOADER_URL + "=? AND " + DownloaderTable.DOWNLOADER_ID + "=?", new String[]{downloadUrl, id});
    }

    /**
     * The update runs on the calling thread while holding this object's lock, so it lands before
     * any later write to the same row.
     */
    public synchronized void updateProgress(final String id, final long fileSize, final long completeSize, final long progress) {
        // Unlike the two overloads above, rows are matched by id alone and state is left
        // unchanged.
        ContentValues content = new ContentValues();
        content.put(DownloaderTable.FILE_SIZE, fileSize);
        content.put(DownloaderTable.COMPLETE_SIZE, completeSize);
        content.put(DownloaderTable.PROGRESS, progress);
        mDb.update(DownloaderTable.TABLE_NAME, content, DownloaderTable.DOWNLOADER_ID + "=?",
                new String[]{id});
    }


    /**
     * Writes only the state column; the logged result is the number of rows whose id matched, 0
     * when none exists.
     */
    public synchronized void updateState(String id, long state) {
        ContentValues content = new ContentValues();
        content.put("state", state);
        int result = mDb.update(DownloaderTable.TABLE_NAME, content, "id=?", new String[]{id});
        Alog.d(TAG, "updateState " + id + ", State " + state + ", result : " + result);
    }

    /**
     * Returns the number of rows deleted for this exact id.
     */
    public synchronized int removeById(String id) {
        int c = mDb.delete(DownloaderTable.TABLE_NAME, DownloaderTable.DOWNLOADER_ID + "=?", new String[]{id});
        Alog.i("DownloaderDatabase", "removeById ------------ " +c);
        return c;
    }

    /**
     * Substring match: id "12" also deletes rows with id "112" or "a12b", and any % or _ in the id
     * acts as a wildcard.
     */
    public synchronized int removeByLikeId(String id) {
        return mDb.delete(DownloaderTable.TABLE_NAME, DownloaderTable.DOWNLOADER_ID + " LIKE ?", new String[]{"%" + id + "%"});
    }

    /**
     * Returns the path from the first matching row, or null when no row has this id.
     */
    public synchronized String getFullpath(String id) {
        String strFullpath = null;
        Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME, DownloaderTable.PROJECTION,
                "id=?", new String[]{id}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    strFullpath = cursor.getString(cursor.getColumnIndex("full_path"));
                }
            }
        }

        if (cursor != null) {
            if (!cursor.isClosed())
                cursor.close();
        }
        return strFullpath;
    }

    /**
     * Substring match on the stored path; with a null projection all columns are read, and the id
     * column is collected from each matching row in cursor order.
     */
    public synchronized List<String> getAppIdByFullPath(String fullPath) {
        List<String> appidList = new ArrayList<>();
        Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME, null, DownloaderTable.FULL_PATH + " LIKE ?", new String[]{"%" + fullPath + "%"}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    appidList.add(cursor.getString(cursor.getColumnIndex(DownloaderTable.DOWNLOADER_ID)));
                }
            }
        }

        if (cursor != null) {
            if (!cursor.isClosed())
                cursor.close();
        }
        return appidList;
    }

    /**
     * Returns progress as its text form, or null when no row has this id.
     */
    public String getProgress(String id) {
        synchronized (this) {
            String progress = null;
            Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME,
                    DownloaderTable.PROJECTION, "id=?", new String[]{id}, null, null, null, null);
            if (cursor == null)
                return progress;
            if (cursor.moveToFirst()) {
                progress = cursor.getString(cursor.getColumnIndex("progress"));
            }

            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }
            return progress;
        }
    }

    /**
     * Builds one HttpDownloader per row keyed by id; if two rows share an id the later one
     * replaces the earlier in the map.
     */
    public synchronized Map<String, HttpDownloader> getDownlaoders() {
        Map<String, HttpDownloader> downloaders = new HashMap<String, HttpDownloader>();
        Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME, DownloaderTable.PROJECTION,
                null, null, null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
            String fullPath = cursor.getString(cursor.getColumnIndex("full_path"));
            // Each numeric column must hold a value, since a null cell would make the parse throw.
            long fileSize = Long.parseLong(cursor.getString(cursor.getColumnIndex("file_size")));
            long completeSize = Long.parseLong(cursor.getString(cursor.getColumnIndex("complete_size")));
            int progress = Integer.parseInt(cursor.getString(cursor.getColumnIndex("progress")));
            int state = Integer.parseInt(cursor.getString(cursor.getColumnIndex("state")));
            Alog.e("DownloaderDatabase",  id + " getDownlaoders  ------------ " + state);
            int isVisible = Integer.parseInt(cursor.getString(cursor.getColumnIndex("is_visible")));
            String md5 = cursor.getString(cursor.getColumnIndex(DownloaderTable.MD5));

            HttpDownloader downloader = new HttpDownloader(
                    id, downloadUrl, fullPath, completeSize, fileSize, progress, state,md5);
            downloaders.put(id, downloader);

            // is_visible is not a constructor argument, so it is applied after the object is
            // built.
            downloader.setIsVisible(isVisible);
        }
        if (cursor != null) {
            if (!cursor.isClosed())
                cursor.close();
        }

        return downloaders;
    }

    /**
     * Returns null when no row has this id; otherwise the first matching row is used.
     */
    public synchronized HttpDownloader getDownlaoder(String id) {
        HttpDownloader downloader = null;
        Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME, DownloaderTable.PROJECTION,
                "id=?", new String[]{id}, null, null, null, null);
        if (cursor.moveToFirst()) {
            String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
            String fullPath = cursor.getString(cursor.getColumnIndex("full_path"));
            long fileSize = Long.parseLong(cursor.getString(cursor.getColumnIndex("file_size")));
            long completeSize = Long.parseLong(cursor.getString(cursor.getColumnIndex("complete_size")));
            int progress = Integer.parseInt(cursor.getString(cursor.getColumnIndex("progress")));
            int state = Integer.parseInt(cursor.getString(cursor.getColumnIndex("state")));
            Alog.e("DownloaderDatabase",  id + " getDownlaoder  ------------ " + state);

            int isVisible = Integer.parseInt(cursor.getString(cursor.getColumnIndex("is_visible")));

            String md5 = cursor.getString(cursor.getColumnIndex(DownloaderTable.MD5));
            downloader = new HttpDownloader(
                    id, downloadUrl, fullPath, completeSize, fileSize, progress, state,md5);
            downloader.setIsVisible(isVisible);
        }
        if (cursor != null) {
            if (!cursor.isClosed())
                cursor.close();
        }

        return downloader;
    }

    /**
     * Averages progress over rows whose id contains the number as a substring, so 5 also matches
     * "15" and "50". Rows with progress 30, 50 and 100 give 180 / 3 = 60; integer division
     * truncates, so 10 and 15 give 12.
     */
    public int getAllProgress(int id) {
        long zmallprogress = 0;
        try {
            // The int id is turned into text for the LIKE pattern "%id%".
            Cursor cursor = mDb.query(DownloaderTable.TABLE_NAME, null, DownloaderTable.DOWNLOADER_ID + " LIKE ?", new String[]{"%" + id + "%"}, null, null, null);
            int index = 0;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        index++;

                        int process = cursor.getInt(cursor.getColumnIndex(DownloaderTable.PROGRESS));
                        Alog.d("getAllProgress", cursor.getString(cursor.getColumnIndex("id")) + " :progress : " + process);
                        zmallprogress = zmallprogress + process;
                    }
                }
            }

            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }

            // 没有记录或进度全为0时返回1
            if (zmallprogress == 0) {
                // Keeps the result at 1 when there are no rows or all are zero, and also avoids
                // dividing by a zero row count.
                zmallprogress = 1;
            } else {
                zmallprogress = (zmallprogress / index);
            }
            Alog.i("getAllProgress", "allProgress : " + zmallprogress);

        } catch (Exception e) {
            // On an exception the value summed so far is still returned after logging.
            Alog.e(DownloaderDatabase.TAG, "getAllProgress", e);
        }
        return (int) zmallprogress;
    }

    /**
     * Holder for lazy, once-only creation of the instance.
     */
    private static class SingletonHolder {
        public static final DownloaderDatabase instance = new DownloaderDatabase();
    }

    /**
     * Inner class so onCreate can call the outer createItemTable.
     */
    private class DownloadDatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "downloaders.db";
        private static final int DATABASE_VERSION = 1;

        public DownloadDatabaseHelper() {
            super(ContextUtil.getContext(), DATABASE_NAME, null,
                    DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createItemTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any upgrade drops the table and recreates it empty, so saved download rows are lost.
            Alog.w(TAG, "downloaders.db" + "upgrade from " + oldVersion + " to " + newVersion);
            if (oldVersion >= newVersion) {
                return;
            }
            dropItemTable(db, oldVersion, newVersion);
            onCreate(db);
        }
    }
}
