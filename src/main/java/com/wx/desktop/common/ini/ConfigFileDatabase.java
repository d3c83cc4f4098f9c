/*
 * Stores dialogue rows for the qiPao table in the local SQLite file configFile.db and reads them
 * back by trigger id. One process-wide instance opens a writable database when first requested.
 * Its inner DatabaseHelper creates the table on first open and drops and recreates it when the
 * schema version grows. update performs an upsert keyed on the iD text column, and queryDialogue
 * turns the first matching row into an IniDialogue. queryDialogue and update are synchronized on
 * the instance, so they don't interleave.
 */
package com.wx.desktop.common.ini;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.heytap.basic.utils.log.Logger;

import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.core.utils.ContextUtil;

/**
 * 读写相关配置文件内容数据库
 */

public class ConfigFileDatabase {

    /**
     * 插入新的文件内容
     * @param iD                    触发条件
     * @param res                    资源名称
     * @param des1                   内容文本
     * @param des2                   内容文本
     * @param des3                   内容文本
     *
     */
    private synchronized void insertRow(String iD, String res, String des1,
                                        String des2, String des3) {

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        // Only iD, res and des1 to des3 are written; des4, des5, intCo1 and intCo2 stay null in
        // new rows.
        values.put(QiPaoColumns.ID_NAME, iD);
        values.put(QiPaoColumns.RES_NAME, res);

        values.put(QiPaoColumns.DES1_NAME, des1);
        values.put(QiPaoColumns.DES2_NAME, des2);
        values.put(QiPaoColumns.DES3_NAME, des3);

        // Insert the new row, returning the primary key value of the new row
        long newRowId =  database.insert(QiPaoColumns.TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 when the row can't be inserted; the returned id is only
        // logged, not checked.
        Logger.logInfo("update", iD + " , insertNew null == cursor ------------------------- " + "index : " + newRowId);
    }

    private DatabaseHelper helper;
    private SQLiteDatabase database;

    /**
     * Opening the writable database here runs DatabaseHelper.onCreate or onUpgrade as needed, so
     * the table exists before any query.
     */
    private ConfigFileDatabase() {
        helper = new DatabaseHelper();
        database = helper.getWritableDatabase();
    }
    public static ConfigFileDatabase getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        /**
         * Built when InstanceHolder is first loaded, i.e. on the first getInstance call; JVM class
         * initialization makes that creation happen once even with concurrent callers.
         */
        public static final ConfigFileDatabase INSTANCE = new ConfigFileDatabase();
    }

    /**
     * Closes the one database handle this instance keeps; nothing here reopens it.
     */
    public void close() {
        if (null != database) {
            database.close();
        }
    }

    /**
     * ini 内容对应表，所有内容读写表
     */
    public static class QiPaoColumns implements BaseColumns{
        public static final String TABLE_NAME = "qiPaoTable";
        public static final String ID_NAME = "iD";
        public static final String RES_NAME = "res";
        public static final String DES1_NAME = "des1";
        public static final String DES2_NAME = "des2";
        public static final String DES3_NAME = "des3";
        public static final String DES4_NAME = "des4";
        public static final String DES5_NAME = "des5";
        public static final String INTERNAL1_NAME = "intCo1";
        public static final String INTERNAL2_NAME = "intCo2";


        /**
         * Projection for both queries. Values are read by column name through getColumnIndex, so
         * reordering this array does not change results.
         */
        private static final String[] columns = {
                _ID,                // 0, int
                ID_NAME,
                RES_NAME,
                DES1_NAME,
                DES2_NAME,
                DES3_NAME,
                DES4_NAME,
                DES5_NAME,
                INTERNAL1_NAME,     // 8, int
                INTERNAL2_NAME      // 9, int
        };

    }


