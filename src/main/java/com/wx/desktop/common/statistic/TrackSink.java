/*
 * Receives each finished tracking event as one JSON string from TrackHelper.
 */
package com.wx.desktop.common.statistic;

public interface TrackSink {

    void record(String jsonParam);
}
