/*
 * Abstract contract for pendant views covering visibility, closing with animate and moving flags,
 * action items, position, and a container for an attached float window; it holds no state or
 * behavior itself.
 */
package com.wx.desktop.pendant.view;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.widget.ActionItemData;

import java.util.List;

public abstract class PendantViewBase {
    public abstract void hide();

    public abstract void close(boolean animate, boolean moving);

    public abstract boolean isShowing();

    public abstract List<ActionItemData> getActionItems();

    public abstract Point getPosition();

    public abstract void attachView(View floatWindow);

    public abstract FrameLayout getContainer();
}
