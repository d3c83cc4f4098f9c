/*
 * Checks that system power and screen broadcasts reach the pendant as EventBus events while its
 * service runs, and stop doing so once it is destroyed. The test registers itself on the pendant
 * process's bus and records each event's flag. It then sends the broadcasts and checks the flags
 * and PendantState.chargeState.
 */
package com.wx.desktop.pendant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.pendant.constant.PendantState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class PendantReceiversTest {
    private final List<String> flags = new ArrayList<>();

    @Subscribe
    public void onEvent(EventActionBaen event) {
        flags.add(event.eventFlag);
    }

    @Test
    public void powerAndScreenBroadcastsBecomePendantEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FloatWindowsService> controller = PendantRoleFiles.startPendant();
        // The pendant's bus (the test is the pendant's process now).
        EventBus.getDefault().register(this);
        // Cleared first, so the later assertTrue proves that the power-connected broadcast set it.
        PendantState.setChargeState(false);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Waits for the broadcast handling to finish before the flags are read.
        AppProcesses.settle();

        assertTrue(PendantState.chargeState);
        assertTrue(flags.contains("start_charge_event"));
        assertTrue(flags.contains("ini_phone_event"));
        assertTrue(flags.contains("screen_on_event"));

        controller.destroy();
        // Cleared so that only events arriving after destroy are counted.
        flags.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Idling the main looper delivers the disconnect broadcast; the absence of
        // finish_charge_disconn_event then shows that the receivers went with the service.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(flags.contains("finish_charge_disconn_event"));
        EventBus.getDefault().unregister(this);
    }
}
