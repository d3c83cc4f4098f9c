/*
 * Declares one action that takes no arguments and returns nothing, which callers can pass around
 * and run.
 */
package com.oplus.nearx.track.internal.common;

public interface TrackCallback {
    void execute();
}
