/*
 * Turns screen-on, screen-off and unlock broadcasts into calls on the role manager, the
 * screen-time tracker, the pendant listener and the support provider's stats fixer. register
 * creates one receiver, registers it and starts tracker setup on a background thread. The pendant
 * listener and support provider are looked up through ARouter on first use and cached after that.
 */
package com.wx.open.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.pendant.PendantListener;
import com.wx.desktop.common.util2.ScreenTimeTracker;
import com.wx.desktop.core.app.AppProvider;
import com.wx.desktop.core.utils.ContextUtil;

public class SystemReceiver extends BroadcastReceiver {
    private final AppProvider appManager;
    private PendantListener pendantListener;
    private ISupportProvider supportProvider;

    private long lastEventTime = 0;
    private final int timeoutMillis = 60000;


    public SystemReceiver(AppProvider appManager) {
        this.appManager = appManager;
    }

    /**
     * Registers a new receiver each time it is called; the screen-time tracker is set up on the
     * RxJava io scheduler so the caller is not blocked.
     */
    public static void register(Context context) {
        SystemReceiver systemReceiver = new SystemReceiver(ContextUtil.getApp());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // Configuration changes are included in the filter but match no case in onReceive, so they
        // do nothing.
        context.registerReceiver(systemReceiver, filter);
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> ScreenTimeTracker.getInstance().initScreenInfo());
    }

    /**
     * The result is cached only once it is non-null, so while the pendant module is absent the
     * lookup repeats on every call.
     */
    private PendantListener getPendantListener() {
        if (pendantListener == null) {
            IPendantApiProvider provider = ARouter.getInstance().navigation(IPendantApiProvider.class);
            if (provider != null) {
                pendantListener = provider.getPendantListener();
            }
        }
        return pendantListener;
    }

    /**
     * Cached after the first lookup that returns non-null, the same way as the pendant listener.
     */
    private ISupportProvider getSupportProvider(){
        if(supportProvider == null){
            supportProvider = ARouter.getInstance().navigation(ISupportProvider.class);
        }
        return supportProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // Unlocking sends the same "screenOn" pendant event as screen-on, and it also uploads
            // phone data.
            case Intent.ACTION_USER_PRESENT:
                onUserPresent();
                break;
            case Intent.ACTION_SCREEN_ON:
                // The prepare step pings the support provider with "1" and signals back-to-front
                // before the role manager and tracker are updated. onScreenOn then signals
                // back-to-front again.
                onScreenOnPrepare();
                onScreenOn();
                break;
            case Intent.ACTION_SCREEN_OFF:
                onScreenOff();
                break;
        }
    }

    private void onUserPresent() {
        PendantListener listener = getPendantListener();
        if (listener != null) {
            listener.onEvent("screenOn");
        }
        ScreenTimeTracker.getInstance().setScreenPresent();
        getSupportProvider().uploadPhoneData(ContextUtil.getContext());
    }

    private void onScreenOff() {
        LogUtil2.info("SystemReceiver", "onScreenOff() called");
        ScreenTimeTracker.getInstance().setScreenOffInfo();
        // Screen-off is treated by the stats fixer as the app going to the background.
        getSupportProvider().getStatsFixer().onGotoBackend();
    }

    private void onScreenOn(){
        LogUtil2.info("SystemReceiver", "onScreenOn() called");
        appManager.getRoleManager().onScreenOn();
        ScreenTimeTracker.getInstance().setScreenOnInfo();
        PendantListener listener = getPendantListener();
        if (listener != null) {
            listener.onEvent("screenOn");
        }
        getSupportProvider().getStatsFixer().onBackToFront();
    }

    private void onScreenOnPrepare(){
        getSupportProvider().ping("1");
        getSupportProvider().getStatsFixer().onBackToFront();
    }
}
