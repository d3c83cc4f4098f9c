/*
 * Checks the pendant API provider's openFloatWindows as it is called from the main screen's
 * process. With overlay permission, the call issues a pendant start carrying the caller's tag and
 * updates the stored show and kill flags. Without the permission, no start is issued. setUp starts
 * the main process and then becomes :bathmos, so each call comes from there.
 */
package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.common.util2.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class PendantApiTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The main screen (in :bathmos) turns the pendant on.
        app = RuntimeEnvironment.getApplication();
        AppProcesses.startMain();
        AppProcesses.become(":bathmos");
    }

    @Test
    public void openFloatWindowsStartsThePendantServiceAndTurnsItOn() {
        ShadowSettings.setCanDrawOverlays(true);
        // Set to true first, so the assertFalse below shows that the call cleared it rather than
        // reading a default.
        SpUtils.setPendantKill(true);

        IPendantApiProvider.PendantProviderLoader.getProvider().openFloatWindows(app, "test", false, true);

        Intent started = PendantRoleFiles.nextPendantStart(app);
        assertEquals("test", started.getStringExtra("pendant_from"));
        assertTrue(SpUtils.isPendantShow());
        assertFalse(SpUtils.isPendantKill());
    }

    @Test
    public void withoutOverlayPermissionNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false);

        IPendantApiProvider.PendantProviderLoader.getProvider().openFloatWindows(app, "test", false, false);

        // nextPendantStart gives null when no pendant start was issued, so null here means the
        // missing permission stopped the call.
        assertNull(PendantRoleFiles.nextPendantStart(app));
    }
}
