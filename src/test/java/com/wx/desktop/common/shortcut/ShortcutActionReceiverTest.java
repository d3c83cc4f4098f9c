/*
 * Registers a ShortcutActionReceiver for the id role7 on the shortcut-added action with that id
 * appended. It sends that broadcast twice and checks that the callback ran only once.
 */
package com.wx.desktop.common.shortcut;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActionReceiverTest {

    @Test
    public void theShortcutAddedBroadcastReportsOnceAndUnregisters() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger added = new AtomicInteger();
        // registered as ShortcutTool registers it for a pinned shortcut
        app.registerReceiver(new ShortcutActionReceiver(() -> {
            added.incrementAndGet();
            // The receiver takes a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }, "role7"), new IntentFilter("general.intent.action.SHORTCUT_ADDEDrole7"));

        app.sendBroadcast(new Intent("general.intent.action.SHORTCUT_ADDEDrole7"));
        ShadowLooper.idleMainLooper();
        // Idling after each send delivers the broadcast before the next step; this second delivery
        // must not reach the callback again.
        app.sendBroadcast(new Intent("general.intent.action.SHORTCUT_ADDEDrole7"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, added.get());
    }
}
