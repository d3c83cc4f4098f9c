/*
 * Holds one process-wide Context in a static field; getContext returns null until setContext is
 * called.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
  @SuppressLint("StaticFieldLeak")
  static Context context;

  public static void setContext(Context ctx) {
    context = ctx;
  }

  public static Context getContext() {
    return context;
  }
}
