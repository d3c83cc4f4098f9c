package com.wx.support.actor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.oplus.app.OplusAppSwitchManager;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.dialog.RoleTrialExpireTipDialog;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.RoleTrialInfo;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.support.AppImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Back on the launcher with a trial past its end, the trial-expired dialog comes up. */
@RunWith(RobolectricTestRunner.class)
public class RoleTrialExpiryTest {
    private AppImpl app;

    @After
    public void tearDown() {
        app.getRoleManager().quit();
    }

    @Test
    public void returningToTheLauncherAfterTheTrialEndedShowsTheExpiryDialog() throws Exception {
        AppProcesses.startMain();
        app = (AppImpl) ContextUtil.getApp();
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        RoleTrialInfo trial = new RoleTrialInfo();
        trial.roleId = 7;
        trial.expireTs = (int) (System.currentTimeMillis() / 1000) - 60;
        trial.lastRole = new RoleDetail();
        trial.lastRole.setRoleID(5);
        app.getRoleChangeRepository().saveOrUpdate(RoleChangePlan.createFromRoleTrial(trial), false);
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
        assertTrue(String.valueOf(dialog), dialog instanceof RoleTrialExpireTipDialog);
        assertTrue(dialog.isShowing());
    }
}
