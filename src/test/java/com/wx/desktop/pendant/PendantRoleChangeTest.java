/*
 * Checks that the floating pendant switches to another role while it runs. Each test writes role
 * 13's files and then role 12's; the second write leaves the signed-in user on role 12, so the
 * pendant starts on 12. The test then asks for role 13, either with a new start command carrying a
 * roleID extra or with an IPC event dispatched through the app's IPC server provider. It waits
 * until the pendant repository's config reports role 13 and two FloatingActionButton windows are
 * up, then checks the stored role id. The two helpers read shared state: the repository's current
 * IniPendant and the shadow window manager's added views.
 */
package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import com.wx.desktop.common.ini.bean.IniPendant;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.widget.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// A sandbox of its own (one more instrumented package): the new role's load and greeting run on
// after the test on the pendant's own threads, as they would in the pendant process.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.constant")
public class PendantRoleChangeTest {

    @Test
    public void aStartWithAnotherRoleBuildsThatRolesCharacter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PendantRoleFiles.write(app, 13, "");
        // Written last, role 12 (ROLE_ID) becomes the signed-in user's role. So the pendant starts
        // on 12, and 13 is the other role on disk.
        PendantRoleFiles.write(app, "");
        ServiceController<FloatWindowsService> controller = PendantRoleFiles.startPendant();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        // The two views are the character and touch windows. The first view is kept so the test
        // can later prove it was replaced, not reused.
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 2);
        View firstCharacter = windows.getViews().get(0);

        // Flags 0 and start id 1. Compared with the first start, only the intent's roleID extra
        // differs.
        controller.withIntent(new Intent(app, FloatWindowsService.class).putExtra("roleID", 13)).startCommand(0, 1);
        // All three conditions must hold together. Otherwise the wait could pass while the old
        // windows are still up beside a half-built new set.
        AppProcesses.waitAsTimePasses(() -> roleShown() == 13 && characterWindows(windows) == 2
                && !windows.getViews().contains(firstCharacter));

        assertEquals(13, roleShown());
        // The stored role reading 13 shows the switch also saved the role, not only displayed it.
        assertEquals(13, SpUtils.getRoleId());
        // The old role's character and touch windows are gone, the new role's are in place.
        assertEquals(2, characterWindows(windows));
        assertFalse(windows.getViews().contains(firstCharacter));
        controller.destroy();
    }

    @Test
    public void anOpenFromTheMainProcessWithAnotherRoleWhileShownBuildsThatRolesCharacter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PendantRoleFiles.write(app, 13, "");
        PendantRoleFiles.write(app, "");
        ServiceController<FloatWindowsService> controller = PendantRoleFiles.startPendant();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        // Also waits for the second view's touch listener, so the pendant is fully set up before
        // the event is sent.
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);
        AppProcesses.become("");

        // As PendantApiImpl.openFloatWindows(context, roleID, from) sends it while the pendant
        // shows: the role in the event's json.
        Bundle open = new Bundle();
        open.putString("event_name", "eventbus");
        open.putString("event_flag", "open_pendant_by_restart_event");
        open.putString("event_json", "{\"roleID\":13,\"from\":\"start\"}");
        // The event name, flag and json go as Bundle strings under the PENDANT_IPC_EVENT key. The
        // roleID 13 inside the json selects the role.
        ContextUtil.getApp().getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT", open);
        AppProcesses.become(":pendant");
        AppProcesses.waitAsTimePasses(() -> roleShown() == 13 && characterWindows(windows) == 2);

        assertEquals(13, roleShown());
        assertEquals(13, SpUtils.getRoleId());
        controller.destroy();
    }

    private static int roleShown() {
        IniPendant shown = PendantRepository.getPendantConfigInstance().getIniPendant();
        // Returns 0 while no config is loaded, which none of the waited conditions accept.
        return shown == null ? 0 : shown.getRoleID();
    }

    private static long characterWindows(ShadowWindowManagerImpl windows) {
        // Counts only FloatingActionButton views; any other views in the window manager are
        // ignored.
        return windows.getViews().stream().filter(v -> v instanceof FloatingActionButton).count();
    }
}
