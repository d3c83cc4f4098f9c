/*
 * Wraps an event name and its payload in an EventActionBaen and posts it through SendEventHelper.
 * sendEvent puts the payload in eventData. sendJsonEvent puts its first argument in jsonData and
 * logs both values.
 */
package com.wx.desktop.pendant.utils;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;

public class SendEventUtil {
    /**
     * Does not log, unlike sendJsonEvent; data is assigned as given, including null.
     */
    public static void sendEvent(String eventName, Object data) {
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = eventName;
        eventActionBaen.eventData = data;
        SendEventHelper.postEvent(eventActionBaen);

    }

    /**
     * 发送携带 JSON 数据的事件
     *
     * @param fromTag 事件携带的 JSON 数据
     * @param eventName 事件主题
     */
    public static void sendJsonEvent(String fromTag, String eventName) {
        LogUtil2.info("SendEventUtil",
            "sendEvent -------- fromTag : " + fromTag + ", eventName : " + eventName);
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = eventName;
        eventActionBaen.jsonData = fromTag;
        SendEventHelper.postEvent(eventActionBaen);

    }
}
