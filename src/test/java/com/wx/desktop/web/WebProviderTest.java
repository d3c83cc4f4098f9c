package com.wx.desktop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.wx.desktop.api.web.IWebProvider;
import com.wx.desktop.common.envconfig.EnvConfigProvider;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.download.oaps.OapsDownloaderProvider;
import com.wx.desktop.third.pictorial.PictorialProvider;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.web.webext.provider.WebProvider;
import com.wx.desktop.webplus.webview.WebExtCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebProviderTest {
    private MockWebServer server;
    private ActivityController<WebExtCompatActivity> controller;
    private String url;

    @Before
    public void openPage() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>vip</body></html>"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        WebTestApp test = WebTestApp.install();
        test.routes.put("/web/web_provider", new WebProvider());
        test.routes.put("/env/envConfigModule", new EnvConfigProvider());
        test.routes.put("/oaps/download", new OapsDownloaderProvider());
        test.routes.put("/third/pictorial", new PictorialProvider());
        test.routes.put("/diff/api", WebTestApp.inert(IDiffProvider.class));

        Application app = RuntimeEnvironment.getApplication();
        IWebProvider provider = ARouter.getInstance().navigation(IWebProvider.class);
        provider.initWeb(app);
        url = server.url("/vip/index.html").toString();
        provider.openUrl(app, url);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebExtCompatActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(WebExtCompatActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    @Test
    public void openUrlShowsThePageFromTheServer() {
        DesktopWebExtFragment page = (DesktopWebExtFragment) controller.get().top();
        WebView webView = page.getWebView(WebView.class);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        String userAgent = webView.getSettings().getUserAgentString();
        assertTrue(userAgent, userAgent.contains("JSWebExt/2") && userAgent.contains("clientType/ipspace"));
    }

    @Test
    public void exitWebExtClosesThePage() {
        EventActionBaen event = new EventActionBaen();
        event.eventFlag = "exitWebExt";
        EventBus.getDefault().post(event);
        assertTrue(controller.get().isFinishing());
    }
}
