/*
 * Implements Logger by passing each tag and message unchanged to the LogUtil2 level of the same
 * name: info, warn or error.
 */
package app.log;

import common.core.log.util.LogUtil2;

/**
 * The default sink: the app's logger.
 */
public class DefaultLogger implements Logger {
    @Override
    public void i(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        LogUtil2.warn(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }
}
