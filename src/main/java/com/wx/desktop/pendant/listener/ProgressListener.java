/*
 * Receives progress updates as an int named left plus a long time.
 */
package com.wx.desktop.pendant.listener;

public interface ProgressListener {
    void onProgress(int left, long time);
}
