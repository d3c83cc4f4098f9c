/*
 * Checks that SdkWallpaperActivity acts on a saved pending wallpaper-set request for role 7 with
 * the policy check flag on. It must open the system's live-wallpaper change screen for
 * LiveWallpaperService and hold 7 as its roleId.
 */
package com.oplus.ipspace.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.os.Looper;

import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkWallpaperActivityTest {
    @Test
    public void pendingRequestOpensTheLiveWallpaperPreview() throws Exception {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        SpUtils.setCheckPolicy(true);
        SpUtils.setWallpaperPreviewRoleId("7");
        SpUtils.savePendingWallpaperSetRequest(7, true);

        SdkWallpaperActivity activity = Robolectric.buildActivity(SdkWallpaperActivity.class).setup().get();
        ShadowActivity.IntentForResult started = null;
        // The request is started later rather than during setup. The loop polls up to 100 times,
        // sleeping 20 ms and draining the main looper each round, which gives about two seconds
        // before assertNotNull fails.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivityForResult();
        }

        assertNotNull(started);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        ComponentName service = started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals("com.wx.desktop.wallpaper.LiveWallpaperService", service.getClassName());
        assertEquals(7, activity.roleId);
    }
}
