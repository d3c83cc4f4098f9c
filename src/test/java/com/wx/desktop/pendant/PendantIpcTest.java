package com.wx.desktop.pendant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.oplus.ipspace.ipc.IpcEventListener;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.controller.PendantStateMgr;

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

    @Test
    public void aPingResultFromTheMainProcessSetsThePendantsStatesAndAMachineChangeStopsIt() throws Exception {
        PendantTestApp.install();
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        PendantTestApp.waitFor(() -> PendantTestApp.ipcListeners.containsKey("PENDANT_IPC_EVENT"));
        SpUtils.setPendantShow(false);
        SpUtils.setPendantKill(false);
        // The main process stores the ping answer and then tells the pendant: the month card ends
        // in six days, and the account is now on another machine.
        SpUtils.setHeatBeatInfo("{\"monthLeftTime\":518400,\"isMachineChange\":true}");
        Bundle data = new Bundle();
        data.putString("event_name", "notify_ping_result");
        data.putBoolean("NO_DISTURB_SWITCH", true);

        PendantTestApp.ipcListeners.get("PENDANT_IPC_EVENT").onEvent("main", data);
        PendantTestApp.waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());

        assertTrue(SpUtils.isPendantShow());
        assertTrue(PendantStateMgr.getInstance().getPendantState("monthly_card_overdue_state"));
        assertTrue(SpUtils.isPendantKill());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
