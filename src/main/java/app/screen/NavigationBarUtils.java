/*
 * Works out how tall an Activity's usable area is, and whether a software navigation bar takes
 * space, from display metrics, framework resources and secure settings. getUsableHeight uses the
 * decor view's visible frame in multi-window mode. Otherwise, or when that frame is empty, it
 * falls back to getContentHeight, which subtracts the status bar and, in portrait only, the
 * navigation bar from the real screen height. hasNavigationBar applies the hide settings on top of
 * isNavigationBarShown, which reads the framework default and a system property override. Every
 * method is static and none keeps state.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;

/**
 * 说明: 导航条和屏幕高度相关的工具类。 通过Configuration， View，Activity等去计算导航条相关的属性。
 */
public class NavigationBarUtils {
    private static final String TAG = "NavigationBarUtils";


    /**
     * 返回Activity可用的高度。
     */
    public static int getUsableHeight(@NonNull Activity activity, Configuration configuration) {
        // A zero height from an empty visible frame also sends multi-window callers to the
        // screen-based calculation; for example, a frame with top 80 and bottom 1200 gives 1120.
        int contentHeight = 0;
        if (isInMultiWindow(activity)) {
            //多窗口，窗口模式, 采用 Rect方案。
            Rect rect = getVisibleFrame(activity);
            if (rect != null) {
                contentHeight = rect.bottom - rect.top;
            }
        }

        if (contentHeight == 0) {
            // 普通模式
            contentHeight = getContentHeight(activity, configuration);
        }
        return contentHeight;
    }


    public static Rect getVisibleFrame(Activity activity){
        // Null only for a null activity; otherwise it holds the area the window can draw in,
        // excluding system decorations, in screen coordinates.
        Rect rect = null;
        if(activity != null) {
            View rootView = activity.getWindow().getDecorView();
            rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
        }
        return rect;
    }

    /**
     * 导航条的高度。
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the framework dimension by name. The value is returned even when the bar is
        // hidden, so callers gate it with hasNavigationBar.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }


    /**
     * 屏幕高度减去状态栏以及（竖屏时）导航条之后的高度。
     */
    public static int getContentHeight(Context context, Configuration configuration) {
        int contentHeight = 0;
        if (context != null) {
            // A null configuration falls back to the context's current one, which decides the
            // orientation.
            if (configuration == null) {
                configuration = context.getResources().getConfiguration();
            }
            // Example: a real height of 2400, a status bar of 80 and a portrait navigation bar of
            // 126 give 2194; in landscape or with no bar the result is 2320.
            contentHeight = getScreenHeight(context) - getStatusBarHeight(context)
                    - (hasNavigationBar(context) && isPortrait(configuration) ? getNavigationBarHeight(context) : 0);
        }
        return contentHeight;
    }


    /**
     * 屏幕的实际高度。
     */
    public static int getScreenHeight(Context context) {
        // This is the real height, including the areas taken by the system bars, and it is 0 when
        // no display is available.
        return getRealScreenSize(context).y;
    }

    /**
     * 获取屏幕的实际尺寸。
     */
    public static Point getRealScreenSize(Context context) {
        // Stays at (0, 0) for a null context, a missing window manager or a missing display.
        Point point = new Point();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getRealSize(point);
                }
            }
        }
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The context must not be null; the result is 0 when the framework has no
        // status_bar_height dimension.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否为多窗口
     */
    public static boolean isInMultiWindow(Activity activity) {
        // Needs API 24 (N), where isInMultiWindowMode exists; earlier versions and a null activity
        // count as not in multi-window mode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode();
    }


    /**
     * 手机是否存在虚拟导航条。
     */
    public static boolean hasNavigationBar(Context context) {
        if (!isNavigationBarShown(context)) {
            return false;
        }
        // Both settings default to 0, so a device without them counts as having a bar whenever
        // isNavigationBarShown is true.
        int hideNavigationBar =
                Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0);
        int manualHideNavigaionBar =
                Settings.Secure.getInt(context.getContentResolver(), "manual_hide_navigationbar", 0);
        // A value of 0 means present, and 1 means present only when manual_hide_navigationbar is
        // 0; any other value, such as 2 or 3, counts as absent.
        return 0 == hideNavigationBar || (1 == hideNavigationBar && 0 == manualHideNavigaionBar);
    }

    /**
     * 是否为竖屏
     */
    public static boolean isPortrait(@NonNull Configuration configuration) {
        // Landscape and undefined orientations both give false, so getContentHeight does not
        // subtract the navigation bar in those cases.
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 判断是否显示导航条。
     *
     * @return 显示了返回true，否则false。
     */
    public static boolean isNavigationBarShown(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        Resources res = context.getResources();
        // If the config_showNavigationBar resource does not exist, the result starts as false.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            // Check whether the navigation bar is enabled by default.
            result = res.getBoolean(resourceId);
        }

        // Check whether the navigation bar is overridden by qemu.hw.mainkeys.
        try {
            // SystemProperties is a hidden class reached by reflection. A value of "1" forces
            // false, "0" forces true, and any other value keeps the resource default.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String keys = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(keys)) {
                result = false;
            } else if ("0".equals(keys)) {
                result = true;
            }
        } catch (Exception e) {
            // Reflection failures are only logged, so the resource default becomes the result.
            LogUtil2.error(TAG, "fail to get navigation bar status message is " + e.getMessage());
        }
        return result;
    }

}
