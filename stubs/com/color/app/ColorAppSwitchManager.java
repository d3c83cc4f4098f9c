package com.color.app;

import android.content.Context;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppExitInfo;
import com.oplus.app.OplusAppSwitchManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the older (ColorOS) name of the vendor app-switch service: observers are handed on
 * to the same service, the OplusAppSwitchManager stand-in.
 */
public class ColorAppSwitchManager {

    public interface OnAppSwitchObserver {
        void onAppEnter(ColorAppEnterInfo info);

        void onAppExit(ColorAppExitInfo info);

        void onActivityEnter(ColorAppEnterInfo info);

        void onActivityExit(ColorAppExitInfo info);
    }

    private static final ColorAppSwitchManager INSTANCE = new ColorAppSwitchManager();

    private final Map<OnAppSwitchObserver, OplusAppSwitchManager.OnAppSwitchObserver> bridges = new HashMap<>();

    public static ColorAppSwitchManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerAppSwitchObserver(Context context, OnAppSwitchObserver observer,
                                                          ColorAppSwitchConfig config) {
        OplusAppSwitchManager.OnAppSwitchObserver bridge = new OplusAppSwitchManager.OnAppSwitchObserver() {
            @Override
            public void onAppEnter(OplusAppEnterInfo info) {
                observer.onAppEnter(new ColorAppEnterInfo(info.targetName));
            }

            @Override
            public void onAppExit(OplusAppExitInfo info) {
                observer.onAppExit(new ColorAppExitInfo(info.targetName));
            }

            @Override
            public void onActivityEnter(OplusAppEnterInfo info) {
                observer.onActivityEnter(new ColorAppEnterInfo(info.targetName));
            }

            @Override
            public void onActivityExit(OplusAppExitInfo info) {
                observer.onActivityExit(new ColorAppExitInfo(info.targetName));
            }
        };
        bridges.put(observer, bridge);
        return OplusAppSwitchManager.getInstance().registerAppSwitchObserver(context, bridge, config);
    }

    public synchronized boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserver observer) {
        OplusAppSwitchManager.OnAppSwitchObserver bridge = bridges.remove(observer);
        return bridge != null && OplusAppSwitchManager.getInstance().unregisterAppSwitchObserver(context, bridge);
    }
}
