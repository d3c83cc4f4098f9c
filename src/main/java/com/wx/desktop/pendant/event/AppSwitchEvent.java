/*
 * Immutable event pairing a string id with an int type; toString prints both for logging.
 */
package com.wx.desktop.pendant.event;

public class AppSwitchEvent {
    public final String eventId;
    public final int eventType;

    public AppSwitchEvent(String id, int type) {
        eventId = id;
        eventType = type;
    }

    @Override
    public String toString() {
        return "AppSwitchEvent{" + "id=" + eventId + ", type=" + eventType + '}';
    }
}
