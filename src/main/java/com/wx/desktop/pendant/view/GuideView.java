/*
 * Shows a guide overlay window positioned from the dragged view's params. show builds and attaches
 * it once, and close removes it. Unlike the angle and direction overlays, an addView failure is
 * caught and resets the flag, and a removeView error is logged. A SecurityException raised during
 * show is rethrown with a fixed message about the SYSTEM_ALERT_WINDOW permission.
 */
package com.wx.desktop.pendant.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

import common.core.log.util.LogUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

public class GuideView {
    private Context context;
    private FrameLayout guideLayout;
    private WindowManager windowManager;
    private final String TAG = PendantPaths.buildTag("GuideView");
    /**
     * Assumed square size of the guide window, used for positioning.
     */
    private int guideSize = 210;
    AtomicBoolean attached = new AtomicBoolean(false);
    private int viewWidth;
    private int viewHeight;

    public  GuideView( Context context, WindowManager windowManager, int viewWidth, int viewHeight){
        this.context = context;
        this.windowManager = windowManager;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void close(){
        LogUtil2.info(TAG, "closeGuideView ----------------- guideViewLayout ");

        if (windowManager != null && guideLayout != null) {
            // Only an attached view is removed; guideLayout is cleared either way, so the next
            // show builds again.
            if (attached.getAndSet(false)){
                try{
                    windowManager.removeView(guideLayout);
                }catch (Exception e){
                    LogUtil2.error(TAG, "closeGuideView: ", e);
                }
            }

            guideLayout = null;
        }

    }

    public void show(WindowManager.LayoutParams mLayoutParams) {

        try{
            if( windowManager == null )
            {
                LogUtil2.warn(TAG, "showGuideView windowManager null" );
                return;
            }
            LogUtil2.info(TAG," ----------------- buildGuideMenu " );

            // Once built, later show calls neither move nor rebuild the window until close runs.
            if( guideLayout != null )
            {
                LogUtil2.verbose(TAG," ----------------- buildGuideMenu guideViewWin != null return " );
                return ;
            }

            int dragX = mLayoutParams.x + viewWidth / 2;

            int dragY = mLayoutParams.y + viewHeight / 2;

            int x = dragX - guideSize / 2;

            int y = dragY - guideSize / 2;

            int addX = Math.abs(mLayoutParams.x - x);

            int addY = Math.abs(mLayoutParams.y - y);

            WindowManager.LayoutParams layoutParams = FloatWindowManager.getDefaultLayoutParams();

            layoutParams.x = x;
            // When the dragged view is no taller than 210, y + addY equals mLayoutParams.y, so the
            // guide's top lines up with the dragged view's top. Example: y = 500 and viewHeight =
            // 200 give dragY = 600, y = 495, addY = 5, final y = 500.
            layoutParams.y = y + addY;

            guideLayout = (FrameLayout) LayoutInflater.from(context)
                    .inflate(R.layout.guide_view, null);

            guideLayout.setLayoutParams(layoutParams);

            if( guideLayout.getParent() == null && !attached.getAndSet(true) ){
                try{
                    windowManager.addView(guideLayout, layoutParams);
                }catch (Throwable throwable){
                    LogUtil2.error(TAG, "showGuideView: ", throwable);
                    // With the flag reset, guideLayout stays set, so show keeps returning early
                    // until close clears it; close skips removeView because the flag is false.
                    attached.set(false);
                }
            }

            // After a successful add, the layout is also updated with the same params.
            if( attached.get() ){
                windowManager.updateViewLayout(guideLayout,layoutParams);
            }

        }catch (SecurityException s){
            // Any SecurityException thrown by the window manager is replaced by one with a fixed
            // message; other runtime exceptions from updateViewLayout pass through unchanged.
            throw new SecurityException("Your application must have SYSTEM_ALERT_WINDOW permission to "
                    + "create a system window.");
        }
    }


}
