/*
 * Watches app and activity switches through the system app-switch manager and hands each event's
 * target name to one AppSwitchCallback. Below Android R it uses ColorAppSwitchManager; from R on
 * it uses OplusAppSwitchManagerInner. register and unregister both use the same version check, so
 * they always address the same manager. Both observers check callback for null. callback is
 * assigned only after registration and cleared on unregister, so events outside that window are
 * dropped.
 */
package com.oplus.syslib.appswitch;

import android.content.Context;
import android.os.Build;

import com.color.app.ColorAppEnterInfo;
import com.color.app.ColorAppExitInfo;
import com.color.app.ColorAppSwitchConfig;
import com.color.app.ColorAppSwitchManager;
import com.oplus.app.appswitch.OplusAppEnterInfoInner;
import com.oplus.app.appswitch.OplusAppExitInfoInner;
import com.oplus.app.appswitch.OplusAppSwitchConfigInner;
import com.oplus.app.appswitch.OplusAppSwitchManagerInner;

import java.util.Arrays;

public class AppSwitchWatcher {

    public static String[] LAUNCHER_PACKAGES = {
            "com.oppo.launcher",
            "com.android.launcher"
    };
    public static String[] LAUNCHER_ACTIVITIES = {
            "com.oppo.launcher.Launcher",
            "com.android.launcher.Launcher"
    };

    /**
     * Forwards the targetName field of each Color event to the matching callback method.
     */
    private final ColorAppSwitchManager.OnAppSwitchObserver colorObserver =
            new ColorAppSwitchManager.OnAppSwitchObserver() {
                @Override
                public void onAppEnter(ColorAppEnterInfo info) {
                    if (callback != null) {
                        callback.onAppEnter(info.targetName);
                    }
                }

                @Override
                public void onAppExit(ColorAppExitInfo info) {
                    if (callback != null) {
                        callback.onAppExit(info.targetName);
                    }
                }

                @Override
                public void onActivityEnter(ColorAppEnterInfo info) {
                    if (callback != null) {
                        callback.onActivityEnter(info.targetName);
                    }
                }

                @Override
                public void onActivityExit(ColorAppExitInfo info) {
                    if (callback != null) {
                        callback.onActivityExit(info.targetName);
                    }
                }
            };

    /**
     * Same forwarding for the Oplus API, which exposes the target name through getTargetName.
     */
    private final OplusAppSwitchManagerInner.OnAppSwitchObserverAdapter oplusObserver =
            new OplusAppSwitchManagerInner.OnAppSwitchObserverAdapter() {

                @Override
                public void onActivityEnter(OplusAppEnterInfoInner info) {
                    if (callback != null) {
                        callback.onActivityEnter(info.getTargetName());
                    }
                }

                @Override
                public void onActivityExit(OplusAppExitInfoInner info) {
                    if (callback != null) {
                        callback.onActivityExit(info.getTargetName());
                    }
                }

                @Override
                public void onAppEnter(OplusAppEnterInfoInner info) {
                    if (callback != null) {
                        callback.onAppEnter(info.getTargetName());
                    }

                }

                @Override
                public void onAppExit(OplusAppExitInfoInner info) {
                    if (callback != null) {
                        callback.onAppExit(info.getTargetName());
                    }
                }
            };

    /**
     * Config type 1 receives the activity whitelist and type 2 the caller whitelist; a null or
     * empty array adds no entry of that type.
     */
    private void registerColorObserver(Context context, String[] sActivityWhites,
                                       String[] sCallerWhites) {
        ColorAppSwitchConfig config = new ColorAppSwitchConfig();
        if (sActivityWhites != null && sActivityWhites.length > 0) {
            config.addAppConfig(1,
                    Arrays.asList(sActivityWhites));
        }
        if (sCallerWhites != null && sCallerWhites.length > 0) {
            config.addAppConfig(2,
                    Arrays.asList(sCallerWhites));
        }
        ColorAppSwitchManager.getInstance()
                .registerAppSwitchObserver(context, colorObserver, config);

    }

    private void registerOplusObserver(Context context, String[] sActivityWhites,
                                       String[] sCallerWhites) {
        OplusAppSwitchConfigInner config = new OplusAppSwitchConfigInner();

        // Unlike the Color path, both arrays are added unconditionally, so they must be non-null
        // on this path.
        config.addAppConfig(1,
                Arrays.asList(sActivityWhites));
        config.addAppConfig(2,
                Arrays.asList(sCallerWhites));

        OplusAppSwitchManagerInner.registerAppSwitchObserver(context, oplusObserver, config);

    }

    private void unregisterColorObserver(Context context) {
        ColorAppSwitchManager.getInstance()
                .unregisterAppSwitchObserver(context, colorObserver);
    }

    private void unregisterOplusObserver(Context context) {
        OplusAppSwitchManagerInner.unregisterAppSwitchObserver(context,
                oplusObserver);
    }

    /**
     * Single listener shared by both observers; a later register replaces it.
     */
    private AppSwitchCallback callback;

    /**
     * Each method receives the target name string of the event.
     */
    public interface AppSwitchCallback {
        void onAppEnter(String info);

        void onAppExit(String info);

        void onActivityEnter(String info);

        void onActivityExit(String info);
    }

    public void register(Context context, String[] sActivityWhites, String[] sCallerWhites,
                         AppSwitchCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            registerColorObserver(context, sActivityWhites, sCallerWhites);
        } else {
            registerOplusObserver(context, sActivityWhites, sCallerWhites);
        }
        // Assigned after the observer is registered, so events arriving in between see a null
        // callback and are skipped.
        this.callback = callback;
    }

    public void unregister(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            unregisterColorObserver(context);
        } else {
            unregisterOplusObserver(context);
        }
        // Cleared after unregistering so any late event is ignored.
        this.callback = null;
    }

}
