package com.wx.desktop.common.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;

import com.google.gson.JsonParser;
import com.oplus.app.OplusAppSwitchManager;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.security.crypto.AesCipher;
import com.wx.desktop.wallpaper.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The heartbeat: the main screen left for the launcher, the main process pings the server for the user's role. */
// a sandbox of its own: with consent the main process's tracking keeps the UC channel for the sandbox's life
@Config(instrumentedPackages = "com.wx.desktop.common.helper")
@RunWith(RobolectricTestRunner.class)
public class PingHelperTest {

    @Test
    public void backOnTheLauncherFromTheMainScreenTheMainProcessPingsTheServerAndAgainWhenItTimesOut() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)); // the first ping times out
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
        List<String> pings = new ArrayList<>();
        for (int i = 0; i < 300 && pings.size() < 2; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && "/transform/ping".equals(request.getPath())) pings.add(request.getBody().readUtf8());
            ShadowLooper.idleMainLooper();
        }
        System.clearProperty("ipspace.env.url");
        server.shutdown();
        assertEquals("the server got the ping and its retry", 2, pings.size());
        for (int i = 0; i < 2; i++) {
            String json = AesCipher.decrypt(URLDecoder.decode(pings.get(i).substring("params=".length()), "UTF-8"));
            assertEquals(i == 1 ? "true" : "false", JsonParser.parseString(json).getAsJsonObject().get("isRetry").getAsString());
        }
    }
}
