/*
 * Reacts to the broadcast it receives, which its log treats as boot completed, by starting the
 * role manager's wallpaper or pendant launch hook and telling the pendant module about the event.
 */
package com.wx.open.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.core.app.AppProvider;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;

public class OpBootReceiver extends BroadcastReceiver {
    private static final String TAG = "OpBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.info(TAG, "BOOT_COMPLETED-------------- " + intent.getAction());
        AppProvider appManager = ContextUtil.getApp();
        LogUtil2.debug(TAG, "onReceive: BOOT_COMPLETED  Role onWallpaperOrPendantLaunch ");
        // The hook runs on the background executor, so onReceive returns without waiting for it.
        ThreadPools.getBackgroundExecutor().execute(() -> appManager.getRoleManager().onWallpaperOrPendantLaunch());
        IPendantApiProvider provider = ARouter.getInstance().navigation(IPendantApiProvider.class);
        // If the pendant module has no provider or no listener, the event is skipped rather than
        // failing.
        if (provider != null && provider.getPendantListener() != null) {
            provider.getPendantListener().onEvent("OpBootReceiver" + "onReceive");
        }
    }
}
