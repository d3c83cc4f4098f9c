/*
 * Drives a WebPro page end to end under Robolectric. Before each test, openPage launches a
 * WebProActivity hosting ProductPage against a page served by a local MockWebServer. The tests
 * then call JS APIs through the WebView's registered Java bridge and read back the answer the
 * bridge evaluates into the page. The call helper is the shared path: it invokes a named API with
 * JSON arguments and a callback name, drains the main looper, and parses the JSON argument out of
 * the last evaluated script. Tests check answer codes, toasts, interceptor order, the fragment's
 * own API method and the back stack.
 */
package com.heytap.webpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.heytap.webpro.core.WebProActivity;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProJsInterface;
import com.heytap.webpro.core.WebProLauncher;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.JsBridgeManager;
import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebProPageTest {
    /** A product's page, like the app's vip pages. */
    public static class ProductPage extends WebProFragment {
        /**
         * Set by refresh; fragmentMethodServesItsApi reads it to prove that the page's own method
         * served "vip.refresh".
         */
        String refreshedWith;

        @Override
        public String getProductId() {
            return "UC_VIP";
        }

        @Override
        public void refresh(JsApiObject data, IJsApiCallback callback) {
            refreshedWith = data.getString("reason");
            // The base refresh still runs after the reason is recorded, and the test expects code
            // 0 in the answer with this override in place.
            super.refresh(data, callback);
        }
    }

    private MockWebServer server;
    private WebView webView;

    @Before
    public void openPage() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>page</body></html>"));
        // Binds to loopback on port 0, so the server takes any free port and the page URL stays
        // local.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        // Both managers are initialised before the launch, the bridge one for the product id
        // ProductPage reports.
        WebProManager.with(app).init();
        JsBridgeManager.with(app, "UC_VIP").init();

        String url = server.url("/page.html").toString();
        // Robolectric records the started intent instead of running it, so the activity is built
        // from getNextStartedActivity and set up by hand.
        assertTrue(new WebProLauncher().setUrl(url)
                .setFragment(ProductPage.class, WebProActivity.class).start(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        WebProActivity activity = Robolectric.buildActivity(WebProActivity.class, started).setup().get();
        // Idling lets the fragment load its page; the assertion then checks that the WebView
        // loaded exactly the server's URL.
        ShadowLooper.idleMainLooper();
        webView = activity.top().getWebView(WebView.class);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The script is expected as "if(window.onAnswer){onAnswer(<json>)}". indexOf finds the call
     * rather than "window.onAnswer)", since only the call is followed by "(". Adding 9, the length
     * of "onAnswer(", and cutting before the last ")}" leaves just the JSON.
     */
    private JSONObject call(String name, String args) throws Exception {
        WebProJsInterface bridge = (WebProJsInterface) shadowOf(webView).getJavascriptInterface(WebProJsInterface.NAME);
        bridge.invoke(name, args, "onAnswer");
        // Idled so that an answer posted to the main thread is evaluated before the last script is
        // read.
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("if(window.onAnswer){onAnswer("));
        return new JSONObject(script.substring(script.indexOf("onAnswer(") + 9, script.lastIndexOf(")}")));
    }

    @Test
    public void registeredApiAnswersThePage() throws Exception {
        JSONObject answer = call("vip.makeToast", "{\"content\":\"hello\"}");
        assertEquals(0, answer.getInt("code"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void executorAnswerCarriesItsData() throws Exception {
        JSONObject answer = call("common.sdk_version", "{}");
        assertEquals("1.0", answer.getJSONObject("data").getString("version"));
    }

    @Test
    public void interceptorRejectsMissingArgument() throws Exception {
        // The empty argument object lacks "content", so the answer carries 4000 instead of 0.
        assertEquals(4000, call("vip.makeToast", "{}").getInt("code"));
    }

    @Test
    public void productInterceptorRunsBeforeTheDefault() throws Exception {
        // A one-element array lets the anonymous interceptor write the log it receives.
        String[] printed = new String[1];
        // Added to the same UC_VIP bridge manager. The captured text proves that this interceptor
        // handled "vip.printLog".
        JsBridgeManager.with(RuntimeEnvironment.getApplication(), "UC_VIP").addJsApiInterceptor(new LogInterceptor() {
            @Override
            public void printLog(String log) {
                printed[0] = log;
            }
        });
        assertEquals(0, call("vip.printLog", "{\"log\":\"from page\"}").getInt("code"));
        assertEquals("from page", printed[0]);
    }

    @Test
    public void fragmentMethodServesItsApi() throws Exception {
        // The WebView's context is the activity built in openPage, so its top fragment is the
        // ProductPage that serves the call.
        ProductPage page = (ProductPage) ((WebProActivity) webView.getContext()).top();
        assertEquals(0, call("vip.refresh", "{\"reason\":\"retry\"}").getInt("code"));
        assertEquals("retry", page.refreshedWith);
    }

    @Test
    public void backPopsThePushedPageThenCloses() {
        WebProActivity activity = (WebProActivity) webView.getContext();
        WebProFragment root = activity.top();
        // A second ProductPage for another path on the same server, pushed above the root.
        WebProFragment second = new WebProFragment.Builder().setUri(Uri.parse(server.url("/second.html").toString()))
                .build(activity, ProductPage.class);
        activity.push(second);
        ShadowLooper.idleMainLooper();
        assertSame(second, activity.top());
        // The first back pops the pushed page without finishing. The second, with only the root
        // left, finishes the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(root, activity.top());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownApiIsNotSupported() throws Exception {
        // A name registered nowhere answers 4004.
        assertEquals(4004, call("vip.noSuchApi", "{}").getInt("code"));
    }
}
