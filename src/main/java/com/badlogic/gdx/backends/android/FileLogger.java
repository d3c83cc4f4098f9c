/*
 * Routes each ApplicationLogger call to Alog: log calls go to info level, error calls to error
 * level and debug calls to debug level, passing the tag, the message and any throwable through
 * unchanged.
 */
package com.badlogic.gdx.backends.android;

import com.arover.app.logger.Alog;
import com.badlogic.gdx.ApplicationLogger;

public class FileLogger implements ApplicationLogger {
    @Override
    public void log(String tag, String message) {
        Alog.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        Alog.i(tag, message, exception);

    }

    @Override
    public void error(String tag, String message) {
        Alog.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        Alog.e(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        Alog.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        Alog.d(tag, message, exception);
    }
}
