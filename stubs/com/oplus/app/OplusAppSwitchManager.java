package com.oplus.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor system service that reports foreground app switches (the tree's
 * src/unbuilt copy of this class holds only its observer interface). The host reports each switch
 * with {@link #moveToFront}; every observer whose config lists the activity or package that left
 * or came to the front is told.
 */
public class OplusAppSwitchManager {

    public interface OnAppSwitchObserver {
        void onAppEnter(OplusAppEnterInfo info);

        void onAppExit(OplusAppExitInfo info);

        void onActivityEnter(OplusAppEnterInfo info);

        void onActivityExit(OplusAppExitInfo info);
    }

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
