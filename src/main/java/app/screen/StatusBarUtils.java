/*
 * Reads and flips the light-status-bar bit on a window's decor view, and sets a page up to draw
 * edge to edge under a transparent status bar. The light and dark setters and the tint aliases all
 * end in setStatusBarLightMode, which changes only that one bit. prepareStatusBar only adds flags,
 * so the two can be called in either order without undoing each other.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a page: "light" mode = dark icons for a light page behind them.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static boolean isStatusBarLightMode(Window window) {
        // Light mode counts as on only while this one bit is set; the other visibility flags are
        // ignored.
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public static void setStatusBarLightMode(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears just this bit and writes the other visibility flags back as they were,
        // such as the layout flags from prepareStatusBar.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static boolean isStatusBarTintLight(Window window) {
        return isStatusBarLightMode(window);
    }

    public static void setStatusBarTint(Window window, boolean light) {
        setStatusBarLightMode(window, light);
    }

    public static void setLightStatusBarMode(Window window) {
        setStatusBarLightMode(window, true);
    }

    public static void setDarkStatusBarMode(Window window) {
        setStatusBarLightMode(window, false);
    }

    /** Lets the page draw under a transparent status bar. */
    public static void prepareStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The window has to draw the system bar backgrounds, or the status bar colour set next
        // does not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(Context context) {
        return NavigationBarUtils.getStatusBarHeight(context);
    }
}
