/*
 * Callback that receives one int value through its accept method.
 */
package com.wx.desktop.core.callback;

public interface IntCallback {
    void accept(int value);
}
