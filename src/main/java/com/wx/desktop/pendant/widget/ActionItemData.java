/*
 * Holds one menu entry: its view, its size, the alpha it had when wrapped, and a left/top position
 * that starts at zero.
 */
package com.wx.desktop.pendant.widget;

import android.view.View;

public class ActionItemData {
    /** 菜单对应的view */
    public View view;
    /** 菜单的宽度。 */
    public int width;
    /** 菜单的高度 */
    public int height;
    /** 透明度 */
    public float alpha;
    /** 左间距。 */
    public int left;
    /** 上间距。 */
    public int top;

    public ActionItemData(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.alpha = view.getAlpha();
        this.left = 0;
        this.top = 0;
    }
}
