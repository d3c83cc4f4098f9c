/*
 * Keeps one shared SQLiteDatabase for a fixed database, opened through CmnSqliteHelper with
 * callbacks that do nothing. openDB and closeDB form a reference-counted pair, and the database is
 * closed only when the count returns to zero. The OnlyOnce pair uses the same handle but leaves
 * the counter untouched, so closeDBOnlyOnce closes the database even while counted users remain.
 * All four methods lock on the class.
 */
package com.ixtavio.cmn.an.io.db.ig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.io.db.CmnSqliteHelper;
import com.ixtavio.cmn.an.io.db.DBOutContext;
import com.ixtavio.cmn.an.io.db.DBParams;
import com.ixtavio.cmn.an.io.db.IDBAction;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.concurrent.atomic.AtomicInteger;

public final class IgSqliteHelper {
    private static final String TAG = "IgSqliteHelper";
    /**
     * Null until an open succeeds and again after a close, so the next open builds a new helper.
     */
    private static SQLiteDatabase sqLiteDatabase;
    /**
     * Counts openDB calls not yet matched by closeDB.
     */
    private static AtomicInteger sAtomicInteger = new AtomicInteger(0);

    /**
     * 数据库回调均为空操作
     */
    private static final IDBAction IDB_ACTION = new IDBAction() {
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    };

    public static synchronized void closeDB() {
        try {
            int count = sAtomicInteger.decrementAndGet();
            LogTool.d(TAG, "closeDB count=" + count);
            // For example, two openDB calls raise the count to 2; the first closeDB drops it to 1
            // and leaves the database open, and the second drops it to 0 and closes it. Only a
            // decrement that lands exactly on zero closes the database.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen() && count == 0) {
                sqLiteDatabase.close();
                sqLiteDatabase = null;
            }
        } catch (Exception e) {
            LogTool.w(TAG, "");
        }
    }

    public static synchronized void closeDBOnlyOnce() {
        try {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
                sqLiteDatabase = null;
            }
        } catch (Exception e) {
            LogTool.w(TAG, "");
        }
    }

    public static synchronized SQLiteDatabase openDB(Context context) {
        try {
            //单一指向
            if (sqLiteDatabase == null && context != null) {
                DBParams dbParams = new DBParams.Builder().setDbName("test.db")
                        .setDbVer(1).setIdbAction(IDB_ACTION).setOut(false).setOurDir("").build();

                SQLiteOpenHelper sqLiteOpenHelper = null;
                // The DBOutContext wrapper is used only when isOut is set and outDir is non-empty;
                // otherwise the helper gets the application context directly.
                if (dbParams.isOut && !StringTool.isNullOrEmpty(dbParams.outDir)) {
                    DBOutContext dbOutContext = new DBOutContext(context.getApplicationContext(), dbParams.outDir);
                    sqLiteOpenHelper = new CmnSqliteHelper(dbOutContext, dbParams);
                } else {
                    sqLiteOpenHelper = new CmnSqliteHelper(context.getApplicationContext(), dbParams);
                }
                // Any failure here is logged and leaves the handle null, so callers must check the
                // returned value.
                sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "");
        } finally {
            // The count rises on every call, even when the context was null or opening failed, so
            // each openDB still needs a matching closeDB.
            int count = sAtomicInteger.incrementAndGet();
            LogTool.d(TAG, "openDB count=" + count);
        }
        return sqLiteDatabase;
    }

    public static synchronized SQLiteDatabase openDBOnlyOnce(Context context) {
        try {
            //单一指向
            if (sqLiteDatabase == null && context != null) {
                DBParams dbParams = new DBParams.Builder().setDbName("test.db")
                        .setDbVer(1).setIdbAction(IDB_ACTION).setOut(false).setOurDir("").build();

                SQLiteOpenHelper sqLiteOpenHelper = null;
                if (dbParams.isOut && !StringTool.isNullOrEmpty(dbParams.outDir)) {
                    // Unlike openDB, this uses the given context as it is, not its application
                    // context.
                    DBOutContext dbOutContext = new DBOutContext(context, dbParams.outDir);
                    sqLiteOpenHelper = new CmnSqliteHelper(dbOutContext, dbParams);
                } else {
                    sqLiteOpenHelper = new CmnSqliteHelper(context, dbParams);
                }
                sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "");
        }
        return sqLiteDatabase;
    }
}
