package com.wx.desktop.third.stdid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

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

        String ouid = provider.getOUID();
        String duid = provider.getDUID();
        assertFalse(ouid.isEmpty());
        assertFalse(duid.isEmpty());
        assertNotEquals(ouid, duid);
        assertEquals(ouid, new StdIdProvider().getOUID());
    }
}
