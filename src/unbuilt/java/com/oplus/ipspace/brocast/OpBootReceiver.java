/*
 * Handles a boot broadcast, logging whatever action arrived. It refreshes the role manager when
 * the application implements IApp, then hands the context to the runtime's boot handler.
 */
package com.oplus.ipspace.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wx.desktop.core.app.IApp;
import lib.core.base.boot.handler.DesktopBootHandler;
import lib.core.base.util.common.DesktopRuntime;
import lib.desktop.app.role.RoleManager;
import lib.log.core.util.Logger;

public class OpBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("OpBootReceiver", "BOOT_COMPLETED-------------- " + intent.getAction());
        Context applicationContext = context.getApplicationContext();
        // Without IApp the role refresh is skipped, but the boot handler below still runs.
        if (applicationContext instanceof IApp) {
            IApp iApp = (IApp) applicationContext;
            Logger.info("OpBootReceiver", "onReceive: BOOT_COMPLETED  Role onWallpaperOrPendantLaunch ");
            ((RoleManager) iApp.getRoleManager()).refresh();
        }
        ((DesktopBootHandler) DesktopRuntime.bootHandler).onBoot(context);
    }
}
