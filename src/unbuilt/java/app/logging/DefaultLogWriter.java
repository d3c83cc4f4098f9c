/*
 * Passes LogWriter calls to a LoganWriter created in init: write, setConfig and stop delegate to
 * it. Every failure is caught, and its stack trace is printed only when Logger.isDebug is true.
 * flush does nothing.
 */
package app.logging;

import shared.common.core.logan.LogConfig;
import shared.common.core.logan.LogLevels;
import shared.common.core.logan.LogStatusListener;
import shared.common.core.logan.LoganWriter;

import android.util.Log;

import com.oplus.log.Logger;

public class DefaultLogWriter implements LogWriter {

    /**
     * Null until init succeeds; calls made before that throw inside their try block, and the catch
     * absorbs the exception.
     */
    private LoganWriter writer = null;

    @Override
    public void write(String tag, String message, byte logLevel, int type) {
        try {
            writer.write(tag, message, logLevel, type);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void flush() {
        
    }

    @Override
    public void setConfig(LogLevels.Settings config) {
        try {
            writer.setLevels(config);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init(LogConfig config) {
        // Catching Throwable means even an Error while creating the writer is absorbed. The
        // listener that logs protocol status under the NLogWriter tag is attached only in debug
        // mode.
        try {
            writer = new LoganWriter();
            writer.init(config);
            if (Logger.isDebug()) {
                writer.setStatusListener(new LogStatusListener() {
                    @Override
                    public void onStatus(String status, int type) {
                        Log.i("NLogWriter", "loganProtocolStatus: " + status + "," + type);
                    }
                });
            }
        } catch (Throwable e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        try {
            writer.close();
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
