/*
 * Shows one image overlay window centered on the center of a dragged view, using that view's
 * window params. setVisibility with VISIBLE inflates and attaches the window once; any other value
 * calls close, which removes it. A non-null angleLayout marks that a window has been built. The
 * attached flag pairs each addView with at most one removeView.
 */
package com.wx.desktop.pendant.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

import common.core.log.util.LogUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

public class AngleView {

    private final String TAG = PendantPaths.buildTag("AngleView");
    private Context context;
    private FrameLayout angleLayout;
    private ImageView angleImage;
    private WindowManager windowManager;
    /**
     * Assumed size of the angle window, used only for centering; the inflated layout's real size
     * is never read.
     */
    private int angleWidth = 411;

    private int angleHeight = 411;

    private int viewWidth;
    private int viewHeight;


    public AngleView(Context context, WindowManager windowManager, int viewWidth, int viewHeight) {
        this.context = context;
        this.windowManager = windowManager;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    private WindowManager.LayoutParams computeWindowPosition(WindowManager.LayoutParams mLayoutParams,
                                                             WindowManager.LayoutParams angleParams){

        // Example: mLayoutParams.x = 100 and viewWidth = 200 give dragX = 200, and x = 200 - 205 =
        // -5 (411 / 2 rounds down to 205), so the window's center lands on the dragged view's
        // center.
        int dragX = mLayoutParams.x + viewWidth / 2;
        int dragY = mLayoutParams.y + viewHeight / 2;

        int x = dragX - angleWidth / 2;
        int y = dragY - angleHeight / 2;

        angleParams.x = x;
        angleParams.y = y;

        return angleParams;

    }

    AtomicBoolean attached = new AtomicBoolean(false);

    public  void close(){
        LogUtil2.info(TAG, "closeAngleView ----------------- angle_img_layout ");
        if (windowManager != null && angleLayout != null) {
                    if (attached != null) {
                        // getAndSet(false) clears the flag and reports whether the view was
                        // attached, so a second close does not call removeView again.
                        if (attached.getAndSet(false))
                            windowManager.removeView(angleLayout);
                    }
                    // Cleared even when the view was not attached, so the next VISIBLE call builds
                    // a fresh window.
                    angleLayout = null;
        }
    }

    public ImageView getAngleImage(){
        return angleImage;
    }

    public void setVisibility(int visibility, WindowManager.LayoutParams mLayoutParams){
        if (visibility == View.VISIBLE){
            LogUtil2.info(TAG, "setAngleViewImg ---------------build VISIBLE ");
            // Repeated VISIBLE calls while shown do not move the window; its position is fixed
            // when it is built.
            if(angleLayout != null){
                LogUtil2.verbose(TAG, "setAngleViewImg angle_img_layout != null return");
                return;
            }

            WindowManager.LayoutParams angleLayoutParams = FloatWindowManager.getDefaultLayoutParams();

            angleLayoutParams =  computeWindowPosition(mLayoutParams,angleLayoutParams);

            angleLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.angle_view,null);


            angleLayout.setLayoutParams(angleLayoutParams);

            angleImage = angleLayout.findViewById(R.id.angle_img);

            // A freshly inflated view has no parent, so the flag decides: add when it was false,
            // setting it in the same step, otherwise update the layout.
            if (angleLayout.getParent() == null && !attached.getAndSet(true)) {
                windowManager.addView(angleLayout, angleLayoutParams);
            }else{
                windowManager.updateViewLayout(angleLayout,angleLayoutParams);
            }
        }else {
            LogUtil2.info(TAG, "setAngleViewImg ---------------build GONE ");
            close();

        }

    }
}
