package com.heytap.webpro.preload.res.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.webpro.preload.res.db.dao.H5OfflineRecordDao;

/**
 * The database of the offline packages.
 */
public final class PreloadResBase extends SQLiteOpenHelper {
    private static final String DB_NAME = "webpro_preload_res.db";
    private static final int DB_VERSION = 1;
    private static volatile PreloadResBase sInstance;

    private final H5OfflineRecordDao mH5OfflineRecordDao;

    private PreloadResBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mH5OfflineRecordDao = new H5OfflineRecordDao(this);
    }

    public static PreloadResBase getInstance() {
        if (sInstance == null) {
            synchronized (PreloadResBase.class) {
                if (sInstance == null) {
                    sInstance = new PreloadResBase(ContextUtils.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public H5OfflineRecordDao getH5OfflineRecordDao() {
        return mH5OfflineRecordDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(H5OfflineRecordDao.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + H5OfflineRecordDao.TABLE);
        onCreate(db);
    }
}
