/*
 * Reports screen sizes in pixels and reads string resources. Each size method takes one of two
 * paths: where Version.hasR() holds it reads WindowMetrics from the WindowManager, otherwise it
 * uses the older display-metrics or Display APIs. The display variants subtract system-bar insets
 * from the current window bounds. The real variants return the maximum window bounds with no
 * insets removed and log the result through Logger. The methods share no state.
 */
package com.heytap.basic.utils.device;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.heytap.basic.utils.log.Logger;
import com.heytap.basic.utils.system.Version;

public class DisplayUtils {

    /**
     * Return the screen display width
     *
     * @param context context
     * @return screen width
     */
    @Deprecated
    public static int getScreenWidth(Context context) {
        return getScreenDisplayWidth(context);
    }

    /**
     * Return the screen display width
     *
     * @param context context
     * @return screen display width
     */
    public static int getScreenDisplayWidth(Context context) {
        // The WindowManager is taken from the application context, unlike the real-size methods,
        // which use the given context directly.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (Version.hasR()) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            // Insets are read ignoring visibility, so system bars are subtracted even while they
            // are hidden.
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // For example, bounds 2400 wide in landscape with insets left 0 and right 126 give
            // 2400 - 0 - 126 = 2274.
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Return the screen display height
     *
     * @param context context
     * @return screen height
     */
    @Deprecated
    public static int getScreenHeight(Context context) {
        return getScreenDisplayHeight(context);
    }

    /**
     * Return the screen display height
     *
     * @param context context
     * @return screen display height
     */
    public static int getScreenDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (Version.hasR()) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // For example, bounds 2400 high with a 100 top bar and a 150 bottom bar give 2400 -
            // 100 - 150 = 2150.
            return windowMetrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * @param context context
     * @return real screen height
     */
    public static int getRealScreenHeight(Context context) {
        int realScreenHeight;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Version.hasR()) {
            // The maximum window metrics give the full bounds, and no insets are subtracted here.
            WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
            realScreenHeight = windowMetrics.getBounds().height();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            realScreenHeight = point.y;
        }
        // Logger.d prints only while Logger debug mode is on, so this line is silent by default.
        Logger.d("DisplayUtils", "realScreenHeight = " + realScreenHeight);
        return realScreenHeight;
    }

    /**
     * @param context context
     * @return real screen width
     */
    public static int getRealScreenWidth(Context context) {
        int realScreenWidth;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Version.hasR()) {
            WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
            realScreenWidth = windowMetrics.getBounds().width();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            realScreenWidth = point.x;
        }
        Logger.d("DisplayUtils", "realScreenWidth = " + realScreenWidth);
        return realScreenWidth;
    }

    /**
     * This is a thin wrapper, so an unknown resource id fails with the exception that
     * Context.getString throws.
     */
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