    /**
     * 创建qiPao 数据表
     * @param db
     */
    public void createTables(SQLiteDatabase db) {
        StringBuilder buf = new StringBuilder();

        // The CREATE statement runs in its own transaction, marked successful before it ends so it
        // commits.
        db.beginTransaction();
        db.execSQL(buf.append("CREATE TABLE ")
                .append(QiPaoColumns.TABLE_NAME)
                .append(" (")
                .append(QiPaoColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append(QiPaoColumns.ID_NAME).append(" TEXT,")
                .append(QiPaoColumns.RES_NAME).append(" TEXT,")
                .append(QiPaoColumns.DES1_NAME).append(" TEXT,")
                .append(QiPaoColumns.DES2_NAME).append(" TEXT,")
                .append(QiPaoColumns.DES3_NAME).append(" TEXT,")
                .append(QiPaoColumns.DES4_NAME).append(" TEXT,")
                .append(QiPaoColumns.DES5_NAME).append(" TEXT,")
                .append(QiPaoColumns.INTERNAL1_NAME).append(" INTEGER,")
                .append(QiPaoColumns.INTERNAL2_NAME).append(" INTEGER")
                .append(");")
                .toString());
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Drops the qiPao table if present; the version arguments do not affect what is dropped.
     */
    public void dropTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        String uri = QiPaoColumns.TABLE_NAME;
        db.execSQL("DROP TABLE IF EXISTS " + uri);
    }

    public synchronized IniDialogue queryDialogue(int id){
        // The int id is wrapped in quotes to compare with the TEXT iD column, e.g. 12 becomes
        // iD='12'.
        Cursor cursor = database.query(QiPaoColumns.TABLE_NAME, QiPaoColumns.columns,
                QiPaoColumns.ID_NAME + "=" + "'"+id+"'",null, null, null, null);
        IniDialogue iniDialogue = null;
        // Only the first matching row is used; with no match the method returns null.
        if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()){
            String res = cursor.getString(cursor.getColumnIndex(QiPaoColumns.RES_NAME));
            String des1 = cursor.getString(cursor.getColumnIndex(QiPaoColumns.DES1_NAME));
            String des2 = cursor.getString(cursor.getColumnIndex(QiPaoColumns.DES2_NAME));
            String des3 = cursor.getString(cursor.getColumnIndex(QiPaoColumns.DES3_NAME));

            iniDialogue = new IniDialogue();
            iniDialogue.setID(id);
            iniDialogue.setRes(res);
            iniDialogue.setDes1(des1);
            iniDialogue.setDes2(des2);
            iniDialogue.setDes3(des3);
        }

        // The cursor is closed on both the found and the not-found paths.
        if (null != cursor){
            if (!cursor.isClosed()){
                cursor.close();
            }
        }

        if (iniDialogue != null){
            Logger.logDebug("ConfigFileDatabase ", "qiPaoId：" + id + "iniDialogue getDes1 : " + iniDialogue.getDes1());
        }

        return iniDialogue;
    }


    /**
     * 更新目标内容
     * @param iD                    触发条件
     * @param res                   包文件里的资源名称
     * @param des1                   内容文本
     * @param des2                   内容文本
     * @param des3                   内容文本
     */
    public synchronized void update(String iD, String res, String des1, String des2, String des3){

        // Looks for existing rows with the same iD, bound as a selection argument.
        Cursor cursor = database.query(QiPaoColumns.TABLE_NAME, QiPaoColumns.columns,
                QiPaoColumns.ID_NAME + "=?",
                new String[]{iD}, null, null, null, null);
        if(null != cursor){
            // No match inserts a new row. A match updates res and des1 to des3 on every row with
            // that iD, leaving iD itself unchanged. insertRow is also synchronized, which works
            // here because the lock is already held and Java monitors are reentrant.
            if(cursor.getCount() <= 0){
                    insertRow(iD, res, des1, des2, des3);
            }else {
                String where = QiPaoColumns.ID_NAME + "=?";

                ContentValues values = new ContentValues();

                values.put(QiPaoColumns.RES_NAME, res);
                values.put(QiPaoColumns.DES1_NAME, des1);
                values.put(QiPaoColumns.DES2_NAME, des2);
                values.put(QiPaoColumns.DES3_NAME, des3);

                database.update(QiPaoColumns.TABLE_NAME, values, where, new String[]{iD});
            }
        }else {
            // A null cursor is treated as no existing row.
            insertRow(iD, res, des1, des2, des3);
        }

        if (null != cursor){
            if (!cursor.isClosed()){
                cursor.close();
            }
        }

    }

    /**
     * Non-static so its callbacks can call createTables and dropTables on the owning
     * ConfigFileDatabase; the file is configFile.db at schema version 1.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper() {
            super(ContextUtil.getContext(), "configFile.db", null, 1);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.logWarn("ConfigFileDatabase","configFile.db" + "upgrade from " + oldVersion + " to "
                    + newVersion);
            // Any version increase discards all stored rows: the table is dropped and recreated
            // empty.
            if (oldVersion < newVersion) {
                dropTables(db, oldVersion, newVersion);
                onCreate(db);
            }
        }
    }
}
