package com.wx.desktop.common.helper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;

import com.oplus.app.OplusAppSwitchManager;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.wallpaper.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The heartbeat: the main screen left for the launcher, the main process pings the server for the user's role. */
// a sandbox of its own: with consent the main process's tracking keeps the UC channel for the sandbox's life
@Config(instrumentedPackages = "com.wx.desktop.common.helper")
@RunWith(RobolectricTestRunner.class)
public class PingHelperTest {

    @Test
    public void backOnTheLauncherFromTheMainScreenTheMainProcessPingsTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        // the device: the user agreed and has a role, the app's live wallpaper runs, the server gave the machine id
        SpUtils.setCheckPolicy(true);
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":1}");
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LiveWallpaperService.class));
        com.wx.desktop.common.util.SpUtils.setWallpaperIsExits(true);
        com.wx.desktop.common.util.SpUtils.setMachineID("m1");
        AppProcesses.startMain();

        AppProcesses.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).pause().stop();
        AppProcesses.settle();
        AppProcesses.become(""); // the system tells the main process which app came to the front
        OplusAppSwitchManager.getInstance().moveToFront("com.android.launcher", "com.android.launcher.Launcher");
        RecordedRequest ping = null;
        for (int i = 0; i < 100 && ping == null; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && "/transform/ping".equals(request.getPath())) ping = request;
            ShadowLooper.idleMainLooper();
        }
        System.clearProperty("ipspace.env.url");
        server.shutdown();
        assertNotNull("the server got the ping", ping);
    }
}
