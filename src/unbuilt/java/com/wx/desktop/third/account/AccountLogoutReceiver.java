/*
 * Reacts to account broadcasts: two logout actions and one user-info-changed action. register
 * builds a receiver and one intent filter for all three actions, and registers it with a
 * permission string inside a lambda passed to io.reactivex.j0.a_2.b().c. On logout, onReceive
 * drops repeats within three seconds, sets the pendant-kill flag, posts an account_logout event
 * and then calls clearOauth; on a user-info change it goes straight to clearOauth. clearOauth
 * clears the stored user id, then clears the account cache directly in the process named
 * main_process or sends an IPC request from any other process.
 */
package com.wx.desktop.third.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import com.wx.desktop.api.account.IDeskOauthProvider;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.SendEventHelper;

/**
 * 监听账号服务的登出广播与账号信息变更广播
 */
public class AccountLogoutReceiver extends BroadcastReceiver {


    // 上一次处理登出广播的时间，用于忽略短时间内的重复广播
    private long lastBroadcastTime = 0;

    private void clearOauth() {
        LogUtil2.info("AccountLogoutReceiver", "clearOauthResponse ");

        SpUtils.setUserId(null);

        // 清除账号缓存
        if (ContextUtil.getApp().getProcessName().equals("main_process")) {
            IDeskOauthProvider provider = (IDeskOauthProvider) ARouter.getInstance().build("/third/account_provider").navigation();
            if (provider != null) {
                provider.clearAccountCache();
            }
        } else {
            // Other processes send a request over the app's IPC client instead of touching the
            // provider directly.
            ContextUtil.getApp().getIpcClient().sendRequest(
                    5,
                    6,
                    "");
        }

    }

    /**
     * Returns null for a null context; otherwise returns the new receiver, whose registration
     * happens inside the lambda handed to c.
     */
    public static AccountLogoutReceiver register(Context context) {
        if (context == null) {
            return null;
        }
        AccountLogoutReceiver accountLogoutReceiver = new AccountLogoutReceiver();
        IntentFilter mIntentFilter = new IntentFilter("com.oppo.usercenter.account_logout");

        mIntentFilter.addAction("com.heytap.usercenter.account_logout");
        mIntentFilter.addAction("com.usercenter.action.broadcast.USERINFO_CHANGED");

        // 注册退出登录广播
        io.reactivex.j0.a_2.b()
                .c(() -> context.registerReceiver(accountLogoutReceiver, mIntentFilter,
                        "oppo.permission.OPPO_COMPONENT_SAFE", null));

        return accountLogoutReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtil2.debug("AccountLogoutReceiver ", "onReceive ------------getAction:  " + intent.getAction());
        if (intent.getAction().equals("com.oppo.usercenter.account_logout") ||
                intent.getAction().equals("com.heytap.usercenter.account_logout")) {
            // 在收到账号服务发出的帐号登出广播后，
            // 进行当前应用的登出操作

            // 忽略3秒内重复收到的登出广播
            long now = System.currentTimeMillis();
            // For example, a logout handled at 10000 ms makes a repeat at 12500 ms be ignored
            // (2500 < 3000) without moving lastBroadcastTime, so one at 13500 ms is handled; the
            // field is per instance and starts at 0, so the first logout always gets through.
            if (now - lastBroadcastTime < 3000) {
                LogUtil2.debug("AccountLogoutReceiver", "短时间内收到多条登出广播");
                return;
            }
            lastBroadcastTime = now;

            // Only the logout path sets the pendant-kill flag and posts the account_logout event
            // before clearOauth; an account switch skips both and only clears the cached login.
            SpUtils.setPendantKill(true);
            EventActionBaen baen = new EventActionBaen();
            baen.eventFlag = "account_logout";
            SendEventHelper.postEvent(baen);
            clearOauth();
        } else if (intent.getAction().equals("com.usercenter.action.broadcast.USERINFO_CHANGED")) {
            // 账号切换.
            clearOauth();
        }
    }
}
