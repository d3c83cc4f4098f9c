package com.wx.desktop.third.stdid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A sandbox of its own: StdIDManager keeps its state for the process's life, and other tests'
// pages read the ids (vip.getHeaderJson) before the stdid service is installed here.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.third.stdid")
public class StdIdProviderTest {

    @Test
    public void servesTheDeviceIdOfTheStdidService() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo stdid = new PackageInfo();
        stdid.packageName = "com.oplus.stdid";
        stdid.versionCode = 1;
        shadowOf(context.getPackageManager()).installPackage(stdid);
        StdIdProvider provider = new StdIdProvider();
        provider.init(context);

        // the first calls may find the ids still loading (they wait one second at most)
        String duid = provider.getDUID();
        for (int i = 0; i < 100 && duid.isEmpty(); i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
            duid = provider.getDUID();
        }
        assertFalse(duid.isEmpty());
        assertEquals(duid, new StdIdProvider().getDUID());
    }
}
