/*
 * Listens for account logout and user-info-changed broadcasts and clears the cached account state.
 * createAndRegister registers one receiver for the three actions under a permission and records
 * success in registered, which OplusAccountProvider.unregisterLogoutReceiver checks. Logout
 * broadcasts are debounced, set the pendant-kill flag and send an "account_logout" event before
 * clearing. The clearing runs directly in the "main" process and otherwise goes over IPC.
 */
package com.wx.desktop.third.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.arover.app.logger.Alog;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.core.utils.SendEventHelper;

/**
 * 广播监听，oppo登出广播和heytap登出广播
 */

public class OppoLogoutReceiver extends BroadcastReceiver {

    private static final String TAG = "AUTH:OppoLogoutReceiver";
    /**
     * Only senders holding this permission can reach the receiver.
     */
    private static final String PERMISSION_OP_COMPONENT = "oppo.permission.OPPO_COMPONENT_SAFE";
    private static final String ACTION_OP_LOGOUT = "com.oppo.usercenter.account_logout";
    private static final String ACTION_HEYTAP_LOGOUT = "com.heytap.usercenter.account_logout";
    private static final String ACTION_ACCOUNT_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED";

    /**
     * True only after registerReceiver has succeeded.
     */
    public boolean registered = false;

    /**
     * Time of the last handled logout, in milliseconds; 0 means none yet.
     */
    private long clientTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Alog.i(TAG, "onReceive ------------getAction:  " + intent.getAction());
        if (intent.getAction().equals(ACTION_OP_LOGOUT) || intent.getAction().equals(ACTION_HEYTAP_LOGOUT)
        ) {// Oppo登出监听
            long indeedTime = System.currentTimeMillis();
            // The OPPO and HeyTap actions may both arrive for one logout. Example: one handled at
            // 10000 ms, then another at 12000 ms, is dropped; one at 13500 ms is handled, because
            // clientTime changes only when a logout is handled.
            if (indeedTime - clientTime < 3000L) {
                Alog.e(TAG, "短时间内收到多条登出广播");
                return;
            }
            clientTime = indeedTime;
            SpUtils.setPendantKill(true);

            // 发送账号登出事件
            EventActionBaen eventActionBaen = new EventActionBaen();
            eventActionBaen.eventFlag = "account_logout";
            SendEventHelper.sendEventData(eventActionBaen);

            Alog.i(TAG, "onReceive LOGOUT");
            clearAccountCache();
        } else if (intent.getAction().equals(ACTION_ACCOUNT_CHANGED)) {
            Alog.i(TAG, "onReceive CHANGED LOGOUT");
            clearAccountCache();
        }

    }

    private void clearAccountCache() {
        Alog.i(TAG, "clearOauthResponse ");
        // The stored account id is cleared in whichever process got the broadcast.
        SpUtils.setThirdAccountId(null);
        // AccountProvider is used directly only in the process named "main"; others send IPC code
        // 6.
        if (ContextUtil.getApp().getMyProcessName().equals("main")) {
            AccountProvider.get().clearAccountCache();
        } else {
            ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_ACCOUNT_API, 6, "");
        }
    }

    //创建并注册
    public static OppoLogoutReceiver createAndRegister(Context context) {
        if (context == null) {
            // A null context gives a null receiver, which the caller must allow for.
            return null;
        }

        OppoLogoutReceiver r = new OppoLogoutReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_OP_LOGOUT);
        intentFilter.addAction(ACTION_HEYTAP_LOGOUT);
        intentFilter.addAction(ACTION_ACCOUNT_CHANGED);
        try {
            // If registration throws, the receiver is still returned, with registered set to
            // false.
            context.registerReceiver(r, intentFilter, PERMISSION_OP_COMPONENT, null);
            r.registered = true;
        } catch (Throwable e) {
            r.registered = false;
        }
        return r;
    }
}
