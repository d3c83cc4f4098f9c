package com.heytap.webpro.utils;

import android.app.Activity;
import android.view.View;

/**
 * The colour of the status bar's icons and text.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * dark true gives dark icons and text, for a light page behind the status bar.
     */
    public static void setStatusBarModel(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
