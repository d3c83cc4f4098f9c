package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.common.util2.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PendantApiTest {
    private Application app;

    @Before
    public void setUp() {
        app = PendantTestApp.install();
        PendantApiImpl provider = new PendantApiImpl();
        provider.init(app);
        PendantTestApp.routes.put("/pendant/pendant_provider", provider);
    }

    @Test
    public void openFloatWindowsStartsThePendantServiceAndTurnsItOn() {
        ShadowSettings.setCanDrawOverlays(true);
        SpUtils.setPendantKill(true);

        IPendantApiProvider.PendantProviderLoader.getProvider().openFloatWindows(app, "test", false, true);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowsService.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("pendant_from"));
        assertTrue(SpUtils.isPendantShow());
        assertFalse(SpUtils.isPendantKill());
    }

    @Test
    public void withoutOverlayPermissionNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false);

        IPendantApiProvider.PendantProviderLoader.getProvider().openFloatWindows(app, "test", false, false);

        assertNull(shadowOf(app).getNextStartedService());
    }
}
