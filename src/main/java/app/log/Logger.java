package app.log;

/**
 * Log sink of the wallpaper-engine helpers (app.util.LogUtils).
 */
public interface Logger {
    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
