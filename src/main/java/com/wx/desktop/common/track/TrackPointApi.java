/*
 * Contract for usage tracking: initialise the reporting backend, then submit JSON event strings.
 */
package com.wx.desktop.common.track;

import android.util.Pair;

//主要用于跟踪用户使用行为
public interface TrackPointApi {

    Pair<String, String> getCurrentEnterTrackInfo();

    /**
     * 初始化
     */
    void initTrack();

    void trackRecord(String logParamJson);
}
