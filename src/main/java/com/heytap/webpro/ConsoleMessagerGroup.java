/*
 * Combines several IConsoleMessager instances into one, so that a single console message reaches
 * every receiver.
 */
package com.heytap.webpro;

import android.webkit.ConsoleMessage;

import com.heytap.webpro.config.IConsoleMessager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every console message to each messager in the order added.
 */
class ConsoleMessagerGroup implements IConsoleMessager {
    /**
     * Copy-on-write, so add may run while output iterates; a loop sees the list as it stood when
     * that loop began.
     */
    private final CopyOnWriteArrayList<IConsoleMessager> mMessagers = new CopyOnWriteArrayList<>();

    void add(IConsoleMessager messager) {
        mMessagers.add(messager);
    }

    @Override
    public void output(ConsoleMessage consoleMessage) {
        for (IConsoleMessager messager : mMessagers) {
            messager.output(consoleMessage);
        }
    }
}
