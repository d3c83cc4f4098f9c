/*
 * Runs the desktop app's launcher activity end to end under Robolectric, with its page served by a
 * local MockWebServer. The tests cover the first-launch privacy dialog, agreeing and declining,
 * the page load, the jsHelper bridge in both directions, role downloads, broadcasts, offline and
 * error handling, a missing WebView and the video preview. setUp points the page's base URL at the
 * server through a system property, resets consent and starts the main process; launch opens the
 * screen and keeps its controller, and agree clicks through the dialog to reach the main fragment.
 * Work that crosses processes is awaited with AppProcesses.waitFor, while main-thread work runs by
 * idling the main looper.
 */
package com.wx.desktop.bathmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.bathmos.js.BathMosLoginBridge;
import com.wx.desktop.bathmos.ui.NewBathMosActivity;
import com.wx.desktop.bathmos.ui.VideoPreviewActivity;
import com.wx.desktop.bathmos.ui.dialog.PrivacyDialog;
import com.wx.desktop.bathmos.ui.fragment.BathMosMainFragment;
import com.wx.desktop.core.bean.EventActionBaen;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

// a sandbox of its own: agreeing starts the main process's sensitive part, which starts the Lorvevia ad SDK
// (once per sandbox) with the Mengbao manager's config, and LorveviaRewardAdTest starts it with its own host's
@Config(instrumentedPackages = "com.wx.desktop.bathmos")
@RunWith(RobolectricTestRunner.class)
public class BathmosScreenTest {
    /**
     * A new server for each test; it serves the page body once, and the loaded URL must start with
     * its address.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>desk</body></html>"));
        // Bound to the loopback address on port 0, so the system picks a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Set before any launch, since the tests expect the page URL to begin with this address.
        System.setProperty("ipspace.env.url", server.url("/").toString());
        // preferences outlive a test here: every test starts before the user's consent
        com.wx.desktop.common.util2.SpUtils.setCheckPolicy(false);
        // the app as it starts: the main process with its IPC service; the screen opens in :bathmos
        AppProcesses.startMain();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so the address of a stopped server does not reach the next test.
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    /**
     * Set by launch and used by the tests that step the screen through pause, stop, restart and
     * destroy.
     */
    private ActivityController<NewBathMosActivity> controller;

