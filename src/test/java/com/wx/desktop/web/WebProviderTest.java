/*
 * Robolectric tests of the web host as a whole: the page it loads from the test server, its user
 * agent and cookie setting, closing on the exitWebExt event, closing with a toast when the page
 * does not finish loading in time, and forwarding the main page's messages once the page has
 * loaded. Each test opens a fresh OpenedWebPage and closes it afterwards.
 */
package com.wx.desktop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.wx.desktop.core.bean.EventActionBaen;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WebProviderTest {
    private OpenedWebPage page;

    @Before
    public void open() throws Exception {
        page = new OpenedWebPage();
    }

    @After
    public void close() throws Exception {
        page.close();
    }

    @Test
    public void openUrlShowsThePageFromTheServer() {
        assertEquals(page.url, shadowOf(page.webView).getLastLoadedUrl());
        String userAgent = page.webView.getSettings().getUserAgentString();
        // The user agent string doubles as the failure message, so a failing run shows its actual
        // value.
        assertTrue(userAgent, userAgent.contains("JSWebExt/2") && userAgent.contains("clientType/ipspace"));
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void exitWebExtClosesThePage() {
        EventActionBaen event = new EventActionBaen();
        event.eventFlag = "exitWebExt";
        // Finishing is checked right after the post with no idle, so the host must act on the
        // posting thread.
        EventBus.getDefault().post(event);
        assertTrue(page.controller.get().isFinishing());
    }

    @Test
    public void aPageThatDoesNotLoadInTimeIsClosedWithAToast() {
        // Idling 3100 ms with no onPageFinished lets the load timeout fire; the host shows the
        // web_request_time_out toast and finishes.
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.web_request_time_out),
                ShadowToast.getTextOfLatestToast());
        assertTrue(page.controller.get().isFinishing());
    }

    @Test
    public void loadedPageKeepsOpenAndHearsTheMainPagesMessages() throws Exception {
        // Reporting the page as finished first means the same 3100 ms idle leaves the host open.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.url);
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        EventActionBaen event = new EventActionBaen();
        event.eventFlag = "EVENT_POST_LOCAL_WEBVIEW_MESSAGE";
        event.jsonData = "{\"from\":\"main\"}";
        EventBus.getDefault().post(event);
        // Idling delivers the message into the WebView, where it reaches the page's
        // onWebviewMessage as the jsonData object.
        ShadowLooper.idleMainLooper();
        assertEquals("main", page.lastCallOf("onWebviewMessage").getString("from"));
        assertTrue(!page.controller.get().isFinishing());
    }
}
