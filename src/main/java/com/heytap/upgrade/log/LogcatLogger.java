/*
 * Logger that writes a warning to Logcat only when its flag is true.
 */
package com.heytap.upgrade.log;

import android.util.Log;

public class LogcatLogger implements Logger {

    @Override
    public void warn(String tag, String msg, boolean usePopToast) {
        // With a false flag the message is dropped without any output.
        if (usePopToast) {
            Log.w(tag, msg);
        }
    }
}
