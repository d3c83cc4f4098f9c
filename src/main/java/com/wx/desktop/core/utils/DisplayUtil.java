/*
 * Computes screen, status bar and navigation bar sizes, and converts dp to px. Most methods
 * compare two views of the display: the real size of the whole panel (real metrics, real size or
 * maximum window bounds), and the app area from getMetrics or resource metrics, which can exclude
 * system bars. getNavBarHeight combines getScreenSize, hasNavigationBar, getNavigationBarHeight
 * and getStatusBarHeight to pick which bar height to return.
 */
package com.wx.desktop.core.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.R;

public class DisplayUtil {
    /**
     * 获取导航栏高度
     */
    public static int getNavBarHeight(Context context, int screenHeight) {
        int navigationBarHeight = 0;
        int[] screenSize = DisplayUtil.getScreenSize(context);
        // When the caller's height equals the resource metrics height, the navigation bar height
        // is returned only if the real and app sizes differ. When the heights differ, the status
        // bar height is returned instead.
        if (screenSize[1] == screenHeight) {
            if (hasNavigationBar(context)) {
                navigationBarHeight = getNavigationBarHeight(context);
                LogUtil2.debug("DisplayUtil", "countBarHeight 0 mScreenHeight :" + screenHeight);
            } else {
                LogUtil2.debug("DisplayUtil", "countBarHeight 1 mScreenHeight :" + screenHeight);
            }
        } else {
            navigationBarHeight = getStatusBarHeight(context);
            LogUtil2.debug("DisplayUtil", "countBarHeight 2 mScreenHeight :" + screenHeight);
        }
        return navigationBarHeight;
    }

    /**
     * dp转px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts an int dimension value specified in DP to a value in PX.
     *
     * @param context the target context.
     * @param dimen   the dimension in DP.
     * @return the dimension in pixels.
     */
    public static int dpIntToPx(Context context, int dimen) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        int pixels = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen, metrics) + 0.5f);
        // Keeps a nonzero dp from vanishing: -1 dp at density 0.75 gives -0.25, which truncates to
        // 0, so -1 is returned instead. 0 dp stays 0.
        if (pixels == 0) {
            if (dimen == 0) {
                return 0;
            } else if (dimen > 0) {
                return 1;
            } else {
                return -1;
            }
        }

        return pixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();

    }

    /**
     * 获取屏幕宽高
     */
    public static int[] getScreenSize(Context context) {
        // These metrics describe the app area, which can be smaller than the real panel.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        return new int[]{widthPixels, heightPixels};
    }


    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the whole panel; getMetrics below gives the app area without system
        // decorations.
        display.getRealMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int heightPixels2 = displayMetrics.heightPixels;
        int widthPixels2 = displayMetrics.widthPixels;

        LogUtil2.debug("DisplayUtil", "getNavigationBarHeight: "
                + "heightPixels=" + heightPixels + " ;widthPixels=" + widthPixels + " ;heightPixels2=" + heightPixels2 + " ;widthPixels2=" +
                widthPixels2);
        //判断一下当前页面是否是全面屏，是否减掉了导航栏的高度
        if (heightPixels < widthPixels && heightPixels == heightPixels2) {
            //手机屏幕旋转，变成横屏的了
            return Math.abs(widthPixels2 - widthPixels);
        } else if (heightPixels == widthPixels2 || widthPixels == heightPixels2) {
            //已经减掉了导航栏高度
            return Math.max(Math.abs(heightPixels - widthPixels2), Math.abs(widthPixels - heightPixels2));
        } else {
            // Portrait example: a real size of 1080x2400 and an app size of 1080x2280 give 120.
            return heightPixels - heightPixels2;
        }
    }

    /**
     * 获取手机屏幕的真实高度
     */
    public static int getRealScreenHeight(Context context) {
        int realScreenHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // API 30 and later read the maximum window bounds, and older versions use getRealSize.
        // Both include the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            realScreenHeight = wm.getMaximumWindowMetrics().getBounds().height();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getRealSize(size);
            realScreenHeight = size.y;
        }
        LogUtil2.info("DisplayUtil",
                "realScreenHeight = " + realScreenHeight);
        return realScreenHeight;
    }
    
    /**
     * 获取手机屏幕的真实宽度
     */
    public static int getRealScreenWidth(Context context){
        int realScreenWidth;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Same version split as getRealScreenHeight, taking the width instead.
            realScreenWidth = wm.getMaximumWindowMetrics().getBounds().width();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getRealSize(size);
            realScreenWidth = size.x;
        }
        LogUtil2.info("DisplayUtil",
                "realScreenWidth = " + realScreenWidth);
        return realScreenWidth;
    }

    /**
     * 获取屏幕宽高 数组第一位为屏幕宽度 第二位为屏幕高度
     */
    @SuppressWarnings("deprecation")
    public static int[] getDisplaySize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The deprecated getWidth and getHeight report the app area, not the real panel size.
        size[0] = wm.getDefaultDisplay().getWidth();
        size[1] = wm.getDefaultDisplay().getHeight();

        return size;
    }

    /**
     * 获取屏幕高度
     */
    public static int getDisplayHeight(Context context) {
        return getDisplaySize(context)[1];
    }

    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        return getDisplaySize(context)[0];
    }

    public  static  int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // 获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取实际的像素值
            statusBarHeight = context.getResources().getDimensionPixelOffset(resourceId);
        }
        // 如果获取不到状态栏高度，使用默认的像素值
        if (statusBarHeight <= 0) {
            // Falls back to this module's own dimen when the system value is missing or not
            // positive.
            statusBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.default_status_bar_height);
        }
        return statusBarHeight;
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigation = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        // 计算实际高和宽
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // 计算可用高和宽
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Any shortfall of the app area against the real panel, in either dimension, counts as a
        // navigation bar. TargetApi 17 matches the API level that added getRealMetrics.
        hasNavigation = ((realHeight - displayHeight) > 0) || ((realWidth - displayWidth) > 0);
        return hasNavigation;
    }
}
