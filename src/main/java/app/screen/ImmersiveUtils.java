/*
 * Makes an Activity draw edge to edge behind a transparent navigation bar, but only on Android S
 * or later and only when secure settings report the navigation bar as hidden. applyImmersive is
 * the entry point. It checks isImmersiveSupported, then makes the bar transparent, then clears
 * fitsSystemWindows on the given views so they extend under the system bars. Last, it picks dark
 * or light status bar icons from the night-mode configuration.
 */
package app.screen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.basic.utils.system.Version;

public class ImmersiveUtils {
    /**
     * Returns true only when night mode is explicitly off; a null context, night mode on or
     * undefined night mode all give false.
     */
    public static boolean isLightMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_NO;
    }

    private static void applyTransparentNavigation(Activity activity) {
        Window window = activity.getWindow();
        // The layout flags let content extend beneath the status and navigation bars while keeping
        // insets stable. setSystemUiVisibility replaces every existing visibility flag, which is
        // why the status bar style is applied afterwards.
        if (isNavigationBarHidden(activity)) {
            final View decorView = window.getDecorView();
            int newUiOptions = 0;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(newUiOptions);
        }

        if (Version.hasQ()) {
            window.setNavigationBarContrastEnforced(false);
        }
        // The transparent color lets content under the bar show through, and the
        // contrast-enforcement call stops the system from adding its own translucent scrim.
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static boolean isNavigationBarHidden(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // A navigation_mode value of 2 counts as hidden; otherwise hide_navigationbar_enable must
        // be 2 or 3, and missing settings default to 0, which counts as shown.
        if (Version.hasS()) {
            return Settings.Secure.getInt(contentResolver,
                    "navigation_mode", 0) == 2;
        }

        return (Settings.Secure.getInt(contentResolver,
                "hide_navigationbar_enable", 0) == 2)
                || (Settings.Secure.getInt(contentResolver,
                "hide_navigationbar_enable", 0) == 3);
    }

    public static boolean isImmersiveSupported(Context context) {
        // API 31 (S) is required as well as a hidden bar, so applyImmersive does nothing on older
        // devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isNavigationBarHidden(context);
    }

    public static void applyImmersive(Activity activity, View... syncViews) {
        if (isImmersiveSupported(activity)) {
            applyTransparentNavigation(activity);
            clearFitsSystemWindows(syncViews);
            // Must run after applyTransparentNavigation, because that call overwrites the decor
            // view flags, including the light status bar bit set here.
            updateStatusBarStyle(activity);
        }
    }

    private static void clearFitsSystemWindows(View... views) {
        // A null array and null entries are skipped.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
    }

    /**
     * darkIcon true sets the light-status-bar bit so the icons draw dark, and false clears it.
     * Starting from the current visibility keeps the other bits, and nothing happens below API 22.
     */
    private static void setLightStatusBar(Window window, boolean darkIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            int newUiVisibility = window.getDecorView().getSystemUiVisibility();
            // This flag lets the window draw the system bar backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (darkIcon) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    newUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // flag used before Android M
                    newUiVisibility |= 0x00000010;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    newUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    newUiVisibility &= ~0x00000010;
                }
            }
            window.getDecorView().setSystemUiVisibility(newUiVisibility);
        }
    }

    private static void updateStatusBarStyle(Activity activity) {
        // A light theme (night mode off) requests dark status bar icons.
        boolean isLight = isLightMode(activity);
        setLightStatusBar(activity.getWindow(), isLight);
    }

}
