/*
 * Runs the app's role manager in the main process against a MockWebServer, whose base URL is
 * passed in through the "ipspace.env.url" system property. It checks that a trial restore and a
 * daily rotation plan update the stored role id, the wallpaper preview role and the pendant
 * service. setUp starts the main process with consent off and turns consent on afterwards; the
 * restore tests turn it off again. Plans are saved through the role change repository, or written
 * straight into preferences, before the role manager is triggered. Each test then polls with
 * waitFor until the expected state shows.
 */
package com.wx.support.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.bathmos.js.BathMosWebInterface;
import com.wx.desktop.bathmos.web.WebPlusHost;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.bean.RoleTrialInfo;
import com.wx.desktop.core.httpapi.model.DailyRoleDetail;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.security.crypto.AesCipher;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.pendant.FloatWindowsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Role changes reach the stored role, the pendant and the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class RoleChangeTest {
    /**
     * Bound on loopback at a free port; its request count and dispatcher tell whether a role
     * change was reported.
     */
    private MockWebServer server;
    private IApp app;
    private Application context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL ends with "/", so request paths such as /user/changeRole are resolved
        // against it.
        System.setProperty("ipspace.env.url", server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        // Consent is off while the main process starts and is turned on only afterwards, at the
        // end of setUp.
        SpUtils.setCheckPlocy(false);
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        // the live wallpaper runs (it takes a role change at once) and the pendant may draw over other apps
        SpUtils.setWallpaperIsExits(true);
        ShadowSettings.setCanDrawOverlays(true);
        AppProcesses.startMain();
        app = ContextUtil.getApp();
        // the pendant's process runs
        ActivityManager.RunningAppProcessInfo pendantProcess = new ActivityManager.RunningAppProcessInfo();
        pendantProcess.processName = context.getPackageName() + ":pendant";
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(pendantProcess));
        SpUtils.setCheckPlocy(true);
    }

    @After
    public void tearDown() throws Exception {
        // The role manager is quit first, then consent, the property and the server are cleared in
        // turn.
        app.getRoleManager().quit();
        SpUtils.setCheckPlocy(false); // preferences outlive a test here
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    private void downloaded(int roleId) throws Exception {
        // Creates the role's folder with an empty res1.version file; the tests use it to make a
        // role count as downloaded, and role 8 never gets one.
        File dir = new File(context.getExternalFilesDir(null), String.valueOf(roleId));
        dir.mkdirs();
        new File(dir, "res1.version").createNewFile();
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        // Polls up to 150 times at 100 ms (about 15 s), idling the main looper each time. It
        // returns quietly on timeout, so the assertions after it report the failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The bathmos page's "restore role" (its JS bridge's useFunction): app actor, action 17, over IPC from :bathmos. */
    private void restoreFromThePage() throws Exception {
        // Running as ":bathmos" sends useFunction over IPC, as the page would. The proxy host
        // answers null to every method and the callback does nothing.
        AppProcesses.become(":bathmos");
        WebPlusHost host = (WebPlusHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebPlusHost.class}, (p, m, a) -> null);
        new BathMosWebInterface(ContextUtil.getApp(), (fn, args, sync) -> { }, host).useFunction("onUse", "{\"isTryBack\":true}");
        // the role is checked in the main process
        AppProcesses.become("");
    }

    @Test
    public void restoreRequestedFromThePageGoesBackToTheRoleBeforeTheTrial() throws Exception {
        // without the user's consent nothing is reported to the server and the pendant does not run
        SpUtils.setCheckPlocy(false);
        // Role 5 is on disk, and the trial of role 7 expired 60 s ago with role 5 as the role
        // before it.
        downloaded(5);
        RoleTrialInfo trial = new RoleTrialInfo();
        trial.roleId = 7;
        trial.expireTs = (int) (System.currentTimeMillis() / 1000) - 60;
        trial.lastRole = new RoleDetail();
        trial.lastRole.setRoleID(5);
        app.getRoleChangeRepository().saveOrUpdate(RoleChangePlan.createFromRoleTrial(trial), false);

        restoreFromThePage();

        // The saved plan is the only one of type 4, so its removal marks the restore as done.
        waitFor(() -> app.getRoleChangeRepository().findByType(4) == null);
        assertEquals(5, SpUtils.getRoleID());
        assertEquals(5, com.wx.desktop.common.util2.SpUtils.getWallpaperPreviewRoleId());
        // With consent off, the restore sends nothing to the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void restoreWithNoRoleBeforeTheTrialClearsTheRoleAndStopsTheWallpaper() throws Exception {
        SpUtils.setCheckPlocy(false);
        // No lastRole is set, so the restore has no role to go back to: the role id becomes 0 and
        // the wallpaper flag is cleared.
        RoleTrialInfo trial = new RoleTrialInfo();
        trial.roleId = 7;
        trial.expireTs = (int) (System.currentTimeMillis() / 1000) - 60;
        app.getRoleChangeRepository().saveOrUpdate(RoleChangePlan.createFromRoleTrial(trial), false);

        restoreFromThePage();

        waitFor(() -> app.getRoleChangeRepository().findByType(4) == null);
        assertEquals(0, SpUtils.getRoleID());
        assertTrue(!SpUtils.getWallpaperIsExits());
        assertTrue(app.getRoleChangeRepository().findByType(4) == null);
    }

    @Test
    public void screenOnPutsTheDailyPlansRoleOfTheDayOnPendantAndWallpaper() throws Exception {
        downloaded(5);
        // Roles 5, 6 and 8 in orders 1, 2 and 3 with change time "23:59"; before that time, the
        // order-1 role, 5, is expected.
        List<DailyRoleDetail> roles = List.of(new DailyRoleDetail(5, 1, -1, 1), new DailyRoleDetail(6, 1, -1, 2),
                new DailyRoleDetail(8, 1, -1, 3));
        app.getRoleChangeRepository().saveOrUpdate(
                RoleChangePlan.createFromDailyInfo(true, "23:59", 0, roles, Collections.emptyList()), false);

        app.getRoleManager().onScreenOn();

        // Waits for all three results at once, since the pendant start and the preview role arrive
        // separately.
        waitFor(() -> SpUtils.getRoleID() == 5 && shadowOf(context).peekNextStartedService() != null
                && com.wx.desktop.common.util2.SpUtils.getWallpaperPreviewRoleId() == 5);
        assertEquals(5, SpUtils.getRoleID());
        Intent pendant = shadowOf(context).getNextStartedService();
        assertEquals(FloatWindowsService.class.getName(), pendant.getComponent().getClassName());
        // The started service carries the role change as JSON in the event extra, which must hold
        // roleID 5.
        String command = ((EventActionBaen) pendant.getParcelableExtra("event")).jsonData;
        assertTrue(command, command.contains("\"roleID\":5"));
        assertEquals(5, com.wx.desktop.common.util2.SpUtils.getWallpaperPreviewRoleId());
    }

    @Test
    public void aDailyRotationPastTodaysTimeKeepsTheNextRoleOnceTheServerConfirmsIt() throws Exception {
        // the role manager's thread runs (as from the main process's start) before the screen comes on
        app.getRoleManager();
        Thread.sleep(200);
        // the server reads the request and answers through the app's cipher: the change is confirmed
        List<String> confirms = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is "params=" followed by URL-encoded cipher text. It is decoded and
                // decrypted, then recorded with the path, and the reply is encrypted the same way.
                String params = URLDecoder.decode(request.getBody().readUtf8().substring("params=".length()), StandardCharsets.UTF_8);
                confirms.add(request.getPath() + " " + AesCipher.decrypt(params));
                return new MockResponse().setBody(AesCipher.encrypt("{\"code\":1,\"content\":{\"result\":true}}"));
            }
        });
        // no overlay permission: the role thread's tip toast stays out (Robolectric's WindowManager
        // has no display for a window added from that thread)
        ShadowSettings.setCanDrawOverlays(false);
        downloaded(5);
        downloaded(6);
        // The current role is 5, and change time "00:01" has already passed today, so a rotation
        // is due.
        SpUtils.setRoleID(5);
        RoleChangePlan plan = RoleChangePlan.createFromDailyInfo(true, "00:01", 0, List.of(new DailyRoleDetail(5, 1, -1, 1),
                new DailyRoleDetail(6, 1, -1, 2), new DailyRoleDetail(8, 1, -1, 3)), Collections.emptyList());
        // the plan came with yesterday's ping, before today's change time
        plan.stateChangedTs = System.currentTimeMillis() - RoleChangePlan.ONE_DAY_IN_MS;
        // The plan is written straight into the preference the repository reads, keeping the
        // stateChangedTs set above.
        PreferenceUtil.putString("RoleChgPlanRepoImpl_roles", new Gson().toJson(List.of(plan)));
        // and the wallpaper switch was last changed before it
        SpUtils.setWallpaperSwitchUpdated(0);

        app.getRoleManager().onScreenOn();

        // the change ends with the plan's order turned, after the day is marked as changed
        waitFor(() -> app.getRoleChangeRepository().findByType(2).getDailyRoleDetail(1).roleID == 6);
        assertEquals(6, SpUtils.getRoleID());
        assertEquals(6, app.getRoleChangeRepository().findByType(2).getDailyRoleDetail(1).roleID);
        // Exactly one confirm request is made: to /user/changeRole, with roleID 6 sent as a
        // string.
        assertEquals(1, confirms.size());
        assertTrue(confirms.get(0), confirms.get(0).startsWith("/user/changeRole {"));
        assertTrue(confirms.get(0), confirms.get(0).contains("\"roleID\":\"6\""));
    }
}
