/*
 * Shows a direction overlay centered on the dragged view, in the same way as the angle overlay. It
 * keeps its window params in a field so that updatePosition can move the window while it is shown.
 * setVisibility with VISIBLE builds and attaches the window once; any other value closes it. The
 * attached flag pairs addView with at most one removeView.
 */
package com.wx.desktop.pendant.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

import common.core.log.util.LogUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

public class DirectionView {

    private Context context;
    private FrameLayout directionLayout;
    private WindowManager windowManager;
    /**
     * Replaced each time a window is built and reused by updatePosition; null before the first
     * build.
     */
    private WindowManager.LayoutParams layoutParams;

    private final String TAG = PendantPaths.buildTag("DirectionView");

    private int viewWidth;
    private int viewHeight;

    /**
     * Assumed width and height of the direction window, used only to center it.
     */
    private int viewSize = 147;

    private int viewSizeY = 147;

    AtomicBoolean attached = new AtomicBoolean(false);

    public DirectionView(Context context, WindowManager windowManager, int viewWidth, int viewHeight) {
        this.context = context;
        this.windowManager = windowManager;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    private void updateLayoutPosition(WindowManager.LayoutParams mLayoutParams){
        int dragX =  mLayoutParams.x + viewWidth / 2;
        int dragY =  mLayoutParams.y + viewHeight / 2;
        // Example: mLayoutParams.x = 300 and viewWidth = 200 give dragX = 400, and x = 400 - 73 =
        // 327 (147 / 2 rounds down to 73).
        int x = dragX - viewSize /2;
        int y = dragY - viewSizeY /2;
        layoutParams.x = x;
        layoutParams.y = y;
    }

    public void close(){
        LogUtil2.info(TAG, " closeDirectionView ----------------- direction_view_layout ");
        if (windowManager != null && directionLayout != null){
            if( attached != null )
            {
                // The flag is cleared in the same step, so a repeated close does not remove the
                // view twice.
                if ( attached.getAndSet(false) )
                    windowManager.removeView(directionLayout);
            }
            // Cleared even when the view was not attached, so the next VISIBLE call rebuilds the
            // window.
            directionLayout = null;
        }
    }

    public void setVisibility(int visibility, WindowManager.LayoutParams mLayoutParams){
        if(visibility == View.VISIBLE ){
            LogUtil2.info(TAG ,"setDirImgVisibility directionViewWin  build VISIBLE");

            // While shown, VISIBLE does not reposition; updatePosition is what moves the window.
            if( directionLayout != null){
                LogUtil2.verbose(TAG, "setDirImgVisibility directionViewWin != null return ");
                return;
            }

            layoutParams = FloatWindowManager.getDefaultLayoutParams();

            updateLayoutPosition(mLayoutParams);

            directionLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.direction_view,null);

            directionLayout.setLayoutParams(layoutParams);

            if( directionLayout.getParent() == null && !attached.getAndSet(true) )
            {
                windowManager.addView(directionLayout, layoutParams);
            }else{
                windowManager.updateViewLayout(directionLayout,layoutParams);
            }

        }else{
            LogUtil2.info(TAG,"setDirImgVisibility directionViewWin  GONE");
            close();
        }

    }

    /**
     * Recenters on the given params on each call, and does nothing once the window is closed or
     * before it is built.
     */
    public void updatePosition(WindowManager.LayoutParams mLayoutParams){
        if (directionLayout != null){
            updateLayoutPosition(mLayoutParams);
            windowManager.updateViewLayout(directionLayout,layoutParams);
        }
    }

}
