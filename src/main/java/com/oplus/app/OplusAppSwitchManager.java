package com.oplus.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 高性能动画适配第三方app切到前后台的管理类.
 */
public class OplusAppSwitchManager {
    /**
     * Implemented by OplusAppSwitchManagerInner's wrapper. That wrapper forwards each callback to
     * an OnAppSwitchObserverAdapter with the info wrapped.
     */
    public interface OnAppSwitchObserver {

        /**
         * 第三方应用进入后回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onAppEnter(OplusAppEnterInfo info);

        /**
         * 第三方应用退出后回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onAppExit(OplusAppExitInfo info);

        /**
         * 切换至第三方应用的activity回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onActivityEnter(OplusAppEnterInfo info);

        /**
         * 退出第三方应用的activity回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onActivityExit(OplusAppExitInfo info);
    }

    // ---- Stand-in for the vendor system service's side, which the device provides. The host
    // reports each switch with moveToFront; every observer whose config lists the activity or
    // package that left or came to the front is told.

    private static final OplusAppSwitchManager INSTANCE = new OplusAppSwitchManager();

    private final Map<OnAppSwitchObserver, OplusAppSwitchConfig> observers = new LinkedHashMap<>();
    private String frontPackage;
    private String frontActivity;

    public static OplusAppSwitchManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerAppSwitchObserver(Context context, OnAppSwitchObserver observer,
                                                          OplusAppSwitchConfig config) {
        if (observer == null || config == null) {
            return false;
        }
        observers.put(observer, config);
        return true;
    }

    public synchronized boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserver observer) {
        return observers.remove(observer) != null;
    }

    /** The activity {@code activity} of {@code pkg} is now in front. */
    public synchronized void moveToFront(String pkg, String activity) {
        String oldPackage = frontPackage;
        String oldActivity = frontActivity;
        frontPackage = pkg;
        frontActivity = activity;
        for (Map.Entry<OnAppSwitchObserver, OplusAppSwitchConfig> e : new ArrayList<>(observers.entrySet())) {
            OnAppSwitchObserver o = e.getKey();
            OplusAppSwitchConfig c = e.getValue();
            if (oldActivity != null && !oldActivity.equals(activity)
                    && c.watches(OplusAppSwitchConfig.TYPE_ACTIVITY, oldActivity)) {
                o.onActivityExit(new OplusAppExitInfo(oldActivity));
            }
            if (oldPackage != null && !oldPackage.equals(pkg) && c.watches(OplusAppSwitchConfig.TYPE_PACKAGE, oldPackage)) {
                o.onAppExit(new OplusAppExitInfo(oldPackage));
            }
            if (!pkg.equals(oldPackage) && c.watches(OplusAppSwitchConfig.TYPE_PACKAGE, pkg)) {
                o.onAppEnter(new OplusAppEnterInfo(pkg));
            }
            if (!activity.equals(oldActivity) && c.watches(OplusAppSwitchConfig.TYPE_ACTIVITY, activity)) {
                o.onActivityEnter(new OplusAppEnterInfo(activity));
            }
        }
    }
}
