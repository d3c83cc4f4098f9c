/*
 * Resizes the activity's root content view whenever the visible window frame changes height, such
 * as when the soft keyboard opens or closes. init finds the view, registers a global layout
 * listener and keeps its layout params. Each layout pass compares the visible height with the last
 * one seen. On a change, it sets a fixed height from the screen and bar sizes. release must follow
 * init, since it uses the view that init stores.
 */
package com.wx.desktop.webplus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DisplayUtil;
import com.platform.usercenter.tools.ui.NavigationUtils;
import com.wx.desktop.core.util.ContextUtil;

import java.lang.ref.WeakReference;

public class KeyBoardReSizeUtil {
    public static final String TAG = "KeyBoardReSizeUtil";
    /**
     * Held weakly so the helper does not keep the activity alive; once the activity is gone, init
     * and resizing do nothing.
     */
    private WeakReference<Activity> mActivityRef;

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with any visible height applies the resize.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Kept in a field so release can remove the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
        possiblyResizeChildOfContent();
    };


    public KeyBoardReSizeUtil(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void init() {
        if (mActivityRef == null || mActivityRef.get() == null) {
            return;
        }

        FrameLayout content = mActivityRef.get().findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the layout set on the activity.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        if (mActivityRef == null || mActivityRef.get() == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // The new height depends only on the screen and bar sizes, so the measured height only
        // decides whether to reapply it.
        if (usableHeightNow != usableHeightPrevious) {
            Activity activity = mActivityRef.get();
            int statusBarHeight = getStatusBarHeight(activity);
            int screenHeight = DisplayUtil.getScreenHeight(activity);
            int displayHeight = screenHeight + statusBarHeight;
            // Example: screen 2400 and bar 80 give displayHeight 2480; with button navigation the
            // margin is 40 and the height is 2440, and with gesture navigation it is 2480.
            int bottomMargin = NavigationUtils.isGestureNavMode(ContextUtil.getContext()) ? 0 : (statusBarHeight / 2);
            Alog.i(TAG, "screenHeight " + screenHeight + " ,statusBarHeight : " +
                    statusBarHeight + " ,displayHeight " + displayHeight + " ,bottomMargin : " + bottomMargin);
            frameLayoutParams.height = displayHeight - bottomMargin;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int getStatusBarHeight(Context context) {
        int screenHeight = DisplayUtil.getScreenHeight(context);
        return DisplayUtil.countBarHeight(context, screenHeight);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the visible window frame, which shrinks while the soft keyboard covers part of
        // the window.
        return r.bottom - r.top;
    }

    public void release() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
