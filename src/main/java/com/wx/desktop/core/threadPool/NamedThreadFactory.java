/*
 * Creates daemon threads named prefix-N with a fixed priority. N comes from the factory's own
 * AtomicLong counter and starts at 1.
 */
package com.wx.desktop.core.threadPool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory
        extends
        AtomicLong
        implements
        ThreadFactory {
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
    public Thread newThread(Runnable runnable) {
        // incrementAndGet is inherited from AtomicLong, so concurrent calls get distinct numbers,
        // e.g. background-1, background-2.
        String name = new StringBuilder(prefix).append('-').append(incrementAndGet()).toString();
        Thread t = new Thread(runnable, name);
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "NamedThreadFactory[" + prefix + "]";
    }
}
