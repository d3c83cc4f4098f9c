package com.wx.desktop.webplus.dispatcher;

import org.json.JSONObject;

/**
 * The answer of an {@link IVipCommunicationDispatcher} to a passed-through page event.
 */
public interface IVipCommunicationCallback {
    void callback(JSONObject data);
}
