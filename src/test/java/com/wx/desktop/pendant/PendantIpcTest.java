package com.wx.desktop.pendant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.pendant.controller.PendantStateMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class PendantIpcTest {

    /** Starts the pendant, waits until its character is up (its IPC listener is in place by then), and becomes main. */
    private static ServiceController<FloatWindowsService> startPendantAndBecomeMain() throws Exception {
        PendantRoleFiles.write(RuntimeEnvironment.getApplication(), "");
        ServiceController<FloatWindowsService> controller = PendantRoleFiles.startPendant();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);
        AppProcesses.become("");
        return controller;
    }

    @Test
    public void anEventBusEventFromTheMainProcessReachesThePendantsBus() throws Exception {
        ServiceController<FloatWindowsService> controller = startPendantAndBecomeMain();
        // As SendEventHelper.sendProgressEvent sends a bus event from the main process.
        Bundle stop = new Bundle();
        stop.putString("event_name", "eventbus");
        stop.putString("event_flag", "stop_service_action");
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        ContextUtil.getApp().getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT", stop);
        // The pendant's main looper handles what arrives (the test's looper runs in the process it became last).
        AppProcesses.become(":pendant");
        AppProcesses.waitAsTimePasses(() -> shadowOf(controller.get()).isStoppedBySelf());

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void aPingResultFromTheMainProcessSetsThePendantsStatesAndAMachineChangeStopsIt() throws Exception {
        ServiceController<FloatWindowsService> controller = startPendantAndBecomeMain();
        SpUtils.setPendantShow(false);
        SpUtils.setPendantKill(false);
        // The main process stores the ping answer and then tells the pendant (as RequestHelper does): the month
        // card ends in six days, and the account is now on another machine.
        SpUtils.setHeatBeatInfo("{\"monthLeftTime\":518400,\"isMachineChange\":true}");
        Bundle data = new Bundle();
        data.putString("event_name", "notify_ping_result");
        data.putBoolean("NO_DISTURB_SWITCH", true);

        ContextUtil.getApp().getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT", data);
        // The pendant's main looper handles what arrives (the test's looper runs in the process it became last).
        AppProcesses.become(":pendant");
        AppProcesses.waitAsTimePasses(() -> shadowOf(controller.get()).isStoppedBySelf());

        assertTrue(SpUtils.isPendantShow());
        assertTrue(PendantStateMgr.getInstance().getPendantState("monthly_card_overdue_state"));
        assertTrue(SpUtils.isPendantKill());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
