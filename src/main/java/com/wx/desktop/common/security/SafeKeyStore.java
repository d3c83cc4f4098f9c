/*
 * Saves and loads video keys by id through SpUtils video-info storage. loadKey throws
 * DataNotFoundException when the id was never saved or when its stored value is empty.
 */
package com.wx.desktop.common.security;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.exception.DataNotFoundException;

public class SafeKeyStore {

    private static final String TAG = "SafeKeyStore";

    public static void saveKey(String keyId, String key) {
        Alog.i(TAG, "saveKey() called with:  identity = " + keyId);
        SpUtils.setVideoInfo(keyId, key);
    }

    public static String loadKey(Context context, String keyId) throws DataNotFoundException {
        Alog.i(TAG, "loadKey() loadKey called with:  identity =" + keyId);
        // A key that was never stored and a key stored as empty raise the same exception type but
        // carry different messages.
        if (!SpUtils.hasVideoKey(keyId)) {
            throw new DataNotFoundException("video key not saved before." + keyId);
        }
        String key = SpUtils.getVideoInfo(keyId);
       if(TextUtils.isEmpty(key)) {
            throw new DataNotFoundException("video key is empty." + keyId);
        }
        return key;
    }
}
