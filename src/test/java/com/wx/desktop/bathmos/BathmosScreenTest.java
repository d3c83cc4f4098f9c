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

import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.bathmos.js.BathMosLoginBridge;
import com.wx.desktop.bathmos.ui.NewBathMosActivity;
import com.wx.desktop.bathmos.ui.VideoPreviewActivity;
import com.wx.desktop.bathmos.ui.dialog.PrivacyDialog;
import com.wx.desktop.bathmos.ui.fragment.BathMosMainFragment;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;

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
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

// a sandbox of its own: agreeing starts the main process's sensitive part, which starts the Lorvevia ad SDK
// (once per sandbox) with the Mengbao manager's config, and LorveviaRewardAdTest starts it with its own host's
@Config(instrumentedPackages = "com.wx.desktop.bathmos")
@RunWith(RobolectricTestRunner.class)
public class BathmosScreenTest {
    /** IPC requests the screen sent to the main process, as "ipc.actor,action,data". */
    private final List<String> calls = new ArrayList<>();
    private MockWebServer server;
    private IApp real;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>desk</body></html>"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());

        // The app as it starts (DesktopApplication, its routes), seen from the :bathmos process: one JVM has
        // no second process, so the IPC client hands each request to the main process's actor in place.
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof com.oplus.ipspace.DesktopApplication);
        real = ContextUtil.getApp();
        real.initActors();
        IIpcClientProvider ipc = (IIpcClientProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IIpcClientProvider.class}, (p, m, a) -> {
                    if (!m.getName().startsWith("request")) return m.getReturnType() == boolean.class ? (Object) false : null;
                    calls.add("ipc." + a[0] + "," + a[1] + "," + a[2]);
                    com.wx.desktop.api.ipc.IpcApiActor actor = real.getApiActor((int) a[0]);
                    if ("requestSync".equals(m.getName())) return actor.handle((int) a[1], (String) a[2]);
                    // as the IPC server routes them: a negative action answers asynchronously
                    Single<String> answer = (int) a[1] < 0
                            ? actor.handleAsync("bathmos", (int) a[1], (String) a[2]).map(r -> r.resultJson)
                            : Single.fromCallable(() -> actor.handle((int) a[1], (String) a[2]));
                    if ("requestReactive".equals(m.getName())) return answer;
                    answer.subscribe((r, e) -> { });
                    return null;
                });
        IApp app = (IApp) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IApp.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getProcessName": return "bathmos";
                case "getIpcClient": return ipc;
                case "init": return null; // done by the Application
                case "connectIpc":
                    IIpcClientProvider.ConnectListener listener = (IIpcClientProvider.ConnectListener) a[1];
                    if (listener != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onConnected);
                    return null;
                default: return m.invoke(real, a);
            }
        });
        ContextUtil.install(application, app);
        com.wx.desktop.core.util.ContextUtil.setAppAndInitApp(app);
        // preferences outlive a test here: every test starts before the user's consent
        com.wx.desktop.common.util2.SpUtils.setCheckPolicy(false);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    private ActivityController<NewBathMosActivity> controller;

    /** Opens the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    private NewBathMosActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NewBathMosActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(NewBathMosActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private BathMosMainFragment agree(NewBathMosActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        dialog.findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        return (BathMosMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String lastJs(WebView webView) {
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void firstLaunchShowsThePrivacyDialog() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void policyLinkAsksForNetworkUseThenOpensThePolicyPage() {
        com.wx.desktop.core.utils.PreferenceUtil.putBoolean("network_agreed", false);
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        android.widget.TextView text = privacy.findViewById(R.id.text_policy);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        int policyStart = spanned.length() - 24;
        spanned.getSpans(policyStart, policyStart + 1, android.text.style.ClickableSpan.class)[0].onClick(text);
        Dialog network = ShadowDialog.getLatestDialog();
        assertTrue(network instanceof com.wx.desktop.bathmos.ui.dialog.NetworkPrivacyDialog);

        network.findViewById(R.id.btn_agree).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.wx.desktop.common.web.WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://res.example/page/protect.html", page.getStringExtra("key_string"));
        assertTrue(com.wx.desktop.core.utils.PreferenceUtil.getBoolean("network_agreed", false));
        assertTrue(privacy.isShowing());
    }

    @Test
    public void disagreeFinishes() {
        NewBathMosActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_agree).performClick();
        assertTrue(activity.isFinishing());
        // tracking: the decline goes from this process to the main process's track actor (1, action 1)
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("ipc.1,1,")
                && c.contains("\"event_id\":\"cta_dialog_btn\"") && c.contains("\"btn_text\":\"不同意\"")));
    }

    @Test
    public void agreeStoresConsentAndLoadsThePageFrom127001() {
        NewBathMosActivity activity = launch();
        BathMosMainFragment main = agree(activity);
        assertNotNull(main);
        assertTrue(com.wx.desktop.common.util2.SpUtils.isCheckPolicy());
        String loaded = shadowOf(main.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.url("/").toString() + "?bMini&"));
    }

    @Test
    public void jsHelperGroupsReachTheirHandlers() throws Exception {
        BathMosMainFragment main = agree(launch());
        WebView webView = main.getWebView();
        BathMosLoginBridge js = (BathMosLoginBridge) shadowOf(webView).getJavascriptInterface("jsHelper");

        // page: the page's load-finish hides the state layer
        View state = main.requireView().findViewById(R.id.state_container);
        assertEquals(View.VISIBLE, state.getVisibility());
        js.h5LoadFinish();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, state.getVisibility());

        // account: the account actor's answer comes back to the page's callback
        js.checkLogin("onLogin");
        String script = lastJs(webView);
        assertTrue(script, script.startsWith("javascript:onLogin('") && script.contains("\"data\":{\"isLogin\":"));

        // info
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                new JSONObject(js.getVersionData(0)).getString("packageName"));

        // roles and resources
        js.saveChangeRoleData("{}", 3);
        assertEquals(3, js.getChangeRoleIndex());

        // app download / upgrade
        js.testUpdateCheck("onUpdate");
        assertTrue(lastJs(webView).startsWith("javascript:onUpdate('"));

        // wallpaper: the role video opens the preview
        js.playWallpaperVideo("{\"videoPath\":\"a.mp4\",\"roleID\":5,\"cbJsMethod\":\"onPreview\",\"sceneID\":1}");
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (preview == null) preview = shadowOf(main.requireActivity()).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // in-app pages: openWebProPage opens the web-ext page through the web provider
        js.openWebProPage("http://127.0.0.1/page.html");
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(main.requireActivity()).getNextStartedActivity();
        if (web == null) web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.wx.desktop.webplus.webview.WebExtCompatActivity", web.getComponent().getClassName());

        // pendant
        real.getWallpaperApiActor().setPendantSwitchState(true);
        js.closePendant();
        assertTrue(!real.getWallpaperApiActor().isPendantSwitchedOn());

        // pay goes to the app actor over IPC
        js.pay("{\"roleId\":7}");
        assertTrue(calls.contains("ipc.2,16,{\"roleId\":7}"));

        // page: reload loads the page's URL again (through the chrome client's reload listener)
        String pageUrl = shadowOf(webView).getLastLoadedUrl();
        webView.loadUrl("about:blank");
        js.reload();
        ShadowLooper.idleMainLooper();
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());

        // messages: the page's message goes out to the in-app pages; theirs come back to onWebviewMessage
        Events events = new Events();
        EventBus.getDefault().register(events);
        assertEquals(0, new JSONObject(js.postWebviewMessage("{\"a\":1}")).getInt("code"));
        EventBus.getDefault().unregister(events);
        assertEquals("EVENT_POST_LOCAL_WEBVIEW_MESSAGE", events.posted.get(0).eventFlag);
        EventActionBaen message = new EventActionBaen();
        message.eventFlag = "EVENT_POST_WEBEXT_MESSAGE";
        message.jsonData = "{\"b\":2}";
        EventBus.getDefault().post(message);
        assertEquals("javascript:onWebviewMessage('{\"b\":2}')", lastJs(webView));

        // native to page: back goes to the page once it has loaded; leaving and coming back are told
        main.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertEquals("javascript:backPressed()", lastJs(webView));
        controller.pause().stop();
        assertEquals("javascript:EnterBackground()", lastJs(webView));
        controller.restart().resume();
        assertEquals("javascript:EnterForeground('{\"callBackLoginPage\":false}')", lastJs(webView));

        // native to page: a pay result reaches OnPayResult
        EventActionBaen result = new EventActionBaen();
        result.eventFlag = "payResult";
        result.jsonData = "{\"code\":0}";
        EventBus.getDefault().post(result);
        assertTrue(lastJs(webView).startsWith("javascript:OnPayResult('"));
    }

    @Test
    public void anEventBroadcastFromAnotherProcessReachesThePage() {
        WebView webView = agree(launch()).getWebView();
        EventActionBaen result = new EventActionBaen();
        result.eventFlag = "payResult";
        result.jsonData = "{\"code\":0}";
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("data_info", result);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ipspace.process").putExtra("connection_data", bundle));
        assertTrue(lastJs(webView).startsWith("javascript:OnPayResult('"));
    }

    @Test
    public void offlineShowsTheNoNetworkPageAndATapLoadsOnceOnline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BathMosMainFragment main = agree(launch());
        assertEquals(null, shadowOf(main.getWebView()).getLastLoadedUrl());
        View noNet = main.requireView().findViewById(R.id.not_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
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
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.html_load_fail, "3"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(41, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!main.requireActivity().isFinishing());

        // a page that never reports load-finish: after 40 s the time-out toast, and the screen closes
        controller.pause().stop().destroy();
        NewBathMosActivity second = Robolectric.buildActivity(NewBathMosActivity.class).setup().get();
        ShadowLooper.idleMainLooper(41, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.time_out_fail, "-1"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }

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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent intent = VideoPreviewActivity.Companion.createIntent(app, 0, "phonecall@show.mp4", 5, false);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        android.view.SurfaceView surface = activity.findViewById(R.id.surface_view);
        activity.surfaceCreated(surface.getHolder());
        View progress = activity.findViewById(R.id.loading_progress);
        for (int i = 0; i < 50 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.desktop_preview_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("IS_TO_DESKTOP", false));
    }
}
