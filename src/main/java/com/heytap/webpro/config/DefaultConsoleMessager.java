/*
 * Logs each page console message under one tag, adding its source and line number.
 */
package com.heytap.webpro.config;

import android.webkit.ConsoleMessage;

import com.heytap.basic.utils.log.Logger;

/**
 * Writes the pages' console output to the log, at the level the page used.
 */
public class DefaultConsoleMessager implements IConsoleMessager {
    private static final String TAG = "WebProConsole";

    @Override
    public void output(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
        switch (consoleMessage.messageLevel()) {
            case ERROR:
                Logger.e(TAG, msg);
                break;
            case WARNING:
                Logger.w(TAG, msg);
                break;
            // Tip, log and debug messages all go to the info level.
            default:
                Logger.i(TAG, msg);
                break;
        }
    }
}