    /** Opens the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    private NewBathMosActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher entry points at another activity.
        assertEquals(NewBathMosActivity.class.getName(), launcher.getComponent().getClassName());
        controller = AppProcesses.open(launcher);
        // Runs what the launch posted to the main thread, such as showing the privacy dialog.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * The privacy dialog must be the latest dialog; after the click and an idle, the main fragment
     * is taken as the primary navigation fragment of the nav_main host.
     */
    private BathMosMainFragment agree(NewBathMosActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        dialog.findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        return (BathMosMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Declines the statistics got, on either channel: the main process's tracker outlives a test here and stays on
     *  the UC channel once a test gave consent (StatisticProviderTest checks the channels in a sandbox of its own). */
    private static java.util.List<String> declines() {
        // Matches "eventId=cta_dialog_btn " with its trailing space, so that longer ids starting
        // the same way are left out.
        return java.util.stream.Stream.of("Statistics", "TrackApi")
                .flatMap(tag -> org.robolectric.shadows.ShadowLog.getLogsForTag(tag).stream()).map(item -> item.msg)
                .filter(msg -> msg.contains("eventId=cta_dialog_btn ")).collect(java.util.stream.Collectors.toList());
    }

    private String lastJs(WebView webView) {
        // Idles first, so that scripts posted to the main thread have been evaluated before the
        // last one is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void firstLaunchShowsThePrivacyDialog() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void policyLinkAsksForNetworkUseThenOpensThePolicyPage() throws Exception {
        // With network use not yet agreed, the policy link first shows the network dialog.
        com.wx.desktop.core.utils.PreferenceUtil.putBoolean("network_agreed", false);
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        android.widget.TextView text = privacy.findViewById(R.id.text_policy);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // Takes the clickable span covering the character 24 before the end of the dialog text and
        // clicks it.
        int policyStart = spanned.length() - 24;
        spanned.getSpans(policyStart, policyStart + 1, android.text.style.ClickableSpan.class)[0].onClick(text);
        Dialog network = ShadowDialog.getLatestDialog();
        assertTrue(network instanceof com.wx.desktop.bathmos.ui.dialog.NetworkPrivacyDialog);

        network.findViewById(R.id.btn_agree).performClick();
        // Agreeing to network use stores network_agreed and opens the policy page in WebActivity,
        // with its address in key_string.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.wx.desktop.common.web.WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://res.example/page/protect.html", page.getStringExtra("key_string"));
        assertTrue(com.wx.desktop.core.utils.PreferenceUtil.getBoolean("network_agreed", false));
        // The privacy dialog stays open under the page.
        assertTrue(privacy.isShowing());
    }

    @Test
    public void disagreeFinishes() throws Exception {
        NewBathMosActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_agree).performClick();
        // Declining finishes the screen at once; the tracking arrives later, from the main
        // process.
        assertTrue(activity.isFinishing());
        // tracking: the decline goes from this process to the main process's track actor, which hands it to the statistics
        AppProcesses.waitFor(() -> !declines().isEmpty());
        // Exactly one decline, carrying the button's text, is expected across both log tags.
        assertTrue(declines().toString(), declines().size() == 1 && declines().get(0).contains("btn_text=不同意"));
    }

    @Test
    public void agreeStoresConsentAndLoadsThePageFrom127001() throws Exception {
        NewBathMosActivity activity = launch();
        BathMosMainFragment main = agree(activity);
        assertNotNull(main);
        // Consent is stored by the time the page has loaded.
        assertTrue(com.wx.desktop.common.util2.SpUtils.isCheckPolicy());
        String loaded = shadowOf(main.getWebView()).getLastLoadedUrl();
        // The page gets the server's root URL with a query starting "bMini&".
        assertTrue(loaded, loaded.startsWith(server.url("/").toString() + "?bMini&"));
    }

    @Test
    public void jsHelperGroupsReachTheirHandlers() throws Exception {
        BathMosMainFragment main = agree(launch());
        WebView webView = main.getWebView();
        // The fragment registers this bridge under the name jsHelper, and the test calls its
        // methods as the page would.
        BathMosLoginBridge js = (BathMosLoginBridge) shadowOf(webView).getJavascriptInterface("jsHelper");

        // page: the page's load-finish hides the state layer
        View state = main.requireView().findViewById(R.id.state_container);
        // The state layer covers the page until the page reports load-finish.
        assertEquals(View.VISIBLE, state.getVisibility());
        js.h5LoadFinish();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, state.getVisibility());

        // account: the main process's account actor answers over IPC, back to the page's callback
        js.checkLogin("onLogin");
        // Retried until the account answer, sent across processes, has turned into a call to the
        // page's onLogin callback.
        AppProcesses.waitFor(() -> lastJs(webView).startsWith("javascript:onLogin('"));
        String script = lastJs(webView);
        assertTrue(script, script.startsWith("javascript:onLogin('") && script.contains("\"data\":{\"isLogin\":"));

        // info
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                new JSONObject(js.getVersionData(0)).getString("packageName"));

        // roles and resources
        js.saveChangeRoleData("{}", 3);
        // The index saved is the one read back.
        assertEquals(3, js.getChangeRoleIndex());

        // app download / upgrade
        js.testUpdateCheck("onUpdate");
        // There is no waitFor here: a single idle of the main looper is expected to deliver the
        // update check's answer.
        assertTrue(lastJs(webView).startsWith("javascript:onUpdate('"));

