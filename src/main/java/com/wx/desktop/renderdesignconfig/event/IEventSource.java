package com.wx.desktop.renderdesignconfig.event;

/**
 * 监听源类接口
 */

public interface IEventSource {
    /**
     * 添加监听者
     * @param eventType 监听事件类型
     * @param eventListener 监听者
     */
    void addListener(int eventType, IEventListener eventListener);

    /**
     * 移除监听者
     * @param eventListener 监听者
     */
    void removeListener(IEventListener eventListener);

    /**
     * 移除监听者
     * @param eventType 监听类型
     * @param eventListener 监听者
     */
    void removeListener(int eventType, IEventListener eventListener);

    /**
     * 根据事件类型 通知监听者
     * @param eventType 监听事件类型
     */
    void notifyListeners(int eventType);

    /**
     * 通知监听者
     * @param eventArg 事件参数
     */
    void notifyListeners(EventArg eventArg);
}
