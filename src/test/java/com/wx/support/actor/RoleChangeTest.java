package com.wx.support.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.RoleTrialInfo;
import com.wx.desktop.core.httpapi.model.DailyRoleDetail;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.support.AppImpl;
import com.wx.support.SupportProvider;
import com.wx.support.SupportTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Role changes reach the stored role, the pendant and the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class RoleChangeTest {
    private final List<String> pendant = SupportTestApp.calls();
    private final List<String> wallpaper = SupportTestApp.calls();
    private MockWebServer server;
    private AppImpl app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        SupportTestApp.routes.put("/support/support_provider", new SupportProvider());
        SupportTestApp.routes.put("/pendant/pendant_provider", SupportTestApp.recorder(IPendantApiProvider.class, pendant));
        // The wallpaper module answers a role switch the way the live wallpaper does: it reports
        // the new role to the role manager once set.
        SupportTestApp.routes.put("/wallpaper/wallpaper_provider", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IWallpaperApiProvider.class}, (p, m, a) -> {
                    if (m.getName().equals("launchWallpaperService")) {
                        wallpaper.add("launchWallpaperService " + a[1]);
                        ContextUtil.getApp().getRoleManager().onWallpaperChangeRoleSuccess((Integer) a[1]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        app = SupportTestApp.install();
        app.initActors();
        SpUtils.setCheckPlocy(true);
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        SpUtils.setWallpaperIsExits(true);
        ActivityManager.RunningAppProcessInfo pendantProcess = new ActivityManager.RunningAppProcessInfo();
        pendantProcess.processName = context.getPackageName() + ":pendant";
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(pendantProcess));
    }

    @After
    public void tearDown() throws Exception {
        app.getRoleManager().quit();
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    private void downloaded(int roleId) throws Exception {
        File dir = new File(context.getExternalFilesDir(null), String.valueOf(roleId));
        dir.mkdirs();
        new File(dir, "res1.version").createNewFile();
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    @Test
    public void restoreRequestedThroughTheSupportProviderGoesBackToTheRoleBeforeTheTrial() throws Exception {
        // without the user's consent nothing is reported to the server and the pendant does not run
        SpUtils.setCheckPlocy(false);
        downloaded(5);
        RoleTrialInfo trial = new RoleTrialInfo();
        trial.roleId = 7;
        trial.expireTs = (int) (System.currentTimeMillis() / 1000) - 60;
        trial.lastRole = new RoleDetail();
        trial.lastRole.setRoleID(5);
        app.getRoleChangeRepository().saveOrUpdate(RoleChangePlan.createFromRoleTrial(trial), false);

        // the bathmos page's "restore role" (app actor, action 17), found through the support provider
        ISupportProvider.get().getItem(2).handle(17, "");

        waitFor(() -> app.getRoleChangeRepository().findByType(4) == null);
        assertEquals(5, SpUtils.getRoleID());
        assertEquals(List.of("launchWallpaperService 5"), wallpaper);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void screenOnPutsTheDailyPlansRoleOfTheDayOnPendantAndWallpaper() throws Exception {
        downloaded(5);
        List<DailyRoleDetail> roles = List.of(new DailyRoleDetail(5, 1, -1, 1), new DailyRoleDetail(6, 1, -1, 2),
                new DailyRoleDetail(8, 1, -1, 3));
        app.getRoleChangeRepository().saveOrUpdate(
                RoleChangePlan.createFromDailyInfo(true, "23:59", 0, roles, Collections.emptyList()), false);

        app.getRoleManager().onScreenOn();

        waitFor(() -> SpUtils.getRoleID() == 5 && !pendant.isEmpty() && !wallpaper.isEmpty());
        assertEquals(5, SpUtils.getRoleID());
        assertTrue(pendant.toString(), pendant.get(0).startsWith("startPendant 5 "));
        assertEquals(List.of("launchWallpaperService 5"), wallpaper);
    }
}
