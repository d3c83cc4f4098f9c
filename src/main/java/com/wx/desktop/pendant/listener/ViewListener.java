/*
 * Two callbacks that receive the PendantViewBase being added or removed.
 */
package com.wx.desktop.pendant.listener;

import com.wx.desktop.pendant.view.PendantViewBase;

public interface ViewListener {
    void onViewAdded(PendantViewBase view);
    void onViewRemoved(PendantViewBase view);
}
