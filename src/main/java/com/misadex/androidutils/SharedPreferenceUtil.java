/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with typed getters
 * and setters. A single editor is created once and shared by every write method. Each write
 * commits immediately, so a value is stored before the method returns, and reads go straight to
 * the preferences object.
 */
package com.misadex.androidutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public SharedPreferenceUtil(Context context, String FileName) {
        preferences = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean success result is
        // discarded here.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * The second argument is the default returned when the key is absent; reading a key stored
     * under another type throws ClassCastException.
     */
    public String getString(String key, String value) {
        return preferences.getString(key, value);
    }

    public boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }


    public float getFloat(String key, float value) {
        return preferences.getFloat(key, value);
    }


    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }


    public long getLong(String key, long value) {
        return preferences.getLong(key, value);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
