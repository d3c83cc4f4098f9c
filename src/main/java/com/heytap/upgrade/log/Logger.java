/*
 * Logging contract that the LogManager delegate must implement.
 */
package com.heytap.upgrade.log;

public interface Logger {
    /**
     * The boolean decides whether the implementation emits the message.
     */
    void warn(String tag, String msg, boolean usePopToast);
}
