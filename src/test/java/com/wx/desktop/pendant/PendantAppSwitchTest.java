package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.system.AppSwitchHandler;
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
public class PendantAppSwitchTest {

    @Test
    public void thePendantHidesOverOtherAppsAndComesBackOnTheLauncher() throws Exception {
        Application app = PendantTestApp.install();
        ShadowSettings.setCanDrawOverlays(true);
        PendantRoleFiles.write(app, "");
        SpUtils.setPendantShow(true);
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        PendantTestApp.waitFor(() -> windows.getViews().size() == 2);
        View character = windows.getViews().get(0);
        assertEquals(View.VISIBLE, character.getVisibility());

        AppSwitchHandler.onAppSwitch(false, "com.example.game");
        PendantTestApp.waitFor(() -> character.getVisibility() == View.GONE);
        assertEquals(View.GONE, character.getVisibility());

        AppSwitchHandler.onAppSwitch(true, "com.android.launcher");
        PendantTestApp.waitFor(() -> character.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, character.getVisibility());
        controller.destroy();
    }
}
