package com.misadex.androidutils;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public final class IoUtil {

    /** Closes c if it is not null; a failure to close is ignored. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
