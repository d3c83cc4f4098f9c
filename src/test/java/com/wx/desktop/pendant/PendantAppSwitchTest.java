/*
 * Checks that the pendant's character window follows app switches. AppSwitchHandler.onAppSwitch
 * with a non-launcher package hides the character, and a later switch flagged as the launcher
 * shows it again. startPendant writes the role files, sets the show and activation flags, starts
 * the service and waits for its two windows. It returns the first window, the character, and keeps
 * the controller so the test can destroy the service.
 */
package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class PendantAppSwitchTest {

    private ServiceController<FloatWindowsService> controller;

    /**
     * Window 0 is the character and window 1 is the touch layer. The wait ends only once the touch
     * layer has a listener, so the returned character is fully set up.
     */
    private View startPendant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PendantRoleFiles.write(app, "");
        SpUtils.setPendantShow(true);
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        controller = PendantRoleFiles.startPendant();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        // The touch window takes touches once the character's model has loaded.
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);
        return windows.getViews().get(0);
    }

    @Test
    public void thePendantHidesOverOtherAppsAndComesBackOnTheLauncher() throws Exception {
        View character = startPendant();
        assertEquals(View.VISIBLE, character.getVisibility());

        AppSwitchHandler.onAppSwitch(false, "com.example.game");
        // The hide takes effect later rather than inside onAppSwitch, so the test waits before it
        // asserts.
        AppProcesses.waitAsTimePasses(() -> character.getVisibility() == View.GONE);
        assertEquals(View.GONE, character.getVisibility());

        AppSwitchHandler.onAppSwitch(true, "com.android.launcher");
        AppProcesses.waitAsTimePasses(() -> character.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, character.getVisibility());
        // Ends the service after the last check; the controller field is the only handle to it.
        controller.destroy();
    }
}
