package com.wx.desktop.pendant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The keep-alive watcher the pendant API hands out, fed by the boot receiver. */
// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class PendantKeepAliveTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":" + PendantRoleFiles.ROLE_ID + "}");
        SpUtils.setCheckPolicy(true);
        SpUtils.setPendantShow(true);
        // The boot receiver runs in the main process.
        AppProcesses.startMain();
        PendantRoleFiles.nextPendantStart(app);
    }

    @After
    public void tearDown() {
        // Preferences outlive a test in the sandbox: the next test's main start-up runs without the consent.
        SpUtils.setCheckPolicy(false);
    }

    @Test
    public void afterBootAPendantThatShouldRunIsStartedAgain() throws Exception {
        SpUtils.setPendantKill(false);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent[] started = new Intent[1];
        AppProcesses.waitAsTimePasses(() -> (started[0] = PendantRoleFiles.nextPendantStart(app)) != null);

        assertNotNull(started[0]);
    }

    @Test
    public void aPendantTheUserClosedStaysClosed() throws Exception {
        SpUtils.setPendantKill(true);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The watcher waits 300 ms for quiet and then 300 ms more before it checks.
        long checked = System.currentTimeMillis() + 1500;
        AppProcesses.waitAsTimePasses(() -> System.currentTimeMillis() > checked);

        assertNull(PendantRoleFiles.nextPendantStart(app));
    }
}
