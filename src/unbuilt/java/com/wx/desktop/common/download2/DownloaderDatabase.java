/*
 * Keeps a process-wide SQLite record of downloads, one row per id, holding the URL, target path,
 * sizes, progress, state, a visibility flag and an md5. A lazily created singleton opens the
 * database through the inner SQLiteOpenHelper, which creates the table on first open and drops and
 * recreates it when the schema version rises. Callers upsert a record with update, change single
 * fields by id, and read rows back as Downloader objects, a path or an averaged progress. Most
 * methods lock the instance, but updateProgress only queues its write on a background executor and
 * returns before the row changes.
 */
package com.wx.desktop.common.download2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import common.core.log.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

public class DownloaderDatabase {
    public static final String TAG = "b";

    private OpenHelper helper;

    /**
     * Opened writable once in the constructor and shared by every method for the life of the
     * process.
     */
    private SQLiteDatabase database;

    /**
     * The holder class is initialised on the first getInstance call, so the database is opened
     * then, which needs ContextUtil to already hold a context.
     */
    private static class InstanceHolder {
        public static final DownloaderDatabase INSTANCE = new DownloaderDatabase();
    }

    public static DownloaderDatabase getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DownloaderDatabase() {
        helper = new OpenHelper();
        database = helper.getWritableDatabase();
    }

    /**
     * Only reached from update when no row has this id; a new row starts with complete_size,
     * progress, state and is_visible all at 0.
     */
    private synchronized void insert(String id, String downloadUrl, String fullPath, String md5, long fileSize) {
        ContentValues values = new ContentValues();
        values.put(DownloaderColumns.id, id);
        values.put(DownloaderColumns.download_url, downloadUrl);
        values.put(DownloaderColumns.full_path, fullPath);
        values.put(DownloaderColumns.file_size, fileSize);
        values.put(DownloaderColumns.complete_size, 0);
        values.put(DownloaderColumns.progress, 0);
        values.put(DownloaderColumns.state, 0);
        values.put(DownloaderColumns.is_visible, 0);
        values.put(DownloaderColumns.md5, md5);

        database.insert(DownloaderColumns.table, null, values);
    }

