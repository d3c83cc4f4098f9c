package com.wx.desktop.third.adplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.adplay.AdPlayCallback;
import com.wx.desktop.api.adplay.IPlayAdProvider;
import com.wx.desktop.common.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * vip.playAdvertisement's provider as its executor drives it: init the OPPO SDK with the
 * manifest's ad_id, preload and load a position, play it once loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlayProviderTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void aLoadedAdPlaysAndRewards() {
        TestApp.install();
        TestApp.routes.put("/third/adplay", new AdPlayProvider());
        Application app = RuntimeEnvironment.getApplication();
        IPlayAdProvider provider = ARouter.getInstance().navigation(IPlayAdProvider.class);
        provider.initAd(app);
        provider.preloadAd(app, "7001", new AdPlayCallback() {
            public void onAdSuccess() { events.add("loaded"); provider.playAd(); }
            public void onReward(Object... value) { events.add("reward"); }
            public void onAdClose() { events.add("close"); }
            public void onAdFailed(int code, String message) { events.add("failed " + code); }
            public void onVideoPlayComplete() { events.add("complete"); }
            public void onVideoPlayError(String s) { events.add("error"); }
        });
        provider.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "reward", "complete", "close"), events);
        TestApp.routes.clear();
    }
}
