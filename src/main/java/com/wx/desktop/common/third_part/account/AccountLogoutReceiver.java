/*
 * Listens for account-logout broadcasts under two action names and forwards each accepted one as
 * an "account_logout" event through CommonUtils.sendEvent. Broadcasts that arrive within three
 * seconds of the last forwarded one are dropped. register creates and registers an instance, and
 * the timestamp lives on that instance, so each registered receiver filters on its own.
 */
package com.wx.desktop.common.third_part.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.heytap.basic.utils.log.Logger;
import com.wx.desktop.common.util.CommonUtils;
import com.wx.desktop.core.bean.EventActionBaen;

public class AccountLogoutReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "AccountLogoutReceiver";
    /**
     * Time in milliseconds of the last forwarded logout; starting at 0 lets the first broadcast
     * pass the 3000 ms check.
     */
    public long lastLogoutTime = 0;

    /**
     * 注册广播
     */
    public static AccountLogoutReceiver register(Context context){
        // Returns null for a null context, so callers must null-check the result before
        // unregistering it.
        if(context == null) {
            return null;
        }
        AccountLogoutReceiver receiver = new AccountLogoutReceiver();
        IntentFilter filter = new IntentFilter("com.oppo.usercenter.account_logout");
        filter.addAction("com.heytap.usercenter.account_logout");
        // Only senders holding the named permission can deliver to this receiver; the null handler
        // makes onReceive run on the main thread.
        context.registerReceiver(receiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null);

        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger.info("AccountLogoutReceiver ", "onReceive ------------getAction:  "+intent.getAction());
            long currentTime = System.currentTimeMillis();
            // Example: with lastLogoutTime at 10000, a broadcast at 12500 gives 2500 < 3000 and is
            // dropped without moving the timestamp, so the next one at 13100 is forwarded.
            if (currentTime - lastLogoutTime < 3000){
                Logger.info(LOG_TAG,"短时间内收到多条登出广播");
                return;
            }
            lastLogoutTime = currentTime;

            // 登出广播
            EventActionBaen baen = new EventActionBaen();
            baen.eventFlag = "account_logout";
            CommonUtils.sendEvent(baen);

        }
    }
}
