/*
 * Opens the home screen through an ARouter path, passing referer, swl and the
 * launched-by-other-app flag as extras and using fade-in and fade-out animations for the
 * transition.
 */
package com.wx.desktop.common.util2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import com.wx.desktop.common.R;

public class HomeRouter {
    public static void navigateToHome(Context context, String referer, String swl, boolean isLaunchByOtherApp) {
        ARouter.getInstance().build("/home_bathmos/index")
                .withString("referer", referer)
                .withString("swl", swl)
                .withBoolean("isLaunchByOtherApp", isLaunchByOtherApp)
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation(context);
    }
}
