/*
 * Callbacks run when a dialog view's menu opens or closes.
 */
package com.wx.desktop.pendant.listener;

import com.wx.desktop.pendant.view.BaseDialogView;

public interface MenuStateChangeListener {
    void onMenuOpened(BaseDialogView view);

    void onMenuClosed(BaseDialogView view);
}
