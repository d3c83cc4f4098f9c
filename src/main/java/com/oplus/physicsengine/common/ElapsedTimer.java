/*
 * Measures time since construction or the last reset, returned in milliseconds with microsecond
 * resolution.
 */
package com.oplus.physicsengine.common;

public class ElapsedTimer {

    private long startNanos;

    public ElapsedTimer() {
        reset();
    }

    public float elapsed() {
        long now = System.nanoTime();
        return ((now - startNanos) / 1000) * 1f / 1000f;
    }

    public void reset() {
        startNanos = System.nanoTime();
    }

}
