/*
 * Receives start, pause, resume and stop callbacks, each with an int named left.
 */
package com.wx.desktop.pendant.listener;

public interface PlaybackListener {
    void onStart(int left);
    void onPause(int left);
    void onResume(int left);
    void onStop(int left);
}
