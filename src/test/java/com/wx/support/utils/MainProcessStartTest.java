/*
 * Checks when the ad SDK starts after consent: with the main process started, onPrivacyAgreed
 * begins the sensitive start, and showAd opens LoadingAdActivity only once the SDK is up.
 * Main-looper time is advanced 1900 ms, then 200 ms more, placing the start between the two.
 */
package com.wx.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.third.videoad.ui.LoadingAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

// A sandbox of its own: MainProcessUtil starts the sensitive part once per process.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.support.utils")
public class MainProcessStartTest {

    @Test
    public void theMengbaoAdSdkStartsTwoSecondsAfterTheSensitiveStart() {
        Application app = RuntimeEnvironment.getApplication();
        AppProcesses.startMain();

        ISupportProvider.get().onPrivacyAgreed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        IMengbaoAdProvider.ProviderLoader.getProvider().showAd();
        // getNextStartedActivity consumes the intent it returns, so the later check sees only
        // activities started after this point.
        assertNull("no ad before the SDK started", shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        IMengbaoAdProvider.ProviderLoader.getProvider().showAd();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The null guard turns a missing start into a failed comparison instead of a
        // NullPointerException.
        assertEquals(LoadingAdActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }
}