        // wallpaper: the role video opens the preview
        js.playWallpaperVideo("{\"videoPath\":\"a.mp4\",\"roleID\":5,\"cbJsMethod\":\"onPreview\",\"sceneID\":1}");
        // The preview may be started with either the application or the activity as context, so
        // both queues are checked, in the same order below.
        AppProcesses.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(main.requireActivity()).peekNextStartedActivity() != null);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (preview == null) preview = shadowOf(main.requireActivity()).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // in-app pages: openWebProPage opens the web-ext page through the web provider
        js.openWebProPage("http://127.0.0.1/page.html");
        ShadowLooper.idleMainLooper();
        // Here the activity is checked first, then the application, the opposite of the preview
        // above.
        Intent web = shadowOf(main.requireActivity()).getNextStartedActivity();
        if (web == null) web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.wx.desktop.webplus.webview.WebExtCompatActivity", web.getComponent().getClassName());

        // pendant: switched off by the main process's wallpaper actor
        com.wx.desktop.common.util.SpUtils.setPendantSwitchedOn(true);
        // The pendant is switched on just before, so the close can be seen turning it off.
        js.closePendant();
        AppProcesses.waitFor(() -> !com.wx.desktop.common.util.SpUtils.getPendantSwitchedOn());
        assertTrue(!com.wx.desktop.common.util.SpUtils.getPendantSwitchedOn());

        // pay goes to the main process's app actor over IPC; the pay stand-in's unpaid result reaches the page
        js.pay(new JSONObject().put("count", 1).put("country", "CN").put("currency", "CNY").put("price", 600)
                .put("notifyUrl", server.url("/notify").toString()).put("partnerId", "p").put("partnerOrder", "o-1")
                .put("productDesc", "month card").put("productName", "card").put("chargePluginType", 0)
                .put("sign", "x").put("cbJs", "onPaid").toString());
        // The check looks for OnPayResult, not the onPaid name passed as cbJs.
        AppProcesses.waitFor(() -> lastJs(webView).startsWith("javascript:OnPayResult('"));
        assertTrue(lastJs(webView).startsWith("javascript:OnPayResult('"));

        // page: reload loads the page's URL again (through the chrome client's reload listener)
        String pageUrl = shadowOf(webView).getLastLoadedUrl();
        // A blank page in between makes the reload's return to the page URL visible as a change.
        webView.loadUrl("about:blank");
        js.reload();
        ShadowLooper.idleMainLooper();
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());

        // messages: the page's message goes out to the in-app pages; theirs come back to onWebviewMessage
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The bridge answers a posted message with code 0; the local event is caught while Events
        // is registered.
        assertEquals(0, new JSONObject(js.postWebviewMessage("{\"a\":1}")).getInt("code"));
        EventBus.getDefault().unregister(events);
        // The first event caught carries the local-message flag.
        assertEquals("EVENT_POST_LOCAL_WEBVIEW_MESSAGE", events.posted.get(0).eventFlag);
        EventActionBaen message = new EventActionBaen();
        message.eventFlag = "EVENT_POST_WEBEXT_MESSAGE";
        message.jsonData = "{\"b\":2}";
        // Posted on this process's bus, the reverse message reaches the page as onWebviewMessage,
        // with the JSON passed through unchanged.
        EventBus.getDefault().post(message);
        assertEquals("javascript:onWebviewMessage('{\"b\":2}')", lastJs(webView));

        // native to page: back goes to the page once it has loaded; leaving and coming back are told
        main.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        // Load-finish was reported earlier in this test, so back is handed to the page instead of
        // closing the screen.
        assertEquals("javascript:backPressed()", lastJs(webView));
        controller.pause().stop();
        // Stopping the screen tells the page it went to the background; restarting and resuming
        // tell it of the foreground, with callBackLoginPage false.
        assertEquals("javascript:EnterBackground()", lastJs(webView));
        controller.restart().resume();
        assertEquals("javascript:EnterForeground('{\"callBackLoginPage\":false}')", lastJs(webView));

        // native to page: a pay result reaches OnPayResult
        EventActionBaen result = new EventActionBaen();
        result.eventFlag = "payResult";
        result.jsonData = "{\"code\":0}";
        // A payResult event on the bus reaches the page the same way the pay call's answer did.
        EventBus.getDefault().post(result);
        assertTrue(lastJs(webView).startsWith("javascript:OnPayResult('"));
    }

    /** Resource downloads: the role's package from the server is checked against its md5, unzipped into the role's folder. */
    @Test
    public void downloadResFetchesTheRolesPackageUnzipsItAndTellsThePage() throws Exception {
        // External storage is mounted so the download can go under getExternalFilesDir.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // as on a device
        BathMosMainFragment main = agree(launch());
        WebView webView = main.getWebView();
        BathMosLoginBridge js = (BathMosLoginBridge) shadowOf(webView).getJavascriptInterface("jsHelper");
        // A zip with one entry, role.ini, holding "role 7", built in memory.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("role.ini"));
            out.write("role 7".getBytes());
        }
        MockWebServer res = new MockWebServer();
        res.enqueue(new MockResponse().setBody(new okio.Buffer().write(zip.toByteArray())));
        res.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The md5 is taken over the exact bytes served, so the check matches only a complete
        // download.
        String md5 = okio.ByteString.of(zip.toByteArray()).md5().hex();

        // fileSize1 is the zip's byte count; roleID 7 names the folder the zip is unpacked into
        // and is the value passed to cbFinish.
        js.downloadRes(new JSONObject().put("fileSize1", zip.size()).put("fileSize2", 0).put("isShowDialog", false)
                .put("roleID", 7).put("url", res.url("/7/first.zip").toString()).put("md5", md5).put("version", 3)
                .put("isFirstRes", true).put("roleName", "r7").put("cbFinish", "onRes").put("cbProgress", "onProgress").toString());
        AppProcesses.waitAsTimePasses(() -> lastJs(webView).startsWith("javascript:onRes(")); // the unzip waits 1 s
        res.shutdown();
        // The finish callback gets the role id as a quoted string.
        assertEquals("javascript:onRes('7')", lastJs(webView));
        File unzipped = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "7/role.ini");
        assertEquals("role 7", new String(java.nio.file.Files.readAllBytes(unzipped.toPath())));
    }

    @Test
    public void anEventBroadcastFromAnotherProcessReachesThePage() throws Exception {
        WebView webView = agree(launch()).getWebView();
        AppProcesses.settle(); // the consent's work in the main process
        EventActionBaen result = new EventActionBaen();
        result.eventFlag = "payResult";
        result.jsonData = "{\"code\":0}";
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("data_info", result);
        // The broadcast has action com.ipspace.process and carries the event in a bundle under
        // connection_data, keyed data_info inside it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ipspace.process").putExtra("connection_data", bundle));
        // Arriving this way, the event reaches the page just as the bus event did in the bridge
        // test.
        assertTrue(lastJs(webView).startsWith("javascript:OnPayResult('"));
    }

    @Test
    public void offlineShowsTheNoNetworkPageAndATapLoadsOnceOnline() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept for restoring; setting null leaves no active network.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BathMosMainFragment main = agree(launch());
        // While offline, no page load starts and the no-network view shows instead.
        assertEquals(null, shadowOf(main.getWebView()).getLastLoadedUrl());
        View noNet = main.requireView().findViewById(R.id.not_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once online again, a tap on that view loads the page.
        noNet.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main.getWebView()).getLastLoadedUrl().startsWith(server.url("/").toString()));
    }

    @Test
    public void loadErrorToastsAndStopsTheTimerWhileASilentPageTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BathMosMainFragment main = agree(launch());
        WebView webView = main.getWebView();
        // a certificate error: the error toast, and the load timer stops
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView,
                android.webkit.SslErrorHandler.class.getDeclaredConstructor().newInstance(), null);
        // The error was sent with an SslErrorHandler made by reflection through its declared
        // constructor and no SslError; idling lets the toast appear.
        ShadowLooper.idleMainLooper();
        // The failure toast is the html_load_fail text formatted with "3".
        assertEquals(app.getString(R.string.html_load_fail, "3"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // 41 s is past the 40 s limit, yet the screen must still be open because the error stopped
        // the timer.
        ShadowLooper.idleMainLooper(41, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!main.requireActivity().isFinishing());

        // a page that never reports load-finish: after 40 s the time-out toast, and the screen closes
        controller.pause().stop().destroy();
        // The second screen is built directly, after agree has stored consent, and its page never
        // reports load-finish.
        NewBathMosActivity second = Robolectric.buildActivity(NewBathMosActivity.class).setup().get();
        ShadowLooper.idleMainLooper(41, java.util.concurrent.TimeUnit.SECONDS);
        // The time-out toast is the time_out_fail text formatted with "-1".
        assertEquals(app.getString(R.string.time_out_fail, "-1"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }

    /** A device whose WebView cannot be made (no WebView package installed). */
    @org.robolectric.annotation.Implements(WebView.class)
    public static class ShadowMissingWebView extends org.robolectric.shadows.ShadowWebView {
        @org.robolectric.annotation.Implementation
        protected void __constructor__(android.content.Context context) {
            // Every WebView construction throws, as on a device with no WebView package.
            throw new android.util.AndroidRuntimeException("No WebView installed");
        }
    }

    @Test
    @Config(shadows = ShadowMissingWebView.class)
    public void withoutAWebViewTheScreenClosesAndATapOnTheBackgroundMeanwhileDoesNotCrash() throws Exception {
        BathMosMainFragment main = agree(launch());
        // With no WebView built, the fragment holds none and the screen is finishing.
        assertEquals(null, main.getWebView());
        assertTrue(main.requireActivity().isFinishing());
        // A tap on the background after that must not throw, and the screen stays finishing.
        main.requireView().findViewById(R.id.web_img_group).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.requireActivity().isFinishing());
    }

    /**
     * A bus subscriber that keeps, in order, each EventActionBaen posted while it is registered.
     */
    public static class Events {
        final List<EventActionBaen> posted = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(EventActionBaen e) {
            posted.add(e);
        }
    }

    @Test
    public void videoPreviewPlaysAndReturnsToDesktop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getExternalFilesDir(null), "5/phonecall/show.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        // Registers that path with the media player shadow as a 1000 ms clip with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent intent = VideoPreviewActivity.Companion.createIntent(app, 0, "phonecall@show.mp4", 5, false);
        VideoPreviewActivity activity = AppProcesses.<VideoPreviewActivity>open(intent).get();
        android.view.SurfaceView surface = activity.findViewById(R.id.surface_view);
        // The surface holder is passed to surfaceCreated by hand.
        activity.surfaceCreated(surface.getHolder());
        View progress = activity.findViewById(R.id.loading_progress);
        // Waits up to 50 rounds of 20 ms, about one second, for the loading indicator to hide.
        for (int i = 0; i < 50 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.desktop_preview_btn).performClick();
        // The desktop button sets RESULT_OK and puts IS_TO_DESKTOP true in the result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("IS_TO_DESKTOP", false));
    }
}
