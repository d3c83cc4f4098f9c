/*
 * Installs a package named com.oplus.stdid, initialises the SDK and asks it twice for ids from a
 * worker thread. It expects a non-empty GUID, a GUID and DUID that match between the two calls,
 * and an empty, unsupported OUID.
 */
package com.oplus.stdid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stdids.result.model.bean.StdIdsResult;

@RunWith(RobolectricTestRunner.class)
public class StdIDSDKTest {

    /**
     * Runs getStdIds on a new thread and joins it, so the caller reads the result only after the
     * call has returned.
     */
    private static StdIdsResult idsOffMainThread(Context context) throws InterruptedException {
        AtomicReference<StdIdsResult> result = new AtomicReference<>();
        // The mask 1|2|4|8|16 sets each of the five lowest bits.
        Thread thread = new Thread(() -> result.set(StdIDSDK.getStdIds(context, 1 | 2 | 4 | 8 | 16)));
        thread.start();
        thread.join();
        return result.get();
    }

    @Test
    public void givesTheStdidAppsStableIdsWithoutOuid() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo stdid = new PackageInfo();
        stdid.packageName = "com.oplus.stdid";
        stdid.versionCode = 1;
        // Only the package name and versionCode 1 are given, and the package is in place before
        // init.
        shadowOf(context.getPackageManager()).installPackage(stdid);
        StdIDSDK.init(context);

        StdIdsResult first = idsOffMainThread(context);
        StdIdsResult second = idsOffMainThread(context);

        assertTrue(StdIDSDK.isSupported());
        assertFalse(first.getGUID().isEmpty());
        assertEquals(first.getGUID(), second.getGUID());
        assertEquals(first.getDUID(), second.getDUID());
        // OUID comes back as the empty string, not null.
        assertEquals("", first.getOUID());
        assertFalse(first.isOUIDSupported());
    }
}
