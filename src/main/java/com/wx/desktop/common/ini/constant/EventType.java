package com.wx.desktop.common.ini.constant;

/**
 * Event type of an ini listen row (IniListen.eventType): an absolute-time timer, a timer counted
 * from screen-on, or a phone interaction. Timer codes follow TimeEventType's (1 absolute time, 2
 * screen-on time).
 */
public enum EventType {
    TIMER(1),
    SCREENONTIMER(2),
    PHONEINTERACTION(3);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
