package com.wx.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.support.SupportProvider;
import com.wx.support.SupportTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

// A sandbox of its own: MainProcessUtil starts the sensitive part once per process.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.support.utils")
public class MainProcessStartTest {

    @Test
    public void theMengbaoAdSdkStartsTwoSecondsAfterTheSensitiveStart() {
        List<String> ad = SupportTestApp.calls();
        SupportTestApp.routes.put("/support/support_provider", new SupportProvider());
        SupportTestApp.routes.put("/third/mengbao_video_ad", SupportTestApp.recorder(IMengbaoAdProvider.class, ad));
        SupportTestApp.routes.put("/pendant/pendant_provider", SupportTestApp.recorder(IPendantApiProvider.class, SupportTestApp.calls()));
        SupportTestApp.routes.put("/wallpaper/wallpaper_provider", SupportTestApp.recorder(IWallpaperApiProvider.class, SupportTestApp.calls()));
        SupportTestApp.install();

        ISupportProvider.get().startTracking();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(ad.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList("initSdk false 互动桌面"), ad);
    }
}
