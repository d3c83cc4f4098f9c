/*
 * A pass-through screen that clears the lock screen first when it is locked, then forwards the
 * launch to another screen based on the intent's referer and finishes itself. A failed or
 * cancelled dismiss just finishes without forwarding anywhere.
 */
package com.oplus.ipspace.ui;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.basic.utils.log.Logger;
import com.misadex.androidutils.ProcessUtil;
import com.wx.desktop.common.util2.ReferUtil;

import com.wx.desktop.common.R;

public class TransActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        Logger.info("TransActivity", "isKeyguardLocked" + keyguardManager.isKeyguardLocked());
        if (keyguardManager.isKeyguardLocked()) {
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissError() {
                    super.onDismissError();
                    Logger.info("TransActivity", "onDismissError() called");
                    finish();
                }

                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    Logger.info("TransActivity", "onDismissSucceeded() called");
                    redirectAndFinish();
                }

                @Override
                public void onDismissCancelled() {
                    super.onDismissCancelled();
                    Logger.debug("TransActivity", "onDismissCancelled: ");
                    finish();
                }
            });

        } else { //密码界面消除，或者无密码状态。

            redirectAndFinish();
        }

    }

    public final void redirectAndFinish() {
        // /app/splash
        String referer = ReferUtil.parseReferer(getIntent());
        // A non-empty referer other than the lockscreen pendant one always goes to /app/splash,
        // without the isLaunchByOtherApp extra.
        if (!TextUtils.isEmpty(referer)
                && !referer.equals("{\"source\":\"lockscreen_pendant\"}")) {
            Logger.debug("TransActivity", "redirect---------------- gotoSplash ");
            // FLAG_ACTIVITY_NEW_TASK and the fade transition apply to both splash routes.
            ARouter.getInstance()
                    .build("/app/splash")
                    .withString("referer", ReferUtil.parseReferer(getIntent()))
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(this);

        } else {
            Logger.debug("TransActivity", "redirect: " + referer);
            // Reached with an empty referer or the pendant referer; only the pendant referer gives
            // false, so an empty referer counts as a launch by another app.
            boolean isLaunchByOtherApp = !referer.equals("{\"source\":\"lockscreen_pendant\"}");
            // Inside the process whose name ends with :bathmos, the launch goes through
            // startBathmos instead of the splash route.
            if (ProcessUtil.getCurrentProcessFullName(this).endsWith(":bathmos")) {
                ARouter.getInstance().startBathmos(this, ReferUtil.parseReferer(getIntent()), "-1", isLaunchByOtherApp, 0);
            } else {
                ARouter.getInstance()
                        .build("/app/splash")
                        .withString("referer", ReferUtil.parseReferer(getIntent()))
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withBoolean("isLaunchByOtherApp", isLaunchByOtherApp)
                        .withTransition(R.anim.fade_in, R.anim.fade_out)
                        .navigation(this);
            }
        }

        // Runs after every branch, so this activity never stays on screen after forwarding.
        finish();
    }

    public static final int DEFAULT_STATE = 0;
}
