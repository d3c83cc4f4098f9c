package com.wx.desktop.third.stdid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StdIdProviderTest {

    @Test
    public void servesTheDevicesOpenAndDeviceIds() {
        Context context = RuntimeEnvironment.getApplication();
        StdIdProvider provider = new StdIdProvider();
        provider.init(context);

        // the first calls may find the ids still loading (they wait one second at most)
        String ouid = provider.getOUID();
        for (int i = 0; i < 100 && ouid.isEmpty(); i++) {
            SystemClock.sleep(100);
            ouid = provider.getOUID();
        }
        String duid = provider.getDUID();
        assertFalse(ouid.isEmpty());
        assertFalse(duid.isEmpty());
        assertNotEquals(ouid, duid);
        assertEquals(ouid, new StdIdProvider().getOUID());
    }
}
