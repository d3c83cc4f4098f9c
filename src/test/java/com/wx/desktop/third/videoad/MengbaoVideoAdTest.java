/*
 * Drives the page's showVideoAd call end to end. BathMosWebInterface opens LoadingAdActivity,
 * which loads a rewarded ad using a config seeded into AdPrefs and reports the outcome through the
 * page's JS callback; the callbacks are collected in jsCalls. setUp points the ad api and stats
 * properties at local addresses, starts a MockWebServer as the ipspace.env.url host, starts the
 * main process and the SDK through the provider's loader, and builds the page over a proxy host.
 * Three tests seed a slot, call showVideoAd, and check the callback json and that the screen
 * finishes. The :bathmos test only checks that the loading screen is started.
 */
package com.wx.desktop.third.videoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.bathmos.js.BathMosWebInterface;
import com.wx.desktop.bathmos.web.WebPlusHost;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.api.videoad.IMengbaoAdProvider;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.third.videoad.ui.LoadingAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adkit.core.common.base.util.AdPrefs;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The page's jsHelper.showVideoAd: the Mengbao provider on the app's route opens the loading screen, which
 * loads through the Lorvevia waterfall (seeded config) from a network stand-in and plays it; the
 * page's finish callback gets the outcome. From the screen's process the request goes over IPC to the main process.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the Lorvevia SDK starts once per sandbox, here with the Mengbao manager's
// config, and LorveviaRewardAdTest starts it with its own host's
@Config(instrumentedPackages = "com.wx.desktop.third.videoad")
public class MengbaoVideoAdTest {
    /**
     * Synchronized because the JS callback can add entries from threads other than the test thread
     * while the test polls.
     */
    private final List<String> jsCalls = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private BathMosWebInterface page;
    private WebPlusHost host;

    @Before
    public void setUp() throws Exception {
        System.setProperty("lorvevia.ad.api", "http://127.0.0.1:9/api/");
        System.setProperty("lorvevia.ad.stats", "http://127.0.0.1:9/app.gif?");
        app = RuntimeEnvironment.getApplication();
        // the tracking host (env config) on 127.0.0.1
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        // the main process: its start-up and IPC service; the SDK starts as the main process's start does it
        // (MainProcessUtil), on the app's /third/mengbao_video_ad route
        AppProcesses.startMain();
        // Policy consent is recorded after the main process starts and before the SDK is started.
        SpUtils.setCheckPolicy(true);
        IMengbaoAdProvider.ProviderLoader.getProvider().initSdk(app, false, "test");
        // Every method on this host proxy returns null.
        host = (WebPlusHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebPlusHost.class}, (p, m, a) -> null);
        page = new BathMosWebInterface(ContextUtil.getApp(), (fn, args, sync) -> jsCalls.add(fn + " " + args), host);
    }

    @After
    public void tearDown() throws Exception {
        // The page is destroyed first, before the property is cleared and the server stops.
        page.onDestroy();
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    /**
     * Writes a one-entry config under key_reward_ad_config, with sdk_type 2, the given slot as
     * ads_id and total -1. commit writes it synchronously, before showVideoAd reads it.
     */
    private void seedConfig(String slot) {
        AdPrefs.getInstance(app).preferences.edit().putString("key_reward_ad_config",
                "{\"plan_id\":\"p1\",\"request_timeout\":4000,\"sdk_config\":["
                        + "{\"sdk_type\":\"2\",\"ads_id\":\"" + slot + "\",\"total\":-1}]}").commit();
    }

    private ActivityController<LoadingAdActivity> showVideoAd() throws Exception {
        // onAdFinish and onAdClick are the JS function names the outcome is sent to. Each jsCalls
        // entry starts with the function name.
        page.showVideoAd("onAdFinish", "onAdClick");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("showVideoAd opens the loading screen", started);
        assertEquals(LoadingAdActivity.class.getName(), started.getComponent().getClassName());
        // Opens the loading screen from the started intent, as the system would.
        ActivityController<LoadingAdActivity> screen = AppProcesses.open(started);
        // Idles the main looper up to 100 times, sleeping 50 ms between rounds, until the first JS
        // call arrives (about 5 s at most). The final idle runs what that call queued, such as
        // finishing the screen.
        for (int i = 0; i < 100 && jsCalls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (jsCalls.isEmpty()) {
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aRewardedPlayTellsThePageAdSuccessAndClosesTheScreen() throws Exception {
        seedConfig("8001");
        ActivityController<LoadingAdActivity> screen = showVideoAd();
        // Exactly one callback arrives, with ad_success true, for slot 8001.
        assertEquals(List.of("onAdFinish {\"code\":0,\"msg\":null, \"data\":{\"ad_success\":true}}"), jsCalls);
        assertTrue(screen.get().isFinishing());
        // Waits up to 5 s for the play's tracking request to reach the env host.
        RecordedRequest track = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("the play is tracked", track);
        assertTrue(track.getPath(), track.getPath().endsWith("data/log/upload"));
    }

    @Test
    public void aSecondPlayAfterTheFirstClosedAlsoRewards() throws Exception {
        seedConfig("8001");
        // The first play's callback is cleared, so the second play's callback is judged alone,
        // after the first screen has closed.
        showVideoAd();
        jsCalls.clear();
        ActivityController<LoadingAdActivity> screen = showVideoAd();
        assertEquals(List.of("onAdFinish {\"code\":0,\"msg\":null, \"data\":{\"ad_success\":true}}"), jsCalls);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aFailedLoadTellsThePageAdSuccessFalse() throws Exception {
        // A slot with no ad makes the load fail. The page still gets exactly one onAdFinish, with
        // ad_success false, and the screen still closes.
        seedConfig("no-such-slot");
        ActivityController<LoadingAdActivity> screen = showVideoAd();
        assertEquals(List.of("onAdFinish {\"code\":0,\"msg\":null, \"data\":{\"ad_success\":false}}"), jsCalls);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void fromTheScreensProcessTheRequestGoesToTheMainProcessWhichShowsTheAd() throws Exception {
        // From :bathmos the request reaches the main process later. The test therefore waits with
        // peekNextStartedActivity, which leaves the intent in place for getNextStartedActivity to
        // take.
        AppProcesses.become(":bathmos");
        new BathMosWebInterface(ContextUtil.getApp(), (fn, args, sync) -> jsCalls.add(fn + " " + args),
                host).showVideoAd("onAdFinish", "onAdClick");
        AppProcesses.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the main process opens the loading screen", started);
        assertEquals(LoadingAdActivity.class.getName(), started.getComponent().getClassName());
    }
}
