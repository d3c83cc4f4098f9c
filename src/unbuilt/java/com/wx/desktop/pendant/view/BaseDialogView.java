/*
 * Declares an abstract contract with no state or shared code: every method is abstract, so each
 * concrete subclass must supply its own opening and closing, center point, item list, overlay
 * container handling, view removal and overlay check.
 */
package com.wx.desktop.pendant.view;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.widget.ItemBase;

import java.util.List;

public abstract class BaseDialogView {
    public abstract boolean open(boolean animation);

    public abstract void close(boolean immediately,
                               boolean exitActivity);

    public abstract Point getActionViewCenter();

    public abstract List<ItemBase> getSubActionItems();

    public abstract FrameLayout getOverlayContainer();

    public abstract void detachOverlayContainer();

    public abstract void removeViewFromCurrentContainer(View view);

    public abstract boolean isSystemOverlay();
}
