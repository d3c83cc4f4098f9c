package com.wx.open.brocast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.open.IOpenProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.httpapi.model.DailyRoleDetail;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.open.OpenTestApp;
import com.wx.support.AppImpl;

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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** Boot and screen broadcasts reach the role manager (a daily plan's role of the day) and the pendant. */
@RunWith(RobolectricTestRunner.class)
public class OpenReceiversTest {
    private final List<String> wallpaper = new CopyOnWriteArrayList<>();
    private MockWebServer server;
    private AppImpl app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        app = OpenTestApp.install();
        // the live wallpaper reports the role it was set to back to the role manager
        OpenTestApp.routes.put("/wallpaper/wallpaper_provider", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IWallpaperApiProvider.class}, (p, m, a) -> {
                    if (m.getName().equals("launchWallpaperService")) {
                        wallpaper.add("launchWallpaperService " + a[1]);
                        ContextUtil.getApp().getRoleManager().onWallpaperChangeRoleSuccess((Integer) a[1]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        SpUtils.setWallpaperIsExits(true);
        File dir = new File(context.getExternalFilesDir(null), "5");
        dir.mkdirs();
        new File(dir, "res1.version").createNewFile();
        List<DailyRoleDetail> roles = List.of(new DailyRoleDetail(5, 1, -1, 1), new DailyRoleDetail(6, 1, -1, 2));
        app.getRoleChangeRepository().saveOrUpdate(
                RoleChangePlan.createFromDailyInfo(true, "23:59", 0, roles, Collections.emptyList()), false);
    }

    @After
    public void tearDown() throws Exception {
        app.getRoleManager().quit();
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void bootCompletedChecksTheRolePlanAndTellsThePendant() throws Exception {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> SpUtils.getRoleID() == 5 && !wallpaper.isEmpty());

        assertEquals(5, SpUtils.getRoleID());
        assertEquals(List.of("launchWallpaperService 5"), wallpaper);
        assertTrue(OpenTestApp.pendant.toString(), OpenTestApp.pendant.contains("event OpBootReceiveronReceive"));
    }

    @Test
    public void screenOnReachesTheRoleManagerAndThePendantOnceTheOpenSdkIsStarted() throws Exception {
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OpenTestApp.pendant.isEmpty());

        // as the main process's start-up does it
        ARouter.getInstance().navigation(IOpenProvider.class).initOpenSdk(context);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> SpUtils.getRoleID() == 5 && !wallpaper.isEmpty());

        assertEquals(5, SpUtils.getRoleID());
        assertEquals(List.of("launchWallpaperService 5"), wallpaper);
        assertTrue(OpenTestApp.pendant.toString(), OpenTestApp.pendant.contains("event screenOn"));
    }
}
