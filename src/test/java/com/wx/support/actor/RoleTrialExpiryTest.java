package com.wx.support.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.oplus.app.OplusAppSwitchManager;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.R;
import com.wx.desktop.common.dialog.RoleTrialExpireTipDialog;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.RoleTrialInfo;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.security.crypto.AesCipher;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.support.data.RoleChgPlanRepoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Back on the launcher with a trial past its end, the trial-expired dialog comes up. */
@RunWith(RobolectricTestRunner.class)
public class RoleTrialExpiryTest {
    private IApp app;

    @After
    public void tearDown() {
        app.getRoleManager().quit();
    }

    @Test
    public void returningToTheLauncherAfterTheTrialEndedShowsTheExpiryDialog() throws Exception {
        // preferences outlive a test here: no consent, so the main start-up leaves the ad SDK of this sandbox alone
        SpUtils.setCheckPlocy(false);
        AppProcesses.startMain();
        app = ContextUtil.getApp();
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        RoleTrialInfo trial = new RoleTrialInfo();
        trial.roleId = 7;
        trial.expireTs = (int) (System.currentTimeMillis() / 1000) - 60;
        trial.lastRole = new RoleDetail();
        trial.lastRole.setRoleID(5);
        app.getRoleChangeRepository().saveOrUpdate(RoleChangePlan.createFromRoleTrial(trial), false);
        Dialog dialog = backToTheLauncher();
        assertTrue(String.valueOf(dialog), dialog instanceof RoleTrialExpireTipDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withConsentTheExpiryDialogOffersTheRoleAtThePriceTheServerGives() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(AesCipher.encrypt("/transform/roleTryPop".equals(request.getPath())
                        ? "{\"code\":1,\"content\":{\"isMonth\":false,\"price\":1999}}" : "{\"code\":1}"));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        SpUtils.setCheckPlocy(true);
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        // a time-limited trial (type 2): the dialog's main button buys the role at the server's price
        RoleTrialInfo trial = new RoleTrialInfo();
        trial.roleId = 7;
        trial.type = 2;
        trial.expireTs = (int) (System.currentTimeMillis() / 1000) - 60;
        // stored before the main process starts: with consent its start-up reads the stored trial at once (an earlier
        // test's, were it stored after)
        new RoleChgPlanRepoImpl().saveOrUpdate(RoleChangePlan.createFromRoleTrial(trial), false);
        AppProcesses.startMain();
        app = ContextUtil.getApp();
        Dialog dialog = backToTheLauncher();
        System.clearProperty("ipspace.env.url");
        server.shutdown();
        assertTrue(String.valueOf(dialog), dialog instanceof RoleTrialExpireTipDialog);
        assertEquals(dialog.getContext().getString(R.string.buy_timelimit_role, 19.99),
                ((Button) dialog.findViewById(R.id.float_dialog_main_btn)).getText().toString());
    }

    /** Another app comes to the front, then the launcher: the trial's expiry is checked on the way back. */
    private Dialog backToTheLauncher() throws Exception {
        app.getRoleManager();
        Thread.sleep(200);

        OplusAppSwitchManager.getInstance().moveToFront("com.example.game", "com.example.game.Main");
        OplusAppSwitchManager.getInstance().moveToFront("com.android.launcher", "com.android.launcher.Launcher");

        Dialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            dialog = ShadowDialog.getLatestDialog();
        }
        // the dialog up, the app marks the expiry alerted (an io thread's write): that work ends with this test
        AppProcesses.waitFor(() -> app.getRoleChangeRepository().findByType(4).roleTrailInfo.roleExpiredAlerted);
        return dialog;
    }
}
