package com.wx.desktop.webplus.dispatcher;

import org.json.JSONObject;

/**
 * The host's handler of vip.passthroughCommunication: a page's event (type and JSON content)
 * passed through to the app, registered with {@link VipDispatcherManager}.
 */
public interface IVipCommunicationDispatcher {
    /**
     * @param callback null when the page wants no answer
     */
    void call(String eventType, JSONObject content, IVipCommunicationCallback callback);
}
