/*
 * Drives the platform's app-switch manager by hand and records what an AppSwitchWatcher reports to
 * its callback. The tests check entering and leaving a watched package, that nothing arrives after
 * unregister, and that registering a watcher several times gives no repeated reports. Each switch
 * is a moveToFront of a package and an activity. The callbacks only append strings to a list,
 * which is compared at the end.
 */
package com.oplus.syslib.appswitch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.oplus.app.OplusAppSwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSwitchWatcherTest {

    @Test
    public void reportsWatchedPackagesEnteringAndLeavingUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        AppSwitchWatcher watcher = new AppSwitchWatcher();
        // The first array is empty and the second lists launcher packages; the expected list holds
        // no activity events.
        watcher.register(context, new String[0], AppSwitchWatcher.LAUNCHER_PACKAGES, new AppSwitchWatcher.AppSwitchCallback() {
            @Override
            public void onAppEnter(String info) {
                events.add("enter " + info);
            }

            @Override
            public void onAppExit(String info) {
                events.add("exit " + info);
            }

            @Override
            public void onActivityEnter(String info) {
                events.add("activity " + info);
            }

            @Override
            public void onActivityExit(String info) {
                events.add("activity exit " + info);
            }
        });
        OplusAppSwitchManager system = OplusAppSwitchManager.getInstance();
        // The launcher comes to the front for an enter; the game then replaces it, giving an exit
        // for the launcher and nothing for the game, which is not watched.
        system.moveToFront("com.android.launcher", "com.android.launcher.Launcher");
        system.moveToFront("com.example.game", "com.example.game.Main");
        watcher.unregister(context);
        // After unregister, this switch must add nothing.
        system.moveToFront("com.android.launcher", "com.android.launcher.Launcher");

        assertEquals(List.of("enter com.android.launcher", "exit com.android.launcher"), events);
    }

    @Test
    public void aWatcherRegisteredAgainIsToldOfEachSwitchOnce() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        AppSwitchWatcher watcher = new AppSwitchWatcher();
        // As AppSwitchHandler.register does on each (re)register: unregister, then register.
        for (int i = 0; i < 3; i++) {
            // The first pass unregisters a watcher that was never registered, which must not
            // throw.
            watcher.unregister(context);
            watcher.register(context, new String[0], new String[]{"com.example.mail"}, new AppSwitchWatcher.AppSwitchCallback() {
                @Override
                public void onAppEnter(String info) {
                    events.add("enter " + info);
                }

                @Override
                public void onAppExit(String info) {
                }

                @Override
                public void onActivityEnter(String info) {
                }

                @Override
                public void onActivityExit(String info) {
                }
            });
        }
        // After three registrations, one switch must give exactly one enter, so re-registering
        // leaves a single listener.
        OplusAppSwitchManager.getInstance().moveToFront("com.example.mail", "com.example.mail.Inbox");
        watcher.unregister(context);

        assertEquals(List.of("enter com.example.mail"), events);
    }
}
