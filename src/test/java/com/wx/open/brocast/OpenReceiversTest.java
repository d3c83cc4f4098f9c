package com.wx.open.brocast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.DailyRoleDetail;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.pendant.FloatWindowsService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Boot and screen broadcasts reach the role manager (a daily plan's role of the day, which the running live
 * wallpaper is switched to) and the pendant (its process, gone, is started again).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenReceiversTest {
    /** The pendant watcher's keep-alive check starts the pendant's service again with this source. */
    private static final String KEEP_ALIVE = "PD:PendantWatcher Pendant not running and exception kill ";

    /** The roles the live wallpaper's engine is told to switch to, as it hears them on the main process's bus. */
    private final List<String> wallpaper = new CopyOnWriteArrayList<>();
    private MockWebServer server;
    private IApp app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        // the device: role 7 chosen, the live wallpaper running, the pendant switched on but its process gone
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        SpUtils.setWallpaperIsExits(true);
        com.wx.desktop.common.util2.SpUtils.setPendantShow(true);
        com.wx.desktop.common.util2.SpUtils.setPendantKill(false);
        ShadowSettings.setCanDrawOverlays(true);
        File dir = new File(context.getExternalFilesDir(null), "5");
        dir.mkdirs();
        new File(dir, "res1.version").createNewFile();
        AppProcesses.startMain();
        app = ContextUtil.getApp();
        // the user agreed to the privacy policy
        com.wx.desktop.common.util2.SpUtils.setCheckPolicy(true);
        List<DailyRoleDetail> roles = List.of(new DailyRoleDetail(5, 1, -1, 1), new DailyRoleDetail(6, 1, -1, 2));
        app.getRoleChangeRepository().saveOrUpdate(
                RoleChangePlan.createFromDailyInfo(true, "23:59", 0, roles, Collections.emptyList()), false);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        app.getRoleManager().quit();
        com.wx.desktop.common.util2.SpUtils.setCheckPolicy(false);
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    @Subscribe
    public void onEvent(EventActionBaen event) {
        if ("wallpaperChangeRole".equals(event.eventFlag)) {
            wallpaper.add(event.jsonData);
        }
    }

    /** The pendant service's starts, by their source. */
    private List<String> pendantStarts() {
        List<String> starts = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (FloatWindowsService.class.getName().equals(i.getComponent().getClassName())) starts.add(i.getStringExtra("pendant_from"));
        }
        return starts;
    }

    @Test
    public void bootCompletedChecksTheRolePlanAndStartsThePendantAgain() throws Exception {
        List<String> pendant = new ArrayList<>();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppProcesses.waitFor(() -> {
            pendant.addAll(pendantStarts());
            return SpUtils.getRoleID() == 5 && !wallpaper.isEmpty() && !pendant.isEmpty();
        });

        assertEquals(5, SpUtils.getRoleID());
        assertEquals(List.of("5"), wallpaper);
        assertEquals(List.of(KEEP_ALIVE), pendant);
    }

    @Test
    public void screenOnReachesTheRoleManagerAndThePendant() throws Exception {
        List<String> pendant = new ArrayList<>();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppProcesses.waitFor(() -> {
            pendant.addAll(pendantStarts());
            return SpUtils.getRoleID() == 5 && !wallpaper.isEmpty() && !pendant.isEmpty();
        });

        assertEquals(5, SpUtils.getRoleID());
        assertEquals(List.of("5"), wallpaper);
        assertEquals(List.of(KEEP_ALIVE), pendant);
    }
}
