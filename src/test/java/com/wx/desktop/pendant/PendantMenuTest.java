package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.utils.PendantSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSpineViewController.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PendantMenuTest {

    @Test
    public void tappingTheCharacterOpensTheMenuAndHomeOpensTheMainScreen() throws Exception {
        Application app = PendantTestApp.install();
        ShadowSettings.setCanDrawOverlays(true);
        PendantRoleFiles.write(app, "");
        SpUtils.setCheckPolicy(true);
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        PendantTestApp.waitFor(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);

        View touch = windows.getViews().get(1);
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        PendantTestApp.waitFor(() -> windows.getViews().size() == 3);

        View home = windows.getViews().get(2).findViewById(R.id.img_jia_yuan);
        ((View) home.getParent()).performClick();
        PendantTestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.wx.desktop.bathmos.ui.NewBathMosActivity", started.getComponent().getClassName());
        assertTrue(started.getStringExtra("referer").contains("pendant_home"));
        controller.destroy();
    }
}
