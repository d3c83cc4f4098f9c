/*
 * Robolectric tests that drive the page bridge's vip.* and common.* calls through an OpenedWebPage
 * and check what each call does in the Android environment: EventBus events, dialogs, toasts, the
 * clipboard, started activities, content providers and the page-side callbacks read back with
 * lastCallOf. Before each test a new page is opened and the test object is registered on the
 * default EventBus, so every EventActionBaen posted during the test lands in events in posting
 * order. Most calls answer at once as JSON with a code of 0 on success. Calls that must wait for
 * the user or the system answer null instead, and their result is read from a named page callback
 * after the main looper is idled.
 */
package com.wx.desktop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.webplus.dispatcher.VipDispatcherManager;
import com.wx.desktop.web.webext.DesktopWebExtFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The vip.* and common.* APIs the app registers, called by the page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class VipJsApiTest {
    /**
     * Opened again before each test in open() and closed after it in close().
     */
    private OpenedWebPage page;
    /**
     * Filled only by onEvent while this instance is registered; JUnit makes a new instance per
     * test, so indices count from this test's own events.
     */
    private final List<EventActionBaen> events = new ArrayList<>();

    /**
     * With the default posting thread mode the event is added on the posting thread, which the
     * assertions made right after call rely on.
     */
    @Subscribe
    public void onEvent(EventActionBaen event) {
        events.add(event);
    }

    @Before
    public void open() throws Exception {
        page = new OpenedWebPage();
        // Registered only after the page is open, so events posted while it loads are not
        // collected and events.get(0) belongs to the first bridge call.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() throws Exception {
        // The default bus is process-wide, so a registration left in place would keep this
        // instance subscribed after its test ends.
        EventBus.getDefault().unregister(this);
        page.close();
    }

    @Test
    public void pageMessagesAndPendantReachTheMainPage() throws Exception {
        assertEquals(0, page.call("vip.postWebviewMessage", "{\"msg\":\"hi\"}").getInt("code"));
        assertEquals(0, page.call("vip.openPendant", "{}").getInt("code"));
        // Checked by position: postWebviewMessage must post before openPendant, matching the call
        // order above.
        assertEquals("EVENT_POST_WEBEXT_MESSAGE", events.get(0).eventFlag);
        // jsonData carries the call's argument as JSON, so msg arrives unchanged.
        assertEquals("hi", new JSONObject(events.get(0).jsonData).getString("msg"));
        assertEquals("EVENT_OPEN_PENDANT", events.get(1).eventFlag);
    }

    @Test
    public void shortcutNotPinnedAnswersResultOne() throws Exception {
        JSONObject answer = page.call("vip.operateShortcut", "{\"action\":\"hasShortcut\",\"id\":\"role_1\"}");
        // For hasShortcut the answer is the string "1" under data.result, not a boolean.
        assertEquals("1", answer.getJSONObject("data").getString("result"));
    }

    @Test
    public void nativeDialogReportsTheClickedButton() throws Exception {
        // The call answers at once with a dialogId; the click is reported later by calling the
        // page function named in callbackFn, here onDialogClick.
        JSONObject answer = page.call("vip.showDialog", "{\"dialogType\":\"centerDialog\",\"title\":\"Buy?\","
                + "\"positiveBtnText\":\"OK\",\"negativeBtnText\":\"No\",\"callbackFn\":\"onDialogClick\"}");
        int dialogId = answer.getJSONObject("data").getInt("dialogId");
        // Runs queued main-thread work so the dialog is showing before ShadowDialog is asked for
        // the latest one.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click, which calls back into the page.
        ShadowLooper.idleMainLooper();
        JSONObject click = page.lastCallOf("onDialogClick");
        // The same dialogId as the first answer ties the click to this dialog, and the positive
        // button is reported as btnPositive.
        assertEquals(dialogId, click.getInt("dialogId"));
        assertEquals("btnPositive", click.getString("clickEvent"));
    }

    @Test
    public void unlockKeyguardAnswersOnceTheUserUnlocks() throws Exception {
        // Taken from the host activity's KeyguardManager; the locked state set on this shadow is
        // what the call sees.
        ShadowKeyguardManager keyguard = shadowOf(page.controller.get().getSystemService(KeyguardManager.class));
        keyguard.setKeyguardLocked(true);
        // While the keyguard is locked the call gives no immediate answer; it waits for the
        // unlock.
        assertEquals(null, page.call("vip.unlockKeyguard", "{}"));
        keyguard.setKeyguardLocked(false);
        ShadowLooper.idleMainLooper();
        // After the unlock and an idle, the waiting call's result arrives as the onAnswer1
        // callback with code 0.
        assertEquals(0, page.lastCallOf("onAnswer1").getInt("code"));
    }

    @Test
    public void appInterceptorsServeToastHeadersLogsAndClientContext() throws Exception {
        assertEquals(0, page.call("vip.makeToast", "{\"content\":\"saved\"}").getInt("code"));
        // The content is shown as a real toast, read back through ShadowToast.
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        JSONObject headers = page.call("vip.getHeaderJson", "{}").getJSONObject("data");
        // The X-APP header value is URL-encoded JSON, so it is decoded as UTF-8 before it parses.
        assertEquals("20350", new JSONObject(URLDecoder.decode(headers.getString("X-APP"), "UTF-8")).getString("ipspaceVersion"));
        assertEquals(0, page.call("vip.printLog", "{\"log\":\"page log\"}").getInt("code"));
        // the live path's log-report and order-type interceptors answer before the container's own executors
        assertEquals(0, page.call("vip.statisticsDCS", "{\"logTag\":\"110\",\"eventId\":\"e1\",\"logMap\":{\"k\":\"v\"}}").getInt("code"));
        // orderType comes back as a string, so it is compared with "1" rather than the number 1.
        assertEquals("1", page.call("vip.getClientContext", "{}").getJSONObject("data").getString("orderType"));
    }

    @Test
    public void launchActivityOpensTheLink() throws Exception {
        // The link points at the page's mock server, so it is a real http URL an intent can carry.
        String link = page.server.url("/detail").toString();
        assertEquals(0, page.call("vip.launchActivity", "{\"linkInfo\":{\"linkDetail\":[{\"linkType\":\"browser\",\"linkUrl\":\""
                + link + "\"}]}}").getInt("code"));
        // The browser link type is started as an ACTION_VIEW intent whose data is the link
        // unchanged.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
        // link data that names no link: the page is told it failed, and only that
        assertEquals(-1, page.call("vip.launchActivity", "{\"linkInfo\":{\"linkDetail\":[]}}").getInt("code"));
    }

    @Test
    public void launchActivityOverTheKeyguardAnswersOnceTheUserDecides() throws Exception {
        ShadowKeyguardManager keyguard = shadowOf(page.controller.get().getSystemService(KeyguardManager.class));
        keyguard.setKeyguardLocked(true);
        // With the keyguard locked, the launch waits for the user and gives no immediate answer.
        String link = page.server.url("/detail").toString();
        assertEquals(null, page.call("vip.launchActivity", "{\"linkInfo\":{\"linkDetail\":[{\"linkType\":\"browser\",\"linkUrl\":\""
                + link + "\"}]}}"));
        keyguard.setKeyguardLocked(true); // the user cancels the unlock: nothing opens, and the page is told so
        ShadowLooper.idleMainLooper();
        // The waiting launch answers -1 through onAnswer1, and no activity was queued, so the link
        // is not opened.
        assertEquals(-1, page.lastCallOf("onAnswer1").getInt("code"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passthroughReachesTheHostsDispatcher() throws Exception {
        // Registers a dispatcher on the VipDispatcherManager singleton that answers with eventType
        // joined to content's n; that answer comes back under data.result.
        VipDispatcherManager.getInstance().registCommunicationDispatcher((type, content, callback) -> {
            try {
                callback.callback(new JSONObject().put("echo", type + content.getInt("n")));
            } catch (Exception e) {
                // Turns a JSON failure inside the dispatcher into a test failure.
                throw new AssertionError(e);
            }
        });
        // content is a JSON string inside the JSON, so its quotes are escaped twice; the
        // dispatcher gets it as an object with n = 2, and type "buy" plus 2 gives "buy2".
        JSONObject data = page.call("vip.passthroughCommunication",
                "{\"eventType\":\"buy\",\"content\":\"{\\\"n\\\":2}\",\"needCallback\":true}").getJSONObject("data");
        assertEquals("buy2", data.getJSONObject("result").getString("echo"));
    }

    @Test
    public void basicAndCommonApisAnswer() throws Exception {
        // A connected Wi-Fi NetworkInfo is made the active network so both network calls have
        // something to report.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because both network answers report it and the test
        // expects WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        assertEquals(0, page.call("vip.copyCode", "{\"code\":\"8462\"}").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // copyCode put the code on the system clipboard as the first item of the primary clip.
        assertEquals("8462", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, page.call("vip.operateClipboard", "{\"type\":\"set\",\"content\":\"x\"}").getInt("code"));
        assertEquals("WIFI", page.call("vip.getNetworkInfo", "{}").getJSONObject("data").getString("networkType"));
        // common.network_state reports the same type name under a different key.
        assertEquals("WIFI", page.call("common.network_state", "{}").getJSONObject("data").getString("network_state"));
        assertEquals(0, page.call("common.status_bar", "{\"dark_model\":true}").getInt("code"));
        assertEquals(0, page.call("common.toast", "{\"message\":\"hello\"}").getInt("code"));
        // Only the presence of sessionId is checked, not its value.
        assertTrue(page.call("vip.getVisitSessionInfo", "{}").getJSONObject("data").has("sessionId"));
    }

    /** The phone's SMS inbox, holding the message that last arrived. */
    public static class SmsInbox extends ContentProvider {
        long id;
        String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The newest message's requested columns (_id, body). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds one row holding only the requested columns: _id gets id and any other column
            // gets body; for a projection of _id and body the row is id then body.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_id".equals(projection[i]) ? (Object) id : body;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The writing methods do nothing; the test only reads from this inbox.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void smsCodeOfTheArrivingMessageReachesThePage() throws Exception {
        SmsInbox inbox = Robolectric.setupContentProvider(SmsInbox.class, "sms");
        // With codeLength 6 the call waits for an incoming message and gives no immediate answer.
        assertEquals(null, page.call("vip.onStartSmsCode", "{\"codeLength\":6}"));
        inbox.id = 1;
        inbox.body = "Code 482913, valid for 5 minutes (ref 12)";
        // The change notice on the inbox URI is what starts the read; the body holds numbers of
        // one, two and six digits, and only 482913 has the six digits codeLength asks for.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        ShadowLooper.idleMainLooper();
        assertEquals("482913", page.lastCallOf("onAnswer1").getJSONObject("data").getString("smsCode"));
    }

    @Test
    public void containerApisKeepValuesAndAnswerAboutTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        page.call("vip.operateSp", "{\"type\":\"set\",\"key\":\"lastTab\",\"value\":\"cards\"}");
        // A value set under a key is read back by a get on the same key as data.value.
        assertEquals("cards", page.call("vip.operateSp", "{\"type\":\"get\",\"key\":\"lastTab\"}").getJSONObject("data").getString("value"));
        String camera = "{\"type\":\"isGranted\",\"permissions\":[\"android.permission.CAMERA\"]}";
        // CAMERA starts out not granted; after grantPermissions the same request answers true, so
        // the answer follows the current permission state.
        assertFalse(page.call("vip.managePermission", camera).getJSONObject("data").getBoolean("hasPermission"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(page.call("vip.managePermission", camera).getJSONObject("data").getBoolean("hasPermission"));
        assertTrue(page.call("vip.isPackageInstalled", "{\"packageName\":\"" + app.getPackageName() + "\"}")
                .getJSONObject("data").getBoolean("isInstalled"));
        // An unknown package answers isInstalled false rather than a failure code.
        assertFalse(page.call("vip.isPackageInstalled", "{\"packageName\":\"com.example.absent\"}").getJSONObject("data").getBoolean("isInstalled"));
        assertEquals(app.getPackageName(), page.call("common.app_info", "{}").getJSONObject("data").getString("package_name"));
        // The device model reported is the platform's Build.MODEL.
        assertEquals(Build.MODEL, page.call("common.device_info", "{}").getJSONObject("data").getString("model"));
        assertEquals(0, page.call("common.report", "{\"event\":\"card_show\"}").getInt("code"));
    }

    @Test
    public void openingApisStartTheirScreensAndCloseEndsThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        page.call("vip.startActivity", "{\"action\":\"com.example.SHOW\",\"params\":{\"id\":7}}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.SHOW", started.getAction());
        // params become string extras: id given as the number 7 is read back as the string "7".
        assertEquals("7", started.getStringExtra("id"));
        page.call("common.call", "{\"number\":\"10086\"}");
        // The call is started with a tel: URI built from the number.
        assertEquals("tel:10086", shadowOf(app).getNextStartedActivity().getDataString());
        page.call("common.system_setting", "{\"type\":\"wifi\"}");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Before the package has a launcher activity, openApp answers a non-zero code.
        assertTrue(page.call("vip.openApp", "{\"packageName\":\"com.example.game\"}").getInt("code") != 0);
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity together with a MAIN/LAUNCHER filter lets the package manager resolve a
        // launch intent for the package, which openApp then starts.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        assertEquals(0, page.call("vip.openApp", "{\"packageName\":\"com.example.game\"}").getInt("code"));
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());

        String next = page.server.url("/vip/next.html").toString();
        assertEquals(0, page.call("common.open", "{\"url\":\"" + next + "\"}").getInt("code"));
        ShadowLooper.idleMainLooper(); // the page opens in the same host, on top
        // assertNotSame checks that top() is a new fragment, not the original page reused.
        DesktopWebExtFragment pushed = (DesktopWebExtFragment) page.controller.get().top();
        assertNotSame(page.page, pushed);
        assertEquals(next, shadowOf(pushed.getWebView(WebView.class)).getLastLoadedUrl());
        page.call("common.close", "{}");
        // common.close finishes the host activity.
        assertTrue(page.controller.get().isFinishing());
    }

    @Test
    public void titleWithAColourThatDoesNotParseIsStillApplied() throws Exception {
        // Each call gives an unparseable colour in a different field, and each must still answer
        // 0.
        assertEquals(0, page.call("vip.setTitle", "{\"title\":\"Shop\",\"backColor\":\"blue-ish\"}").getInt("code"));
        assertEquals(0, page.call("vip.setTitle", "{\"rightIconID\":\"close\",\"rightIconColor\":\"blue-ish\"}").getInt("code"));
        assertEquals(0, page.call("vip.setTitle", "{\"isNeedRightIcon\":true,\"nextText\":\"close\",\"rightIconColor\":\"blue-ish\"}").getInt("code"));
        assertEquals(0, page.call("vip.setTitle", "{\"nextText\":\"Done\",\"menuTextColor\":\"blue-ish\"}").getInt("code"));
        assertEquals(0, page.call("vip.setTitle", "{\"titleColor\":\"blue-ish\"}").getInt("code"));
    }

    @Test
    public void menuTextColourWithoutMenuTextIsApplied() throws Exception {
        // A menu text colour given with no menu text still answers 0.
        assertEquals(0, page.call("vip.setTitle", "{\"menuTextColor\":\"#ff0000\"}").getInt("code"));
    }

    @Test
    public void pageConfigIsAnswered() throws Exception {
        assertEquals(0, page.call("vip.setPageConfig", "{\"isInterceptBack\":true}").getInt("code"));
    }

    @Test
    public void goBackOnTheOnlyPageClosesIt() throws Exception {
        // With only this page open, goBack finishes the host activity.
        assertEquals(0, page.call("vip.goBack", "{}").getInt("code"));
        assertTrue(page.controller.get().isFinishing());
    }
}
