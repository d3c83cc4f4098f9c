package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowsServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PendantTestApp.install();
        ShadowSettings.setCanDrawOverlays(true);
        PendantRoleFiles.write(app, "");
    }

    @Test
    public void withTheRoleFilesTheServiceAddsTheCharacterAndTouchWindows() throws Exception {
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        FloatWindowsService service = controller.get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));

        // The touch window takes touches once the role's Spine model has loaded its animations.
        PendantTestApp.waitFor(() -> windows.getViews().size() >= 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);

        assertEquals(2, windows.getViews().size());
        WindowManager.LayoutParams character = (WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams();
        WindowManager.LayoutParams touch = (WindowManager.LayoutParams) windows.getViews().get(1).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, character.type);
        assertTrue((character.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(0, touch.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertNotNull(shadowOf(windows.getViews().get(1)).getOnTouchListener());
        controller.destroy();
    }

    @Test
    public void stopServiceActionStopsTheService() {
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        FloatWindowsService service = controller.get();
        EventActionBaen stop = new EventActionBaen();
        stop.eventFlag = "stop_service_action";

        SendEventHelper.postEvent(stop);

        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}
