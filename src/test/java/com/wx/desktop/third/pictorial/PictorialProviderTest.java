/*
 * Checks that PictorialProvider waits for the keyguard to unlock before opening the pictorial.
 * While the shadow keyguard is locked, showPictorial reports nothing. Unlocking it delivers
 * exactly one onOpen and no onClose.
 */
package com.wx.desktop.third.pictorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;

import com.wx.desktop.api.pictorial.PictorialCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictorialProviderTest {

    @Test
    public void opensThePictorialOnceTheUserUnlocks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowKeyguardManager keyguard = shadowOf(activity.getSystemService(KeyguardManager.class));
        // Locked before showPictorial, so the provider has to wait for the unlock.
        keyguard.setKeyguardLocked(true);
        PictorialProvider provider = new PictorialProvider();
        assertTrue(provider.isSupported(activity));

        List<String> events = new ArrayList<>();
        provider.showPictorial(activity, new PictorialCallback() {
            @Override
            public void onOpen() {
                events.add("open");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        // Nothing has been reported yet while the keyguard stays locked.
        assertEquals(new ArrayList<String>(), events);
        // Changing the shadow's lock state delivers onOpen by the time the next line runs, without
        // idling any looper.
        keyguard.setKeyguardLocked(false);
        assertEquals(List.of("open"), events);
    }
}
