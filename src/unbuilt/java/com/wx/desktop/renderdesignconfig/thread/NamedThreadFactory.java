/*
 * Creates daemon threads named from a prefix and a running count, at a fixed priority that
 * defaults to Thread.NORM_PRIORITY.
 */
package com.wx.desktop.renderdesignconfig.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The factory is itself the counter, so numbering is per instance and is incremented atomically
 * even when several threads call newThread.
 */
public class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    final String prefix;
    final int priority;

    public NamedThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // With prefix "io" the first thread is "io-1" and the next "io-2"; being daemons, they do
        // not keep the JVM alive.
        String name = new StringBuilder(prefix).append('-').append(incrementAndGet()).toString();
        Thread thread = new Thread(r, name);
        thread.setPriority(priority);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public String toString() {
        return "NamedThreadFactory[" + prefix + "]";
    }
}
