package com.misadex.modulecomponent;

import android.content.Context;

import common.core.log.util.LogUtil2;

/**
 * What every module shares: the application context (set by the Application at start) and the logger.
 */
public final class ModuleSharedComponents {
    public static final SharedLogger logger = new SharedLogger();
    public static Context appContext;

    private ModuleSharedComponents() {
    }

    /** The modules' logger; writes through {@link LogUtil2}. */
    public static final class SharedLogger {
        public void d(String tag, String msg) {
            LogUtil2.debug(tag, msg);
        }

        public void i(String tag, String msg) {
            LogUtil2.info(tag, msg);
        }

        public void i(String tag, String msg, Throwable t) {
            LogUtil2.info(tag, msg + ": " + t);
        }

        public void w(String tag, String msg) {
            LogUtil2.warn(tag, msg);
        }

        public void e(String tag, String msg) {
            LogUtil2.error(tag, msg);
        }

        public void e(String tag, String msg, Throwable t) {
            LogUtil2.error(tag, msg, t);
        }
    }
}
