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

import com.alibaba.android.arouter.launcher.ModuleFinder;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.bathmos.js.BathMosLoginBridge;
import com.wx.desktop.bathmos.ui.NewBathMosActivity;
import com.wx.desktop.bathmos.ui.VideoPreviewActivity;
import com.wx.desktop.bathmos.ui.dialog.PrivacyDialog;
import com.wx.desktop.bathmos.ui.fragment.BathMosMainFragment;
import com.wx.desktop.common.envconfig.EnvConfigProvider;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BathmosScreenTest {
    /** Calls other parts' providers received, as "route.method". */
    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object> routes = new HashMap<>();
    private MockWebServer server;

    /** A provider of another part: records each call and answers false/0/null, or [answers]. */
    private Object provider(String route, Class<?> type, Map<String, Object> answers) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            calls.add(route + "." + m.getName());
            if (answers.containsKey(m.getName())) return answers.get(m.getName());
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            return r == long.class ? (Object) 0L : null;
        });
    }

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>desk</body></html>"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());

        Map<String, Object> diff = new HashMap<>();
        diff.put("getPrivacyText", "请阅读并同意以下协议后使用本应用《个人信息保护政策》和《用户服务协议》。");
        routes.put("/diff/api", provider("diff", com.heytap.widget.desktop.diff.api.IDiffProvider.class, diff));
        routes.put("/open/open_provider", provider("open", com.wx.desktop.api.open.IOpenProvider.class, new HashMap<>()));
        routes.put("/bathmos/bathmos_provider", new BathmosApiProvider());
        routes.put("/env/envConfigModule", new EnvConfigProvider());
        routes.put("/web/web_provider", provider("web", com.wx.desktop.api.web.IWebProvider.class, new HashMap<>()));
        routes.put("/pendant/pendant_provider", provider("pendant", com.wx.desktop.api.pendant.IPendantApiProvider.class, new HashMap<>()));
        Map<String, Object> wallpaper = new HashMap<>();
        wallpaper.put("isRunning", true);
        routes.put("/wallpaper/wallpaper_provider", provider("wallpaper", com.wx.desktop.api.wallpaper.IWallpaperApiProvider.class, wallpaper));
        routes.put("/third/account_provider", provider("account", com.wx.desktop.api.account.AccountProvider.class, new HashMap<>()));
        routes.put("/third/paysdk", provider("pay", com.wx.desktop.api.paysdk.IPayProvider.class, new HashMap<>()));
        routes.put("/diff/upgrade", provider("upgrade", com.heytap.widget.desktop.diff.api.upgrade.IUpgradeProvider.class, new HashMap<>()));

        ModuleFinder finder = (ModuleFinder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ModuleFinder.class}, (p, m, a) -> "find".equals(m.getName()) ? routes.get(a[0]) : null);
        // The account actor (5) answers a signed-in user; other IPC requests answer {}.
        IIpcClientProvider ipc = (IIpcClientProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IIpcClientProvider.class}, (p, m, a) -> {
                    if (m.getName().startsWith("request")) calls.add("ipc." + a[0] + "," + a[1] + "," + a[2]);
                    if ("requestReactive".equals(m.getName())) {
                        return Single.just((int) a[0] == 5 ? "{\"code\":0,\"success\":true,\"data\":{\"isLogin\":true}}" : "{}");
                    }
                    return m.getReturnType() == boolean.class ? (Object) false : null;
                });
        IApp app = (IApp) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IApp.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getProcessName": return "bathmos";
                case "getProviderFinder": return finder;
                case "getIpcClient": return ipc;
                case "getProcessState": case "hashCode": return 0;
                case "getLaunchTime": return 0L;
                case "equals": return p == a[0];
                default: return null;
            }
        });
        Application application = RuntimeEnvironment.getApplication();
        ContextUtil.install(application, app);
        com.wx.desktop.core.util.ContextUtil.setContext(application);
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
        // the web provider is started once the policy is agreed
        assertTrue(calls.contains("web.initWeb"));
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
        assertTrue(script, script.startsWith("javascript:onLogin('") && script.contains("\"isLogin\":true"));

        // info
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                new JSONObject(js.getVersionData(0)).getString("packageName"));

        // roles and resources
        js.saveChangeRoleData("{}", 3);
        assertEquals(3, js.getChangeRoleIndex());

        // app download / upgrade
        js.testUpdateCheck("onUpdate");
        assertTrue(calls.contains("upgrade.notifyUpgrade"));

        // wallpaper: the role video opens the preview
        js.playWallpaperVideo("{\"videoPath\":\"a.mp4\",\"roleID\":5,\"cbJsMethod\":\"onPreview\",\"sceneID\":1}");
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (preview == null) preview = shadowOf(main.requireActivity()).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // pendant
        js.closePendant();
        assertTrue(calls.contains("pendant.showPendant"));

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
