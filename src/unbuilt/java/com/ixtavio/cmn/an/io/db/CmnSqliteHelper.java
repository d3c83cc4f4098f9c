/*
 * Opens an SQLite database whose name and version come from a DBParams object, and passes each
 * create, upgrade and downgrade event on to that object's IDBAction after logging it.
 */
package com.ixtavio.cmn.an.io.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.an.logan.LogTool;

public class CmnSqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = "CmnSqliteHelper";
    private DBParams mDbParams;

    public CmnSqliteHelper(Context context, DBParams dbParams) {
        // dbParams must not be null, because its name and version are read here before anything
        // else; the null cursor factory selects the default cursor.
        super(context, dbParams.dbName, null,
                dbParams.dbVer);
        this.mDbParams = dbParams;
        LogTool.d(TAG, "CmnSqliteHelper init .set DBParams finished.dbParams="+((mDbParams!=null) ?mDbParams.toString():"null"));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogTool.d(TAG, "onCreate db=" + ((db != null) ? db : "null"));
        if (mDbParams != null && mDbParams.idbAction != null) {
            mDbParams.idbAction.onCreate(db);
        }
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is higher than dbVer; with no IDBAction
     * set, the downgrade is only logged and goes ahead without failing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.d(TAG, "onDowngrade db=" + ((db != null) ? db : "null") + ",oldVer=" + oldVersion + ",newVer=" + newVersion);
        if (mDbParams != null && mDbParams.idbAction != null) {
            mDbParams.idbAction.onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        LogTool.d(TAG, "onUpgrade db=" + ((db != null) ? db : "null") + ",oldVer=" + oldVersion + ",newVer=" + newVersion);
        if (mDbParams != null && mDbParams.idbAction != null) {
            mDbParams.idbAction.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
