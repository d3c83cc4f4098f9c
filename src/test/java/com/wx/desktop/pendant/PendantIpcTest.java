package com.wx.desktop.pendant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.oplus.ipspace.ipc.IpcEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PendantIpcTest {

    @Test
    public void anEventBusEventFromTheMainProcessReachesThePendantsBus() throws Exception {
        PendantTestApp.install();
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        PendantTestApp.waitFor(() -> PendantTestApp.ipcListeners.containsKey("PENDANT_IPC_EVENT"));
        IpcEventListener listener = PendantTestApp.ipcListeners.get("PENDANT_IPC_EVENT");
        Bundle data = new Bundle();
        data.putString("event_name", "eventbus");
        data.putString("event_flag", "stop_service_action");
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        listener.onEvent("main", data);
        PendantTestApp.waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
