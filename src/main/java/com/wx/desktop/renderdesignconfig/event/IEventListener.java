/*
 * Callback that an event source invokes with the EventArg of an event.
 */
package com.wx.desktop.renderdesignconfig.event;

/**
 * 监听者接口
 */

public interface IEventListener {

    void onEvent(EventArg eventArg);
}
