package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PendantAppSwitchTest {

    private ServiceController<FloatWindowsService> controller;

    private View startPendant() throws Exception {
        Application app = PendantTestApp.install();
        ShadowSettings.setCanDrawOverlays(true);
        PendantRoleFiles.write(app, "");
        SpUtils.setPendantShow(true);
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        controller = Robolectric.buildService(FloatWindowsService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        // The touch window takes touches once the character's model has loaded.
        PendantTestApp.waitFor(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);
        return windows.getViews().get(0);
    }

    @Test
    public void thePendantHidesOverOtherAppsAndComesBackOnTheLauncher() throws Exception {
        View character = startPendant();
        assertEquals(View.VISIBLE, character.getVisibility());

        AppSwitchHandler.onAppSwitch(false, "com.example.game");
        PendantTestApp.waitFor(() -> character.getVisibility() == View.GONE);
        assertEquals(View.GONE, character.getVisibility());

        AppSwitchHandler.onAppSwitch(true, "com.android.launcher");
        PendantTestApp.waitFor(() -> character.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, character.getVisibility());
        controller.destroy();
    }

    @Test
    public void theMainScreenResumingHidesThePendant() throws Exception {
        View character = startPendant();
        PendantApiImpl provider = new PendantApiImpl();
        provider.init(character.getContext());
        PendantTestApp.routes.put("/pendant/pendant_provider", provider);

        // As BathMosIpcObserver.onResume does.
        IPendantApiProvider.PendantProviderLoader.getProvider().hidePendant(character.getContext());
        PendantTestApp.waitFor(() -> character.getVisibility() == View.GONE);

        assertEquals(View.GONE, character.getVisibility());
        controller.destroy();
    }
}
