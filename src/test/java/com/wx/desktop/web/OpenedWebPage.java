package com.wx.desktop.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.core.WebProJsInterface;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.api.web.IWebProvider;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.webplus.webview.WebExtCompatActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An in-app page opened the app's way (IWebProvider.initWeb, then openUrl, routed by the app's own
 * finder) from a server on 127.0.0.1; {@link #call} is the page calling a JS API through the WebPro bridge.
 */
final class OpenedWebPage {
    final MockWebServer server = new MockWebServer();
    final String url;
    final ActivityController<WebExtCompatActivity> controller;
    final DesktopWebExtFragment page;
    final WebView webView;
    private int calls;

    OpenedWebPage() throws Exception {
        server.enqueue(new MockResponse().setBody("<html><body>vip</body></html>"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());

        // the app as it starts: the main process with its IPC service; the main screen's process (:bathmos)
        // initialises the web and opens the page, which opens in its manifest process (:bathmos too)
        AppProcesses.startMain();
        AppProcesses.become(":bathmos");
        Application context = RuntimeEnvironment.getApplication();
        IWebProvider provider = ARouter.getInstance().navigation(IWebProvider.class);
        provider.initWeb(context);
        url = server.url("/vip/index.html").toString();
        provider.openUrl(context, url);

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(WebExtCompatActivity.class.getName(), started.getComponent().getClassName());
        controller = AppProcesses.open(started);
        ShadowLooper.idleMainLooper();
        page = (DesktopWebExtFragment) controller.get().top();
        webView = page.getWebView(WebView.class);
    }

    /** The page's answer (code, msg, data), or null when none came within a second. */
    JSONObject call(String name, String arguments) throws Exception {
        String callback = "onAnswer" + (++calls);
        WebProJsInterface bridge = (WebProJsInterface) shadowOf(webView).getJavascriptInterface(WebProJsInterface.NAME);
        bridge.invoke(name, arguments, callback);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.nanoTime() + 1_000_000_000L; System.nanoTime() < end; ) {
            JSONObject answer = lastCallOf(callback);
            if (answer != null) {
                return answer;
            }
            if (main.isIdle()) {
                Thread.sleep(10);
            }
            main.runOneTask();
        }
        return null;
    }

    /** The argument of the page function the app called last, if it was this one. */
    JSONObject lastCallOf(String function) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String head = "if(window." + function + "){" + function + "(";
        if (script == null || !script.startsWith(head)) {
            return null;
        }
        return new JSONObject(script.substring(head.length(), script.lastIndexOf(")}")));
    }

    void close() throws Exception {
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }
}
