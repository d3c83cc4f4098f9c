package com.wx.desktop.common.track;

import com.wx.desktop.common.statistic.TrackHelper;

import java.util.Map;

/**
 * Page and result events ("EVENT_..." ids with a content string), error reports and prepared
 * event maps, recorded through the statistic TrackHelper.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, String content) {
        TrackHelper.getInstance().trackEventContent(eventId, content);
    }

    public void onEvent(String eventId, String content) {
        track(eventId, content);
    }

    public void reportError(String msg) {
        TrackHelper.getInstance().trackUnexpectedError("EventTracker", msg);
    }

    public void report(Map<String, String> event) {
        TrackHelper.getInstance().trackCommonTech(event);
    }
}