    /**
     * Builds one CREATE TABLE statement from the column names, e.g. "CREATE TABLE downloaders (_id
     * INTEGER PRIMARY KEY,id TEXT,download_url TEXT,...)", and runs it inside a transaction.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        db.beginTransaction();
        db.execSQL(sb.append("CREATE TABLE ").append(DownloaderColumns.table).append(" (").append(DownloaderColumns._ID).append(" INTEGER PRIMARY KEY,").append(DownloaderColumns.id).append(" TEXT,").append(DownloaderColumns.download_url)
                .append(" TEXT,").append(DownloaderColumns.full_path).append(" TEXT,").append(DownloaderColumns.file_size).append(" LONG,").append(DownloaderColumns.complete_size).append(" LONG,")
                .append(DownloaderColumns.progress).append(" LONG,").append(DownloaderColumns.state).append(" LONG,").append(DownloaderColumns.is_visible).append(" LONG,").append(DownloaderColumns.md5)
                .append(" TEXT").append(");").toString());
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The version arguments are not used; IF EXISTS makes this a no-op when the table is absent.
     */
    public void dropTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DownloaderColumns.table);
    }

    // Average progress of all entries whose id contains the given id; 1 when the sum is 0.
    public int getAllProgress(int id) {

        long allProgress = 0;

        int num =0;
        try {
            // The id is matched as a substring, so 12 selects "12_a" and "12_b" but also "112".
            Cursor cursor = database.query(DownloaderColumns.table, null, DownloaderColumns.id + " LIKE ?", new String[] { "%" + id + "%" }, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ++num;
                    int progress = cursor.getInt(cursor.getColumnIndex(DownloaderColumns.progress));
                    LogUtil2.debug("getAllProgress", cursor.getString(cursor.getColumnIndex(DownloaderColumns.id)) + " :progress : " + progress);
                    allProgress += progress;
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            // Example: two matching rows with progress 40 and 60 give a sum of 100 and num 2, so
            // 50 is returned; with no matches or only zeros the result is 1. If the query throws,
            // 0 is returned.
            if (0 == allProgress){
                allProgress = 1;
            } else {
                allProgress = allProgress / num;
            }
            LogUtil2.info("getAllProgress","allProgress : " + allProgress);
        } catch (Exception e) {
            LogUtil2.error(TAG, "getAllProgress", e);
        }
        return (int) allProgress;
    }

    /**
     * The selection is raw SQL with no bound arguments; the caller owns the returned cursor and
     * must close it.
     */
    public synchronized Cursor queryCursor(String selection) {
        Cursor cursor = database.query(DownloaderColumns.table, DownloaderColumns.columns, selection, null, null, null, null);
        return cursor;
    }

    /**
     * Rows are keyed by id, so a later row with the same id replaces an earlier one in the map.
     */
    public synchronized Map<String, Downloader> getAllDownloaders() {
        Map<String, Downloader> downloaders = new HashMap<>();
        Cursor cursor = database.query(DownloaderColumns.table, DownloaderColumns.columns, null, null, null, null, null, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty map is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(cursor.getColumnIndex(DownloaderColumns.id));
            String downloadUrl = cursor.getString(cursor.getColumnIndex(DownloaderColumns.download_url));
            String fullPath = cursor.getString(cursor.getColumnIndex(DownloaderColumns.full_path));
            // Numeric columns are read as text and parsed, so each must be non-null for the row to
            // load.
            long fileSize = Long.parseLong(cursor.getString(cursor.getColumnIndex(DownloaderColumns.file_size)));
            long completeSize = Long.parseLong(cursor.getString(cursor.getColumnIndex(DownloaderColumns.complete_size)));
            int progress = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DownloaderColumns.progress)));
            int state = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DownloaderColumns.state)));
            LogUtil2.verbose("DownloaderDatabase", id + " getDownlaoders  ------------ " + state);
            int is_visable = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DownloaderColumns.is_visible)));
            String md5 = cursor.getString(cursor.getColumnIndex(DownloaderColumns.md5));
            Downloader downloader = new Downloader(id, downloadUrl, fullPath, completeSize, fileSize, progress, state, md5);
            downloaders.put(id, downloader);
            // Visibility is not a constructor argument, so it is applied after the object is
            // built.
            downloader.setIsVisible(is_visable);
            cursor.moveToNext();
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
        return downloaders;
    }

    /**
     * Returns the path of the first row with this id, or null when none matches.
     */
    public synchronized String getFullPath(String id) {
        String path = null;
        Cursor cursor = database.query(DownloaderColumns.table, DownloaderColumns.columns, DownloaderColumns.id + "=?", new String[] { id }, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndex(DownloaderColumns.full_path));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return path;
    }

    /**
     * Returns the number of rows deleted, 0 when the id is unknown.
     */
    public synchronized int removeById(String id) {
        int DataRemoved = database.delete(DownloaderColumns.table, DownloaderColumns.id + "=?", new String[] { id });
        LogUtil2.info("DownloaderDatabase", "removeById ------------ " + DataRemoved);
        return DataRemoved;
    }

    public synchronized void updateDownloadUrl(String id, String downloadUrl) {
        ContentValues values = new ContentValues();
        values.put(DownloaderColumns.download_url, downloadUrl);
        database.update(DownloaderColumns.table, values, DownloaderColumns.id + "=?", new String[] { id });
    }

    public synchronized void updateFullPath(String id, String fullPath) {
        ContentValues values = new ContentValues();
        values.put(DownloaderColumns.full_path, fullPath);
        database.update(DownloaderColumns.table, values, DownloaderColumns.id + "=?", new String[] { id });
    }

    /**
     * The lock covers only the submission; the write runs later on a pool thread outside the lock,
     * so a read made straight after this call can still see the old values.
     */
    public synchronized void updateProgress(final String id, final long fileSize, final long completeSize, final long progress) {
        ThreadPools.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put(DownloaderColumns.file_size, fileSize);
                values.put(DownloaderColumns.complete_size, completeSize);
                values.put(DownloaderColumns.progress, progress);
                database.update(DownloaderColumns.table, values, DownloaderColumns.id + "=?", new String[] { id});
            }
        });

    }

    public synchronized void updateSizeByUrl(String id, String downloadUrl, long fileSize, long completeSize) {
        ContentValues values = new ContentValues();
        values.put(DownloaderColumns.file_size, fileSize);
        values.put(DownloaderColumns.complete_size, completeSize);
        // Both the URL and the id must match, so a row whose URL has since changed is left as it
        // is.
        database.update(DownloaderColumns.table, values, DownloaderColumns.download_url + "=?" + " AND " + DownloaderColumns.id + "=?", new String[] { downloadUrl, id });
    }

    public synchronized void updateState(String id, long state) {
        ContentValues values = new ContentValues();
        values.put(DownloaderColumns.state, state);
        // n is the count of rows changed, logged so an unknown id shows up as 0.
        int n = database.update(DownloaderColumns.table, values, DownloaderColumns.id + "=?", new String[] { id });
        LogUtil2.debug(TAG, "updateState " + id + ", State " + state + ", result : " + n);
    }

    /**
     * Acts as an upsert keyed by id: an existing row gets its URL, path, sizes and md5 overwritten
     * while progress, state and is_visible are kept; a new row goes through insert, which does not
     * store completeSize.
     */
    public synchronized void update(String id, String downloadUrl, String fullPath, long fileSize, long completeSize, String md5) {
        Cursor cursor = database.query(DownloaderColumns.table, DownloaderColumns.columns, DownloaderColumns.id + "=?", new String[] { id }, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                insert(id, downloadUrl, fullPath, md5, fileSize);
            } else {
                ContentValues values = new ContentValues();
                values.put(DownloaderColumns.download_url, downloadUrl);
                values.put(DownloaderColumns.full_path, fullPath);
                values.put(DownloaderColumns.file_size, fileSize);
                values.put(DownloaderColumns.complete_size, completeSize);
                values.put(DownloaderColumns.md5, md5);
                database.update(DownloaderColumns.table, values, DownloaderColumns.id + "=?", new String[] { id });
            }
        } else {
            // A null cursor is treated like an empty result, so the record is inserted.
            insert(id, downloadUrl, fullPath, md5, fileSize);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Column names shared by createTable and every query; _ID comes from BaseColumns.
     */
    public static class DownloaderColumns implements BaseColumns {
        public static final String table = "downloaders";

        public static final String id = "id";

        public static final String download_url = "download_url";

        public static final String full_path = "full_path";

        public static final String file_size = "file_size";

        public static final String complete_size = "complete_size";

        public static final String progress = "progress";

        public static final String state = "state";

        public static final String is_visible = "is_visible";

        public static final String md5 = "md5";

        /**
         * Projection used by the queries that read whole rows, in table column order.
         */
        public static final String[] columns = { _ID, id, download_url, full_path, file_size, complete_size, progress, state, is_visible, md5 };
    }

    private class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper() {
            // Schema version 1 of "downloaders.db"; raising this number sends existing installs
            // through onUpgrade.
            super(ContextUtil.getContext(), "downloaders.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil2.warn(TAG, "downloaders.db" + "upgrade from " + oldVersion + " to " + newVersion);
            // Upgrading drops the table and recreates it empty, so every stored download record is
            // lost.
            if (oldVersion < newVersion) {
                dropTable(db, oldVersion, newVersion);
                onCreate(db);
            }
        }
    }
}
