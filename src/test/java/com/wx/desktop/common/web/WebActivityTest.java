/*
 * Starts WebActivity with a URL and title in its extras, pointed at a one-page MockWebServer, and
 * checks the loaded URL and title. The WebView client must take over tel: links by starting a dial
 * intent. The back button must finish the activity. A tel: link that no app can handle must still
 * be consumed and leave the page open.
 */
package com.wx.desktop.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.wx.desktop.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // One response is queued before start. Only the first request is served it; the page is
        // loaded through the shadow WebView, which records the URL.
        server.enqueue(new MockResponse().setBody("<html><a href=\"tel:10086\">call</a></html>"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensThePageDialsTelLinksAndClosesOnBack() {
        String url = server.url("/privacy.html").toString();
        // key_string carries the URL to load and key_title the text shown in the title bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("key_string", url).putExtra("key_title", "Privacy");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        // A true return means the activity handles tel: links itself instead of letting the
        // WebView navigate.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        activity.findViewById(R.id.back_iv).performClick();
        // Idling the looper one second ahead also runs main-thread work posted with a delay up to
        // that time, which the finish after back may need.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTelLinkWithoutADialerKeepsThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("key_string", server.url("/privacy.html").toString());
        // checkActivities is switched on only after setup, so the page load is unaffected and only
        // the later dial start finds no activity.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // a device with no dialer app: nothing answers ACTION_DIAL
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        // With no activity for ACTION_DIAL, the start fails inside the client, yet the link is
        // still consumed and the activity keeps running.
        assertFalse(activity.isFinishing());
    }
}
