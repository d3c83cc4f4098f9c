/*
 * Exercises web-page APIs that hand work to services outside the app, calling them through the
 * page's JS bridge and reading the answers the app sends back into the page. Before each test a
 * fresh page is opened on a local server, and this test registers on the default EventBus to
 * record EventActionBaen events. Each test checks one group of APIs: store download, payment on
 * two routes, token and login, and the visit session.
 */
package com.wx.desktop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.ipspace.AppProcesses;
import com.oplus.ipspace.ipc.IpcEventListener;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's APIs whose work is an outside service's: they run the app's code up to its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServiceApiTest {
    /**
     * A new page and server for every test; close shuts the server down and clears its URL
     * property.
     */
    private OpenedWebPage page;
    /**
     * Filled by onEvent in the order the events arrive; the pay test reads only the newest entry.
     */
    private final List<EventActionBaen> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventActionBaen event) {
        events.add(event);
    }

    @Before
    public void open() throws Exception {
        page = new OpenedWebPage();
        // Registered after the page has opened, so events posted while it opens are not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() throws Exception {
        // The default EventBus outlives the test, so without this an old instance would keep
        // collecting events in later tests.
        EventBus.getDefault().unregister(this);
        page.close();
    }

    @Test
    public void marketDownloadGoesToTheStoreAndReportsProgressToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Replaces the app's application metadata with the two store entries before any store API
        // is called.
        Bundle keys = new Bundle();
        keys.putInt("oaps_key", 1001);
        keys.putString("oaps_secret", "s");
        pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = keys;
        // A fake activity that handles VIEW intents with the market scheme, so such an intent can
        // resolve and checkStoreSupport answers 1.
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        pm.addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(market, filter);

        assertEquals(1, page.call("vip.checkStoreSupport", "{}").getJSONObject("data").getInt("result"));
        assertEquals(0, page.call("vip.operateApp", "{\"type\":\"download\",\"pkgName\":\"com.example.game\",\"token\":\"t1\"}").getInt("code"));
        // The download request shows up as a started activity whose data is the market details URI
        // for the requested package.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", started.getDataString());
        // Lets posted work run so the progress notice reaches the page. lastCallOf only sees the
        // most recently evaluated script, so it has to be read before any other call.
        ShadowLooper.idleMainLooper();
        JSONObject progress = page.lastCallOf("noticeDownloadProgress");
        assertEquals("com.example.game", progress.getString("pkgName"));
        assertEquals(1, progress.getInt("status"));
    }

    @Test
    public void payIsAnsweredUnpaidOnBothPaths() throws Exception {
        // nativePay: the page (in :bathmos) pays in its own process; the pay app's broadcast answers there
        String order = new JSONObject().put("count", 1).put("country", "CN").put("currency", "CNY").put("price", 600)
                .put("notifyUrl", page.server.url("/notify").toString()).put("partnerId", "p").put("partnerOrder", "o-1")
                .put("productDesc", "month card").put("productName", "card").put("chargePluginType", 0)
                .put("sign", "x").put("cbJs", "onPaid").toString();
        page.call("vip.nativePay", new JSONObject().put("payData", order).toString());
        ShadowLooper.idleMainLooper();
        // The pay app's broadcast answer arrives as the newest EventBus event; code -1 is the
        // unpaid answer, and callback and order echo the request.
        EventActionBaen result = events.get(events.size() - 1);
        assertEquals("payResult", result.eventFlag);
        assertEquals(-1, new JSONObject(result.jsonData).getInt("code"));
        assertEquals("onPaid", new JSONObject(result.jsonData).getString("callback"));
        assertEquals("o-1", new JSONObject(result.jsonData).getString("order"));

        // createOrder: the page's process (:bathmos) asks the main process's app actor to pay with params (IPC
        // action -4); the pay app's broadcast answers the main process's receiver, and the main process dispatches
        // the result to :bathmos's event listener (the main screen's observer registers it; here the test does)
        List<Bundle> dispatched = new CopyOnWriteArrayList<>();
        // The IPC client of the process the page switched to, :bathmos.
        IIpcClientProvider ipc = ContextUtil.getApp().getIpcClient();
        ipc.registerListener("BATHMOS_IPC_EVENT", new IpcEventListener.Stub() {
            @Override
            public void onEvent(String eventId, Bundle data) {
                dispatched.add(data);
            }
        });
        // The order id is changed to o-2 so this result cannot be confused with the nativePay
        // result above.
        ipc.requestAsync(2, -4, order.replace("o-1", "o-2"));
        // Polls until the listener has received a dispatch. The list is concurrent because the
        // callback and the polling test thread may not be the same thread.
        AppProcesses.waitFor(() -> !dispatched.isEmpty());
        assertEquals("payResult", dispatched.get(0).getString("event_flag"));
        assertEquals(-1, new JSONObject(dispatched.get(0).getString("event_json")).getInt("code"));
        assertEquals("o-2", new JSONObject(dispatched.get(0).getString("event_json")).getString("order"));
    }

    @Test
    public void tokenAndLoginInterceptorsAnswerWithTheGuestAccount() throws Exception {
        // Waits for the cached guest sign-in. A non-empty token makes the equality checks below
        // meaningful.
        AccountResponse guest = AccountProvider.get().reqSignInAccountWithCache().blockingGet(); // the app's guest account
        assertFalse(guest.getToken().isEmpty());
        // the container's own getToken/showLogin executors serve nothing: the answers are the interceptors'
        JSONObject token = page.call("vip.getToken", "{}").getJSONObject("data");
        assertEquals(guest.getToken(), token.getString("authToken"));
        assertEquals(guest.getAccountName(), token.getString("accountName"));
        JSONObject login = page.call("vip.showLogin", "{}").getJSONObject("data");
        // showLogin returns the account as a JSON string inside data, so it is parsed a second
        // time to reach the token.
        assertEquals(guest.getToken(), new JSONObject(login.getString("accountResponse")).getString("token"));
        assertTrue(page.call("vip.isLogin", "{}").getJSONObject("data").getBoolean("isLogin"));
    }

    @Test
    public void visitNodesJoinTheSessionAndAssistantScreenAnswers() throws Exception {
        // Code 0 means the node was accepted; it then appears as the first entry in the session
        // chain.
        assertEquals(0, page.call("vip.operateVisitNode", "{\"name\":\"vip_home\"}").getInt("code"));
        JSONObject session = page.call("vip.getVisitSessionInfo", "{}").getJSONObject("data");
        assertEquals("vip_home", session.getJSONArray("chain").getJSONObject(0).getString("name"));
        // Clearing the chain leaves the next session read with an empty chain.
        assertEquals(0, page.call("vip.operateVisitChain", "{\"type\":\"clear\"}").getInt("code"));
        assertEquals(0, page.call("vip.getVisitSessionInfo", "{}").getJSONObject("data").getJSONArray("chain").length());
        assertEquals(-1, page.call("vip.assistantScreen", "{\"type\":\"isSupportDeeplink\"}").getJSONObject("data").getInt("result"));
        // no assistant-screen card provider on this device
        assertEquals(5000, page.call("vip.assistantScreenApp", "{\"data\":\"{}\"}").getInt("code"));
    }
}
