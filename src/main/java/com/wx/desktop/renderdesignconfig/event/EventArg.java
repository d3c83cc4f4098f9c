/*
 * Carries one event through the listener system: an integer type that listeners filter on, plus an
 * optional payload and originating object, which the shorter constructors leave null.
 */
package com.wx.desktop.renderdesignconfig.event;

/**
 * 事件参数
 */

public class EventArg {
    /**
     * 事件类型
     */
    public int eventType;
    /**
     * 非必须 事件数据
     */
    public Object data;
    /**
     * 非必须 事件源
     */
    public Object source;

    public EventArg(int eventType) {
        this.eventType = eventType;
    }

    public EventArg(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    /**
     * Unlike the other constructors, this one takes the source first and the event type second.
     */
    public EventArg(Object source, int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
        this.source = source;
    }

    public int getEventType() {
        return eventType;
    }


    public Object getData() {
        return data;
    }
}
