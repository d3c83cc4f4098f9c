package com.wx.desktop.biz_uws_webview.uws.widget;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionMenuView;

/**
 * The menu of WebPlusToolbar: an ActionMenuView that keeps the red-dot counts of its items and
 * tells a listener when its overflow popup closes.
 */
public class WebPlusActionMenuView extends ActionMenuView {
    private final SparseIntArray redDotCounts = new SparseIntArray();
    private PopupWindow.OnDismissListener dismissListener;

    public WebPlusActionMenuView(Context context) {
        super(context);
    }

    /** A new menu starts without red dots. */
    public void clearRedDotInfo() {
        redDotCounts.clear();
    }

    public void setPopupWindowOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void dismissPopupMenus() {
        super.dismissPopupMenus();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
