package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.wx.desktop.common.util2.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The keep-alive watcher the pendant API hands out, fed by the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class PendantKeepAliveTest {
    private Application app;

    @Before
    public void setUp() {
        app = PendantTestApp.install();
        PendantApiImpl provider = new PendantApiImpl();
        provider.init(app);
        PendantTestApp.routes.put("/pendant/pendant_provider", provider);
        ShadowSettings.setCanDrawOverlays(true);
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":" + PendantRoleFiles.ROLE_ID + "}");
        SpUtils.setCheckPolicy(true);
        SpUtils.setPendantShow(true);
    }

    @Test
    public void afterBootAPendantThatShouldRunIsStartedAgain() throws Exception {
        SpUtils.setPendantKill(false);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        PendantTestApp.waitFor(() -> shadowOf(app).peekNextStartedService() != null);

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(FloatWindowsService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aPendantTheUserClosedStaysClosed() throws Exception {
        SpUtils.setPendantKill(true);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The watcher waits 300 ms for quiet and then 300 ms more before it checks.
        long checked = System.currentTimeMillis() + 1500;
        PendantTestApp.waitFor(() -> System.currentTimeMillis() > checked);

        assertNull(shadowOf(app).getNextStartedService());
    }
}
