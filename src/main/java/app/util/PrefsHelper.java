/*
 * Wraps one private SharedPreferences file: it reads ints and strings with defaults, and writes
 * strings through a single editor created in the constructor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
  private SharedPreferences sp;
  private SharedPreferences.Editor editor;

  public PrefsHelper(Context ctx, String prefsName) {
    sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    editor = sp.edit();
  }

  public int getInt(String key, int def) {
    return sp.getInt(key, def);
  }

  public String getString(String key, String def) {
    return sp.getString(key, def);
  }

  public void putString(String key, String value) {
    editor.putString(key, value);
    // commit writes synchronously, blocking the caller until the value is stored; its boolean
    // result is discarded.
    editor.commit();
  }
}
