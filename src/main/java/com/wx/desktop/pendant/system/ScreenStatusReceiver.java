/*
 * Reacts to screen on, screen off and user-present (unlock) broadcasts. Each one updates two
 * UserSession flags and may send a JSON event through SendEventUtil, tagged with this receiver's
 * TAG. Screen on sets the subscribed flag; screen off and unlock clear it, and screen off also
 * sets the logged-in flag. Unlock also asks PendantOpenUtil to open the pendant for the current
 * process id. Only when the float window is then showing does it refresh charge info and send the
 * USER_PRESENT event.
 */
package com.wx.desktop.pendant.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import common.core.log.util.LogUtil2;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.util2.BatteryHelper;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.utils.PendantOpenUtil;
import com.wx.desktop.pendant.utils.SendEventUtil;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

/**
 * 功能描述: 屏幕状态监听
 */
public class ScreenStatusReceiver extends BroadcastReceiver {
    private final String TAG = PendantPaths.buildTag(ScreenStatusReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { //亮屏
            LogUtil2.debug(TAG,"--------------- 亮屏");
            UserSession.setSubscribed(true);
            SendEventUtil.sendJsonEvent(TAG,"screen_on_event");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { //锁屏
            LogUtil2.debug(TAG,"--------------- 锁屏");
            UserSession.setLoggedIn(true);
            UserSession.setSubscribed(false);
            SendEventUtil.sendJsonEvent(TAG,"screen_off_event");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { //解锁
            LogUtil2.debug(TAG,"--------------- 解锁");
            UserSession.setSubscribed(false);
            //解锁打开挂件
            PendantOpenUtil.openPendantByUserPresent(context, Process.myPid());
            // Checked after the open request, so the charge refresh and USER_PRESENT event are
            // skipped whenever the floating window is not showing at this point.
            if (FloatWindowManager.getInstance().isWindowShowing()){
                //充电信息
                BatteryHelper.getInstance().refreshChargeInfo(context);

                SendEventUtil.sendJsonEvent(TAG,"USER_PRESENT");
            }
        }
    }
}
