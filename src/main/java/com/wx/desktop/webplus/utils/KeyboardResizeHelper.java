/*
 * Resizes an activity's root content view whenever the window's visible area changes, such as when
 * a soft keyboard opens or closes. attachLayoutListener finds the first child of
 * android.R.id.content, caches its FrameLayout.LayoutParams and registers a global-layout listener
 * on it; the listener and detachLayoutListener both rely on attach having run first. On each
 * layout pass, resizeContent compares the visible frame height with the last one recorded and,
 * only when it differs, sets the child's height from the display height plus the navigation bar
 * height, less half that bar height when gesture navigation is off. The activity is held weakly,
 * and nothing runs once it has been collected.
 */
package com.wx.desktop.webplus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import common.core.log.util.LogUtil2;
import com.platform.usercenter.tools.ui.NavigationUtils;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class KeyboardResizeHelper {

    /**
     * Visible frame height recorded at the last resize; it starts at 0, so the first layout pass
     * with a non-zero frame always resizes.
     */
    private int lastVisibleHeight;
    //content的第一个子视图
    private View contentView;
    //contentView的LayoutParams
    private FrameLayout.LayoutParams contentLayoutParams;
    private WeakReference<Activity> activityRef;
    /**
     * Kept in a field so detachLayoutListener removes the very same listener instance that
     * attachLayoutListener added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> KeyboardResizeHelper.this.onGlobalLayout();
    public KeyboardResizeHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 计算window可见显示区域的高度，用于比较Activity的视图变化
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * Returns DisplayUtil.getNavBarHeight for the context's display height; resizeContent adds
     * this value to the height and halves it for the bottom margin.
     */
    private int getStatusBarHeight(Context context) {
        return DisplayUtil.getNavBarHeight(context , DisplayUtil.getDisplayHeight(context));
    }

    private void onGlobalLayout() {
        resizeContent();
    }

    private void resizeContent() {
        if(activityRef == null || activityRef.get() == null){
            return;
        }
        int currVisibleHeight = computeVisibleHeight();
        // 当前显示高度和上一次的显示高度进行比较，有变化才动态设置contentView
        if (currVisibleHeight != lastVisibleHeight) {
            //获取Activity根布局显示的高度
            Activity activity = activityRef.get();
            int statusBarHeight = getStatusBarHeight(activity);
            int displayHeight = DisplayUtil.getDisplayHeight(activity);
            // The target height does not use currVisibleHeight, which only decides whether to
            // resize. For example, with a display of 2000 and a bar of 100, three-button
            // navigation gives a margin of 50 and a height of 2000 + 100 - 50 = 2050, while
            // gesture navigation gives 2100.
            int visibleHeight = displayHeight + statusBarHeight;
            int marginBottom = 0;
            // Gesture mode is checked against the global context from ContextUtil, not the
            // activity.
            if(!NavigationUtils.isGestureNavMode(ContextUtil.getContext())){
                marginBottom = statusBarHeight / 2;
            }
            LogUtil2.info( "KeyBoardReSizeUtil" , "screenHeight " + displayHeight + " ,statusBarHeight : " + statusBarHeight + " ,displayHeight " + visibleHeight + " ,bottomMargin : " + marginBottom );
            contentLayoutParams.height = visibleHeight - marginBottom;
            contentView.requestLayout();
            // Recorded only after a resize, so later layout passes with the same visible height do
            // nothing, including the pass that requestLayout triggers.
            lastVisibleHeight = currVisibleHeight;
        }
    }

    public void attachLayoutListener() {
        if(activityRef == null || activityRef.get() == null){
            return;
        }
        FrameLayout content = activityRef.get().findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // A child of a FrameLayout carries FrameLayout.LayoutParams, so this cast holds;
        // resizeContent then writes its height directly.
        contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public void detachLayoutListener() {
        // Requires attachLayoutListener to have run, since contentView is only set there.
        this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
