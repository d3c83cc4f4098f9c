/*
 * Generic holder pairing an int code (default 0), a message (default null) and typed data.
 */
package com.wx.desktop.core.bean;

public class JsBridgeResponse<T> {
    public int code = 0;
    public String msg = null;
    public T data;
}
