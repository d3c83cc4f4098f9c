/*
 * Checks that TransActivity, opened from an outLink view URI, forwards to NewBathMosActivity with
 * the URI's referer query value as a string extra and finishes itself.
 */
package com.oplus.ipspace.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.wx.desktop.bathmos.ui.NewBathMosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TransActivityTest {
    @Test
    public void unlockedDeviceGoesOnToTheMainScreenWithTheReferer() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("oplus://ipspace.com/outLink?referer=theme_store"));
        // setup() runs create, start and resume, so the forward must have been started by the time
        // it returns, with no looper draining.
        ActivityController<TransActivity> controller = Robolectric.buildActivity(TransActivity.class, intent).setup();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewBathMosActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("theme_store", started.getStringExtra("referer"));
        // Only a call to finish() makes this true, so TransActivity must not stay open after
        // forwarding.
        assertTrue(controller.get().isFinishing());
    }
}
