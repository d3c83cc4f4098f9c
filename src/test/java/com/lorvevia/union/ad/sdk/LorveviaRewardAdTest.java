/*
 * Runs the ad SDK through its public load manager under Robolectric. setUp initialises the SDK
 * with per-network app ids, clears its cached preferences and points its API and stats hosts at a
 * loopback port where nothing listens. Each test then seeds (or withholds) the cached reward-ad
 * config, loads a reward video and, where it matters, shows it. load and showAndIdle append each
 * listener callback to events, so the assertions read outcomes in order. Two tests switch a system
 * property to a MockWebServer, to capture the stats report or to serve the config fetch.
 */
package com.lorvevia.union.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorvevia.union.ad.ad.reward.LorveviaRewardVideoAd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ad.server.api.AdApiClient;
import adkit.core.common.base.util.AdPrefs;
import app.ad.gdt.GdtRewardAd;
import app.ad.reward.lorvevia.RewardVideoAdImpl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Lorvevia SDK as its host calls it: init, load a reward video (config, waterfall over the
 * networks' stand-ins, bidding round), show it, get the reward.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK starts once per sandbox, and a main-process start-up with consent in another test
// of the shared sandbox starts it (2 s later) with the Mengbao manager's config
@Config(instrumentedPackages = "com.lorvevia.union.ad.sdk")
public class LorveviaRewardAdTest {
    /**
     * Passed to init, sent as the App-Id header, and the source of the AES key in the config-fetch
     * test.
     */
    private static final String APP_ID = "lorvevia-test-app";

    /**
     * One entry per callback, in arrival order; a test that loads more than once clears it between
     * loads.
     */
    private final List<String> events = new ArrayList<>();
    private LorveviaRewardVideoAd loaded;
    private Activity activity;

    @Before
    public void setUp() {
        // nothing listens there: the SDK's prefetch and stats calls fail at once
        System.setProperty("lorvevia.ad.api", "http://127.0.0.1:9/api/");
        System.setProperty("lorvevia.ad.stats", "http://127.0.0.1:9/app.gif?");
        Application app = RuntimeEnvironment.getApplication();
        LorveviaAdSDK.init(app, new LorveviaAdConfig.Builder().setAppId(APP_ID).setAppName("test")
                .setCsjAppId("5001").setGdtAppId("1101").setKuaishouAppId("6001")
                .setBaiduAppId("b601").setVivoAppId("v601").setOppoAppId("3001").build());
        // Cleared after init, so no config is cached from an earlier run; each test seeds its own,
        // or none at all.
        AdPrefs.getInstance(app).preferences.edit().clear().commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes one plan, "p1" with a 4000 request timeout, whose sdk_config array is the given
     * comma-joined entries, under the key the SDK reads its reward config from.
     */
    private void seedConfig(String sdkConfigs) {
        AdPrefs.getInstance(activity).preferences.edit().putString("key_reward_ad_config",
                "{\"plan_id\":\"p1\",\"request_timeout\":4000,\"sdk_config\":[" + sdkConfigs + "]}").commit();
    }

    /**
     * Drains the main looper up to 100 times, 50 ms apart (about 5 s), until the first callback
     * arrives. It skips the sleep once an event is recorded.
     */
    private void load() throws InterruptedException {
        LorveviaAdSDK.getLoadManager().loadRewardVideoAd(
                new LorveviaAdParam.Builder().setContext(activity).build(), new RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(LorveviaRewardVideoAd ad) {
                        loaded = ad;
                        events.add("loaded");
                    }

                    @Override
                    public void onError(int code, String message) {
                        events.add("error " + code);
                    }
                });
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (events.isEmpty()) {
                Thread.sleep(50);
            }
        }
    }

    /**
     * Registers a listener that records every show-side callback, shows the ad and runs what that
     * posts to the main looper.
     */
    private void showAndIdle() {
        loaded.setRewardAdInteractionListener(new RewardAdEventListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoError() { events.add("video error"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onSkippedVideo() { events.add("skipped"); }
            public void onAdClick() { events.add("click"); }
            public void onReward(boolean rewardVerify) { events.add("reward " + rewardVerify); }
        });
        loaded.showRewardVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void waterfallFillsFromANetworkAndTheShownAdRewards() throws Exception {
        // One waterfall entry, sdk_type 2 with slot 8001; the reward must arrive with verify true
        // and "close" must be the last event.
        seedConfig("{\"sdk_type\":\"2\",\"ads_id\":\"8001\",\"total\":-1}");
        load();
        assertEquals("loaded", events.get(0));
        showAndIdle();
        assertTrue(events.toString(), events.contains("reward true"));
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void eachOtherNetworkFillsAndTheShownAdRewards() throws Exception {
        // Each sdk_type is reseeded in turn with events cleared, so events.get(0) is the outcome
        // of that type's load alone. The type is used as the assertion message.
        for (String type : new String[]{"4", "5", "6", "7"}) {
            events.clear();
            seedConfig("{\"sdk_type\":\"" + type + "\",\"ads_id\":\"9004\",\"total\":-1}");
            load();
            assertEquals(type, "loaded", events.get(0));
            showAndIdle();
            assertTrue(type + events, events.contains("reward true"));
        }
    }

    @Test
    public void aNetworkWithoutFillFallsThroughToTheNext() throws Exception {
        // The first entry's slot cannot fill, and the type 3 entry does. events being exactly
        // ["loaded"] shows that the failure reached the host as no error callback.
        seedConfig("{\"sdk_type\":\"2\",\"ads_id\":\"no-such-slot\",\"total\":-1},"
                + "{\"sdk_type\":\"3\",\"ads_id\":\"9002\",\"total\":-1}");
        load();
        assertEquals(List.of("loaded"), events);
        assertTrue(((RewardVideoAdImpl) loaded).loadedAd instanceof GdtRewardAd);
    }

    @Test
    public void theBiddingRoundWinsOverTheWaterfallFill() throws Exception {
        // A type 3 waterfall entry and a type 1 entry. The checks after loading expect the
        // waterfall fill in loadedAd and the bidding ad in readyAd.
        seedConfig("{\"sdk_type\":\"3\",\"ads_id\":\"9002\",\"total\":-1},"
                + "{\"sdk_type\":\"1\",\"ads_id\":\"7001\",\"total\":-1}");
        load();
        RewardVideoAdImpl impl = (RewardVideoAdImpl) loaded;
        assertTrue(impl.loadedAd instanceof GdtRewardAd);
        assertTrue(impl.readyAd instanceof ad.mediation.bidding.CsjRewardAd);
        showAndIdle();
        assertTrue(events.toString(), events.contains("reward true"));
    }

    @Test
    public void eachNetworkQueryIsReportedToTheStatsHost() throws Exception {
        seedConfig("{\"sdk_type\":\"2\",\"ads_id\":\"8001\",\"total\":-1}");
        try (MockWebServer server = new MockWebServer()) {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            // Switched after setUp, so only this load reports here. The trailing "?" matches the
            // form setUp uses.
            System.setProperty("lorvevia.ad.stats", server.url("/app.gif").toString() + "?");
            load();
            // takeRequest with a timeout returns null if no report arrives within 5 s, which the
            // next line turns into a failure.
            RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(request);
            String query = request.getRequestUrl().query();
            assertTrue(query, query.contains("k=adv1&m=q"));
            assertTrue(query, request.getRequestUrl().queryParameter("e").contains("sdk_type=2"));
        }
    }

    @Test
    public void withoutACachedConfigItIsFetchedDecryptedAndCached() throws Exception {
        String json = "[{\"plan_id\":\"p9\",\"request_timeout\":4000,"
                + "\"sdk_config\":[{\"sdk_type\":\"2\",\"ads_id\":\"8001\",\"total\":-1}]}]";
        // Builds the key as the test expects the SDK to: the lowercase hex MD5 of APP_ID. Its
        // first 16 characters, as UTF-8, give a 128-bit AES key. The plan array is encrypted with
        // AES/ECB/PKCS5 and Base64-encoded into the response's data field.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(APP_ID.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        try (MockWebServer server = new MockWebServer()) {
            // The server answers a single request with the envelope of code, msg, encrypted data
            // and timestamp.
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":\"" + data + "\",\"timestamp\":1700000000}"));
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("lorvevia.ad.api", server.url("/api/").toString());
            // Nulling the client makes the next load build one against the new API property. The
            // finally nulls it again, so later tests don't reuse a client bound to this server.
            AdApiClient.retrofit = null;
            try {
                load();
            } finally {
                AdApiClient.retrofit = null;
            }
            // Without a timeout this waits for the config request; its path and App-Id header are
            // then checked.
            RecordedRequest request = server.takeRequest();
            assertEquals("/api/v1/lorvevia/ads/1", request.getPath());
            assertEquals(APP_ID, request.getHeader("App-Id"));
        }
        assertEquals(List.of("loaded"), events);
        // The fetched plan "p9" must now be in the same preference key that seedConfig writes.
        String cached = AdPrefs.getInstance(activity).preferences.getString("key_reward_ad_config", "");
        assertNotNull(cached);
        assertTrue(cached, cached.contains("\"plan_id\":\"p9\""));
    }
}
