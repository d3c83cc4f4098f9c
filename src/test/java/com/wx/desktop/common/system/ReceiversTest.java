/*
 * Registers receivers as the app does and sends their broadcasts. The test class subscribes itself
 * to the default EventBus, so every EventActionBaen posted in a test lands in events, in posting
 * order. The last test instead drives ScreenTimeTracker against stored screen data and checks
 * which days stay in the stored usage data.
 */
package com.wx.desktop.common.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.wx.desktop.common.bean.ScreenDateBean;
import com.wx.desktop.common.third_part.account.AccountLogoutReceiver;
import com.wx.desktop.common.util2.ScreenTimeTracker;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.common.util2.ThemeReceiver;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.third.paysdk.PayManager;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** Each receiver registered as the code registers it turns its broadcast into the app's event. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final List<EventActionBaen> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(EventActionBaen event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before each test and unregistered after it, so one test's subscriber never
        // collects another test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void accountLogoutBecomesOneEventPerThreeSeconds() {
        // The logout receiver's registration needs this permission granted in Robolectric before
        // register is called.
        shadowOf(app).grantPermissions("oppo.permission.OPPO_COMPONENT_SAFE");
        AccountLogoutReceiver.register(app);
        app.sendBroadcast(new Intent("com.heytap.usercenter.account_logout"));
        app.sendBroadcast(new Intent("com.oppo.usercenter.account_logout"));
        ShadowLooper.idleMainLooper();

        // Two logout broadcasts with different actions, sent back to back, still give exactly one
        // account_logout event.
        assertEquals(1, events.size());
        assertEquals("account_logout", events.get(0).eventFlag);
    }

    @Test
    public void payResultIsReportedWithSuccessAsZero() throws Exception {
        PayManager.getInstance().register(app); // as each pay does
        app.sendBroadcast(new Intent("nearme.pay.response")
                .putExtra("response", "{\"code\":1001,\"msg\":\"ok\",\"order\":\"A7\"}"));
        ShadowLooper.idleMainLooper();

        assertEquals("payResult", events.get(0).eventFlag);
        JSONObject result = new JSONObject(events.get(0).jsonData);
        // The broadcast's code 1001 comes out as 0 in the event's JSON; the order id passes
        // through unchanged.
        assertEquals(0, result.getInt("code"));
        assertEquals("A7", result.getString("order"));
    }

    @Test
    public void videoRingResultIsForwardedAndOnlySuccessMarksTheCallShow() {
        ThemeReceiver.register(app);
        app.sendBroadcast(new Intent("action.apply.videoring.result").putExtra("code", -2).putExtra("msg", "busy"));
        ShadowLooper.idleMainLooper();
        assertEquals("phoneCallSetting", events.get(0).eventFlag);
        // The event's jsonData is the code and message joined by a comma, so code -2 with busy
        // becomes -2,busy.
        assertEquals("-2,busy", events.get(0).jsonData);
        // A non-zero code forwards the event but leaves the call-show flag unset; only the code 0
        // broadcast below sets it.
        assertEquals(false, SpUtils.isPhoneCallExists());

        app.sendBroadcast(new Intent("action.apply.videoring.result").putExtra("code", 0).putExtra("msg", "ok"));
        ShadowLooper.idleMainLooper();
        assertEquals("0,ok", events.get(1).jsonData);
        assertTrue(SpUtils.isPhoneCallExists());
    }

    @Test
    public void aDayChangeKeepsTheEarlierDaysNotYetUploaded() {
        // a day whose upload has not gone through, and screen data recorded before the clear point
        SpUtils.setUsePhoneData("{\"2026-01-01\":{\"dateTime\":1767225600000,\"phoneCount\":\"3\"}}");
        ScreenDateBean stored = new ScreenDateBean();
        // The record was made two hours ago and last refreshed one hour ago. Both are before now,
        // so initScreenInfo treats the stored screen data as belonging to an earlier point.
        stored.record_data_time = System.currentTimeMillis() - 2 * 3600_000L;
        stored.reFlush_data_time = stored.record_data_time + 3600_000L;
        stored.continue_use_record_time = stored.record_data_time;
        SpUtils.setScreenData(new Gson().toJson(stored));

        ScreenTimeTracker.getInstance().initScreenInfo();

        String days = SpUtils.getUsePhoneData();
        // The stored earlier day that was not yet uploaded must survive the reset.
        assertTrue(days, days.contains("\"2026-01-01\""));
        // The day of the stored record is added alongside the earlier day instead of replacing it.
        assertTrue(days, days.contains(new SimpleDateFormat("yyyy-MM-dd").format(stored.record_data_time)));
    }
}
