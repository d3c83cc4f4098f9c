package com.heytap.webpro.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.heytap.basic.utils.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and hands the verification code of a newly arrived message (the first run
 * of exactly codeLength digits) to the registered listeners. Reading needs READ_SMS; without it a
 * listener gets an empty code.
 */
public final class SmsCodeHelper {
    private static final String TAG = "SmsCodeHelper";
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
    private static volatile SmsCodeHelper sInstance;

    private final Context mContext;
    private final SparseArray<OnSmsCodeListener> mListeners = new SparseArray<>();
    private final SparseIntArray mCodeLengths = new SparseIntArray();
    private ContentObserver mObserver;
    private long mLastSmsId = -1;

    public interface OnSmsCodeListener {
        void onSmsCode(int hashCode, String smsCode);
    }

    private SmsCodeHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SmsCodeHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SmsCodeHelper.class) {
                if (sInstance == null) {
                    sInstance = new SmsCodeHelper(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void registerListener(int hashCode, int codeLength, OnSmsCodeListener listener) {
        mListeners.put(hashCode, listener);
        mCodeLengths.put(hashCode, codeLength);
        if (mObserver == null) {
            mLastSmsId = latestId();
            mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    onSmsChanged();
                }
            };
            mContext.getContentResolver().registerContentObserver(SMS_URI, true, mObserver);
        }
    }

    public synchronized void cancel(int hashCode) {
        mListeners.remove(hashCode);
        mCodeLengths.delete(hashCode);
        if (mListeners.size() == 0) {
            unregister();
        }
    }

    public synchronized void release() {
        mListeners.clear();
        mCodeLengths.clear();
        unregister();
    }

    private void unregister() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void onSmsChanged() {
        long id = -1;
        String body = null;
        // id and body come from one query, so both belong to the same (newest) message
        try (Cursor cursor = queryLatest()) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
                body = cursor.getString(1);
            }
        } catch (Exception e) {
            Logger.e(TAG, "read sms failed", e);
        }
        SparseArray<OnSmsCodeListener> listeners;
        SparseIntArray lengths;
        synchronized (this) {
            if (id >= 0 && id <= mLastSmsId) {
                return;
            }
            mLastSmsId = Math.max(mLastSmsId, id);
            listeners = mListeners.clone();
            lengths = mCodeLengths.clone();
        }
        for (int i = 0; i < listeners.size(); i++) {
            int hash = listeners.keyAt(i);
            listeners.valueAt(i).onSmsCode(hash, extractCode(body, lengths.get(hash)));
        }
    }

    private long latestId() {
        try (Cursor cursor = queryLatest()) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger.e(TAG, "read sms failed", e);
        }
        return -1;
    }

    /** The inbox's id and body columns, newest first. */
    private Cursor queryLatest() {
        return mContext.getContentResolver().query(INBOX_URI, new String[]{"_id", "body"}, null, null, "date desc");
    }

    /**
     * The first run of exactly codeLength digits, or "" when there is none.
     */
    static String extractCode(String body, int codeLength) {
        if (body == null || codeLength <= 0) {
            return "";
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : "";
    }
}
