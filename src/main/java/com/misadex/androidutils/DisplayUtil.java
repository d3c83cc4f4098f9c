/*
 * Converts between px, dp and sp using the current display density, and reads screen, navigation
 * bar and status bar sizes. The conversions round positive values to the nearest pixel by adding
 * 0.5 before truncating. The bar helpers compare the real display size with the size available to
 * the app, and countBarHeight combines that comparison with the resources' metrics and
 * getStatusHeight. Nothing is cached, so results follow rotation and configuration changes.
 */
package com.misadex.androidutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class DisplayUtil {

    private static final String TAG = "DisplayUtil";

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // With density 2.75, 100 px gives 36.36; adding 0.5 gives 36.86, which truncates to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // With density 2.75, 10 dp gives 27.5; adding 0.5 gives 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将dp转换成px
     *
     * @param context
     * @param dp      ur desired size which will be transformed
     * @return
     */
    public static int dp2px(Context context, int dp) {
        DisplayMetrics dm = getDisplayMetric(context);
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, dm) + 0.5f);

        // When a nonzero dp truncates to 0 px, the result is forced to 1 or -1 by sign, so a small
        // nonzero size never becomes zero.
        if (px == 0) {
            if (dp == 0) {
                px = 0;
            } else if (dp > 0) {
                px = 1;
            } else {
                px = -1;
            }
        }
        return px;
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue
     * @return
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so with enlarged fonts the same px
        // maps to fewer sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Index 0 is the width and index 1 the height, and each call queries the display again.
        int[] parameters = getScreenDispaly(context);
        return parameters[0];
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        int[] parameters = getScreenDispaly(context);
        return parameters[1];
    }

    /**
     * 获取屏幕的宽度和高度
     *
     * @param context
     * @return
     */

    public static int[] getScreenDispaly(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // These Display getters report the size available to the app, which may leave out system
        // decorations, unlike getRealSize.
        int width = wm.getDefaultDisplay().getWidth();// 手机屏幕的宽度
        int height = wm.getDefaultDisplay().getHeight();// 手机屏幕的高度
        int[] result = {width, height};
        return result;
    }

    public static int[] getDisplayMetrics(Context context) {
        int[] parameter = new int[2];
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Returns the same {width, height} layout as getScreenDispaly, but taken from the
        // Resources metrics.
        parameter[0] = dm.widthPixels;
        parameter[1] = dm.heightPixels;
        return parameter;
    }

    public static DisplayMetrics getDisplayMetric(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    /**
     * 计算虚拟建是否显示
     *
     * @param context
     * @return
     */
    public static boolean isNavigationBarShow(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();     // 虚拟机虚拟按键隐藏时，得到的屏幕高度
        display.getRealMetrics(size);
        int heightPixels = size.heightPixels;
        int widthPixels = size.widthPixels;
        size = new DisplayMetrics();           // 虚拟机虚拟按键显示时，可见部分的高度
        display.getMetrics(size);
        int heightPixels2 = size.heightPixels;
        int widthPixels2 = size.widthPixels;
        // getRealMetrics covers the whole display, while getMetrics covers the area available to
        // the app. A shortfall in either dimension counts as a visible bar, so a side bar in
        // landscape is also detected.
        return heightPixels - heightPixels2 > 0 || widthPixels - widthPixels2 > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();     // 虚拟机虚拟按键隐藏时，得到的屏幕高度
        display.getRealMetrics(size);
        int heightPixels = size.heightPixels;
        int widthPixels = size.widthPixels;
        size = new DisplayMetrics();           // 虚拟机虚拟按键显示时，可见部分的高度
        display.getMetrics(size);
        int heightPixels2 = size.heightPixels;
        int widthPixels2 = size.widthPixels;
        ModuleSharedComponents.logger.i(TAG, "getNavigationBarHeight: " + "heightPixels=" + heightPixels + " ;widthPixels=" + widthPixels
                + " ;heightPixels2=" + heightPixels2 + " ;widthPixels2=" + widthPixels2);
        // A landscape real size with equal heights means the bar takes up width. For example, a
        // real size of 2400x1080 and a usable size of 2274x1080 give 126.
        if (heightPixels < widthPixels && heightPixels == heightPixels2) {
            return Math.abs(widthPixels2 - widthPixels);
        }
        // When the two metrics appear swapped in orientation, the larger of the cross differences
        // is used.
        if (heightPixels == widthPixels2 || widthPixels == heightPixels2) {
            return Math.max(Math.abs(heightPixels - widthPixels2), Math.abs(widthPixels - heightPixels2));
        }
        // Otherwise the bar sits below the content; for example, a real height of 2400 and a
        // usable height of 2274 give 126.
        return heightPixels - heightPixels2;
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        //获取status_bar_height的资源标识符
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelOffset(resourceId);
        }
        // 如果SystemUI定制化去掉该属性，可以写死状态栏高度（取值见dimens配置），或另寻接口取值
        if (statusHeight <= 0) {
            // The library's own default dimen is used whenever the framework value is missing or
            // not positive.
            return context.getResources().getDimensionPixelOffset(R.dimen.default_status_bar_height);
        }
        return statusHeight;
    }

    public static Point getDisplayRealSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    public static int getRealScreenHeight(Context context) {
        int realScreenHeight;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From Android R onward the maximum window bounds are used; older versions read the real
        // display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            realScreenHeight = windowManager.getMaximumWindowMetrics().getBounds().height();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            realScreenHeight = point.y;
        }
        ModuleSharedComponents.logger.d(TAG, "realScreenHeight = " + realScreenHeight);
        return realScreenHeight;
    }

    public static int getRealScreenWidth(Context context) {
        int realScreenWidth;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the same version split as getRealScreenHeight, taking the x dimension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            realScreenWidth = windowManager.getMaximumWindowMetrics().getBounds().width();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            realScreenWidth = point.x;
        }
        ModuleSharedComponents.logger.d(TAG, "realScreenWidth = " + realScreenWidth);
        return realScreenWidth;
    }

    public static int countBarHeight(Context context, int mScreenHeight) {
        int barHeight = 0;
        int[] displayMetrics = getDisplayMetrics(context);
        // When the resources' height equals the caller's screen height, the result is the
        // navigation bar height if a bar shows, otherwise 0. When the two heights differ, the
        // status bar height is returned instead.
        if (displayMetrics[1] == mScreenHeight) {
            //显示虚拟按键或隐藏
            if (isNavigationBarShow(context)) {
                // 显示
                barHeight = DisplayUtil.getNavigationBarHeight(context);
                ModuleSharedComponents.logger.i(TAG, "countBarHeight 0 mScreenHeight :" + mScreenHeight);

            } else {
                ModuleSharedComponents.logger.i(TAG, "countBarHeight 1 mScreenHeight :" + mScreenHeight);
                // 隐藏
            }
        } else {
            // 虚拟按键显示条上下可调
            barHeight = DisplayUtil.getStatusHeight(context);
            ModuleSharedComponents.logger.i(TAG, "countBarHeight 2 mScreenHeight :" + mScreenHeight);
        }
        return barHeight;
    }

    /**
     * 全面屏
     * @param context
     * @return
     */
    public static boolean isFullyGestural(Context context) {
        // Reads the secure navigation_mode setting and returns true only when it is 2. An unset
        // value reads as 0 and gives false.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }
}
