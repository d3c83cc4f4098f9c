/*
 * Exercises ServiceProvider through ContentResolver.call, as another app would, with the calling
 * package set per test. Results are read from the JSON in "responseResult": 20000 on success,
 * 40008 for a missing caller package or bad arguments, and 50001 for an unknown method.
 * onAppSwitch gives 50007 before a pendant process is listed, and perform gives 50006 once the
 * last perform time is now. Calls run on their own thread while the test thread idles the main
 * looper, so work the provider hands to the main thread can finish. ipcEvents drains the recorded
 * service starts, so calling it before an action leaves only that action's events for the next
 * read.
 */
package com.wx.open.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.pendant.FloatWindowsService;
import com.wx.desktop.common.util2.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {
    /**
     * Must match both the registration in callerIs and every call made through the resolver.
     */
    private static final String AUTHORITY = "com.oplus.ipspace.service";

    /** Calls the provider as another app does: on a binder thread, while the main thread runs. */
    private static Bundle call(String method, String args, Bundle extras) throws Exception {
        // The call runs on a new thread while this thread idles the main looper every 10 ms until
        // it completes; the loop has no upper bound. call.get() then rethrows anything the
        // provider threw, wrapped in an ExecutionException.
        FutureTask<Bundle> call = new FutureTask<>(() ->
                RuntimeEnvironment.getApplication().getContentResolver().call(AUTHORITY, method, args, extras));
        new Thread(call).start();
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return call.get();
    }

    private static JSONObject call(String method, String args) throws Exception {
        return new JSONObject(call(method, args, null).getString("responseResult"));
    }

    /** The events the main process hands its IPC service for the other processes: "eventId event_name [flag json]". */
    private static List<String> ipcEvents() {
        List<String> events = new ArrayList<>();
        // Each getNextStartedService pops one intent, so this empties the queue. Starts without an
        // EVENT_DATA bundle are consumed and dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Bundle data = i.getBundleExtra("EVENT_DATA");
            if (data != null) {
                String flag = data.getString("event_flag");
                // Without a flag this gives e.g. "PENDANT_IPC_EVENT ON_APP_SWITCH"; with one, the
                // name, flag and json follow, as in "BATHMOS_IPC_EVENT eventbus bigActResult 1".
                events.add(i.getStringExtra("EVENT_ID") + " " + data.getString("event_name")
                        + (flag == null ? "" : " " + flag + " " + data.getString("event_json")));
            }
        }
        return events;
    }

    private static void pendantProcessRuns() {
        Context context = RuntimeEnvironment.getApplication();
        // Lists the main process and a ":pendant" process of the same package; the second pid is
        // just the next number, kept distinct.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null),
                new ActivityManager.RunningAppProcessInfo(context.getPackageName() + ":pendant", Process.myPid() + 1, null)));
    }

    private static void callerIs(String pkg) {
        // Registers a new provider under the authority and sets the package that its calls report
        // as the caller; each test does this before its first call.
        shadowOf(Robolectric.setupContentProvider(ServiceProvider.class, AUTHORITY)).setCallingPackage(pkg);
    }

    @Test
    public void callerWithoutPackageIsRefusedWithTheMappedCode() throws Exception {
        // An empty caller package is refused with 40008 before the method runs.
        callerIs("");
        assertEquals(40008, call("getCta", null).getInt("code"));
    }

    @Test
    public void theThemeStoresCtaStateIsKeptAndReadBack() throws Exception {
        callerIs("com.heytap.themestore");

        // After setCta stores true, getCta returns a msg that is itself a JSON string holding
        // ctaState. Empty arguments to setCta give 40008, and an unknown method name gives 50001.
        assertEquals(20000, call("setCta", "{\"themeCtaState\":true}").getInt("code"));
        JSONObject cta = call("getCta", null);

        assertEquals(20000, cta.getInt("code"));
        assertTrue(new JSONObject(cta.getString("msg")).getBoolean("ctaState"));
        assertEquals(40008, call("setCta", "").getInt("code"));
        assertEquals(50001, call("noSuchMethod", null).getInt("code"));
    }

    @Test
    public void setFeatureCopiesTheRoleZipFromItsUriTurnsWallpaperAndPendantOnAndTheWallpaperOffAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // storage mounted, no wallpaper running yet (preferences outlive a test here); the main process starts
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.wx.desktop.common.util.SpUtils.setWallpaperIsExits(false);
        AppProcesses.startMain();
        ShadowSettings.setCanDrawOverlays(true);
        callerIs("com.heytap.themestore");
        // Builds the role zip in memory: two entries of 64 zero bytes, one under wallpaper/video
        // and one under Pendant. It is then served as the input stream for a content Uri.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"wallpaper/video/intro.mp4", "Pendant/pendant.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[64]);
                out.closeEntry();
            }
        }
        Uri source = Uri.parse("content://com.heytap.themestore.files/roles/1001.zip");
        shadowOf(context.getContentResolver()).registerInputStream(source, new ByteArrayInputStream(zip.toByteArray()));
        // Drains the service starts made so far, so the later scan sees only starts caused by
        // setFeature.
        ipcEvents();

        // sourcePath is the content Uri as a string; the sct value is expected back unchanged as
        // role 1001's video info.
        JSONObject result = call("setFeature", "{\"accountId\":1,\"openId\":\"o\",\"roleId\":1001,\"roleVersion\":3,"
                + "\"wallpaper\":1,\"sourcePath\":\"" + source + "\",\"sct\":\"0123456789abcdef,fedcba9876543210\"}");

        assertEquals(result.toString(), 20000, result.getInt("code"));
        assertEquals("Set successfully", result.getJSONObject("data").getString("toast"));
        // The zip is unpacked under the external files directory in a folder named after the role
        // id, and the copied zip is removed afterwards.
        File role = new File(context.getExternalFilesDir(null), "1001");
        assertTrue(new File(role, "wallpaper/video/intro.mp4").isFile());
        assertFalse(new File(role, "1001.zip").exists());
        // the role's video key is kept and its wallpaper set: it runs
        assertEquals("0123456789abcdef,fedcba9876543210", IWallpaperApiProvider.ProviderLoader.getProvider().getVideoInfo(1001));
        AppProcesses.waitFor(() -> ContextUtil.getApp().getWallpaperApiActor().isWallpaperRunning());
        assertTrue(ContextUtil.getApp().getWallpaperApiActor().isWallpaperRunning());
        // the pendant service is started in its process with the role (the SDK's start: the main process's keep-alive
        // check, 600 ms after the wallpaper shows, can start it too, without a role)
        Intent pendant = null;
        // Goes through every recorded start and keeps the last FloatWindowsService intent whose
        // pendant_from is the SDK value. Other starts of the same service are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (FloatWindowsService.class.getName().equals(i.getComponent().getClassName())
                    && "SdkApi launchPendant".equals(i.getStringExtra("pendant_from"))) pendant = i;
        }
        assertEquals(1001, pendant.getIntExtra("roleID", 0));

        // wallpaper and desktopWallpaper at -1 switch both off; the wallpaper switch and the lock
        // wallpaper flag must both end up false.
        JSONObject off = call("setFeature", "{\"accountId\":1,\"openId\":\"o\",\"roleId\":1001,\"wallpaper\":-1,\"desktopWallpaper\":-1}");

        assertEquals(off.toString(), 20000, off.getInt("code"));
        assertFalse(ContextUtil.getApp().getWallpaperApiActor().isWpSwitchedOn());
        assertFalse(SpUtils.isLockWallpaperExists());
    }

    @Test
    public void setFeatureTurnsTheWallpaperOffForARoleWithNoStoredKeyOrFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppProcesses.startMain();
        callerIs("com.heytap.themestore");

        // Role 1002 has neither files nor a stored key, and turning its wallpaper off still
        // answers 20000.
        JSONObject off = call("setFeature", "{\"accountId\":1,\"openId\":\"o\",\"roleId\":1002,\"wallpaper\":-1,\"desktopWallpaper\":-1}");

        assertEquals(off.toString(), 20000, off.getInt("code"));
        assertFalse(ContextUtil.getApp().getWallpaperApiActor().isWpSwitchedOn());
    }

    @Test
    public void theAppStatusTellsTheCtaStateAndThePendantWhiteListIsKept() throws Exception {
        callerIs("com.heytap.themestore");
        call("setCta", "{\"themeCtaState\":true}");

        JSONObject status = call("getAppStatus", null);
        assertEquals(status.toString(), 20000, status.getInt("code"));
        // ctaStatus is reported as 1 after setCta stored true.
        assertEquals(1, status.getJSONObject("data").getInt("ctaStatus"));

        assertEquals(20000, call("setShowPendantWhiteList", "{\"packages\":\"com.a;com.b\"}").getInt("code"));
        // The package list is stored verbatim, semicolons included; args without "packages" give
        // 40008.
        assertEquals("com.a;com.b", SpUtils.getPendantLockscrWhitePkg());
        assertEquals(40008, call("setShowPendantWhiteList", "{}").getInt("code"));
    }

    @Test
    public void appSwitchAndPerformReachThePendantOnlyWhileItRuns() throws Exception {
        callerIs("com.heytap.themestore");
        SpUtils.setCheckPolicy(true);
        // A last perform time of 0 lets the first perform through.
        SpUtils.setLastPendantPerformTs(0);
        ipcEvents();
        String appSwitch = "{\"show\":false,\"pkg\":\"com.example.game\"}";
        // The same switch answers 50007 while no pendant process is listed and 20000 once one is.
        assertEquals(50007, call("onAppSwitch", appSwitch).getInt("code"));

        pendantProcessRuns();
        assertEquals(20000, call("onAppSwitch", appSwitch).getInt("code"));
        assertEquals(20000, call("perform", null).getInt("code"));
        // Both events go to the pendant's IPC service in call order, neither with a flag.
        assertEquals(List.of("PENDANT_IPC_EVENT ON_APP_SWITCH", "PENDANT_IPC_EVENT PENDANT_SHOW"), ipcEvents());

        SpUtils.setLastPendantPerformTs(System.currentTimeMillis());
        // With the last perform time set to now, perform is refused with 50006.
        assertEquals(50006, call("perform", null).getInt("code"));
    }

    @Test
    public void theWallpaperEnginesScreenOnIsAnsweredAndTheBigActionResultGoesToTheOtherProcesses() throws Exception {
        callerIs("com.heytap.themestore");
        Bundle running = new Bundle();
        running.putBoolean("is_wallpaper_running", true);
        running.putString("event", "onScreenOn");

        Bundle answer = call("method_wallpaper_running", null, running);
        // This method answers with a plain "code" of 0 in the bundle, not with responseResult
        // JSON; the -1 default tells a missing code apart.
        assertEquals(answer.toString(), 0, answer.getInt("code", -1));

        Bundle bigAction = new Bundle();
        bigAction.putString("event", "bigActionResult");
        bigAction.putInt("status", 1);
        ipcEvents();
        assertEquals(20000, new JSONObject(call("method_show_big_action_result", null, bigAction).getString("responseResult")).getInt("code"));
        // The result goes to the bathmos process first and then to the pendant, with the same flag
        // and payload.
        assertEquals(List.of("BATHMOS_IPC_EVENT eventbus bigActResult 1", "PENDANT_IPC_EVENT eventbus bigActResult 1"), ipcEvents());
    }
}
