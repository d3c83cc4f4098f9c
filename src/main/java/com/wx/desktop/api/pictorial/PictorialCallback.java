/*
 * Notified when the pictorial view opens and when it closes.
 */
package com.wx.desktop.api.pictorial;

public interface PictorialCallback {
    void onOpen();

    void onClose();
}
