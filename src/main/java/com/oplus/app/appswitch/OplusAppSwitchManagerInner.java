/*
 * Connects app-side switch listeners to the platform OplusAppSwitchManager without a compile-time
 * dependency on it. Registration looks up the manager singleton by class name, wraps the adapter
 * in an OplusObserverWrapper that implements the platform observer interface, and records that
 * wrapper against the adapter. The manager then calls the wrapper, which wraps each info object in
 * an Inner type and forwards it to the adapter. Unregistration takes the recorded wrapper back out
 * and hands it to the manager, so it only succeeds after a register for the same adapter.
 */
package com.oplus.app.appswitch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppExitInfo;
import com.oplus.app.OplusAppSwitchManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * inner object of OplusAppSwitchManager.
 */
public class OplusAppSwitchManagerInner {

    /**
     * 高性能动画适配第三方app切到前后台回调接口类，应用按需实现.
     */
    public interface OnAppSwitchObserverAdapter {

        /**
         * 应用从第三方应用切换到当前应用时回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onAppEnter(OplusAppEnterInfoInner info);

        /**
         * 应用从当前应用切换到第三方应用时回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onAppExit(OplusAppExitInfoInner info);

        /**
         * 应用从第三方应用切到当前应用的Activity时回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onActivityEnter(OplusAppEnterInfoInner info);

        /**
         * 应用从第三方应用的Activity切换到当前应用时回调该接口.
         *
         * @param info 切换的第三方应用信息
         */
        void onActivityExit(OplusAppExitInfoInner info);


    }

    /**
     * Platform-facing observer that carries one adapter and turns each platform callback into the
     * matching adapter callback.
     */
    private static class OplusObserverWrapper implements OplusAppSwitchManager.OnAppSwitchObserver {

        /**
         * Keys and values are both weak: an adapter the app drops leaves the map, and a wrapper
         * stays alive only while something else holds it, such as the manager's observer map after
         * registration.
         */
        private static final WeakHashMap<OnAppSwitchObserverAdapter, WeakReference<OplusAppSwitchManager.OnAppSwitchObserver>> sMap = new WeakHashMap<>();
        private final OnAppSwitchObserverAdapter mAdapter;

        static OplusAppSwitchManager.OnAppSwitchObserver getAdapter(OnAppSwitchObserverAdapter adapter) {
            // Removing rather than reading means each recorded wrapper is handed out once; a
            // second unregister for the same adapter gets null.
            WeakReference<OplusAppSwitchManager.OnAppSwitchObserver> ref = sMap.remove(adapter);
            return ref == null ? null : ref.get();
        }

        @SuppressLint("NewApi")
        public OplusObserverWrapper(OnAppSwitchObserverAdapter adapter) {
            mAdapter = adapter;
            // If the adapter is already mapped to a live wrapper, the first wrapper stays recorded.
            // Any later wrapper is not recorded, so unregister finds only the first.
            WeakReference<OplusAppSwitchManager.OnAppSwitchObserver> ref = sMap.get(adapter);
            if (ref == null || ref.get() == null) {
                sMap.put(adapter, new WeakReference<>(this));
            }
        }

        @Override
        public void onActivityEnter(OplusAppEnterInfo info) {
            // With a null adapter each callback does nothing instead of throwing.
            if (mAdapter != null) {
                mAdapter.onActivityEnter(new OplusAppEnterInfoInner(info));
            }
        }

        @Override
        public void onActivityExit(OplusAppExitInfo info) {
            if (mAdapter != null) {
                mAdapter.onActivityExit(new OplusAppExitInfoInner(info));
            }
        }

        @Override
        public void onAppEnter(OplusAppEnterInfo info) {
            if (mAdapter != null) {
                mAdapter.onAppEnter(new OplusAppEnterInfoInner(info));
            }
        }

        @Override
        public void onAppExit(OplusAppExitInfo info) {
            if (mAdapter != null) {
                mAdapter.onAppExit(new OplusAppExitInfoInner(info));
            }
        }

    }

    private static String getManagerClass() {
        return "com.oplus.app.OplusAppSwitchManager";
    }

    private static String getObserverClass() {
        return "com.oplus.app.OplusAppSwitchManager$OnAppSwitchObserver";
    }

    private static Class<?> getObserverWrapperClass() {
        return OplusObserverWrapper.class;
    }

    /**
     * 注册高性能动画适配第三方接口.
     *
     * @param context 语境
     * @param adapter 高性能动画适配第三方接口代理
     * @param config  高性能动画适配第三方接口配置
     * @return 高性能动画适配第三方接口是否注册成功
     */
    public static boolean registerAppSwitchObserver(Context context, OnAppSwitchObserverAdapter adapter, OplusAppSwitchConfigInner config) {
        try {
            // All lookups run again on each call; any missing class or method, or any exception
            // from the manager, ends in the catch and a false result.
            Class<?> manager = Class.forName(getManagerClass());
            Class<?> observer = Class.forName(getObserverClass());
            Class<?> configInner = Class.forName(OplusAppSwitchConfigInner.getInnerClass());
            Class<?> observerWrapper = getObserverWrapperClass();
            Method getInstance = manager.getMethod("getInstance");
            Object managerObj = getInstance.invoke(manager);
            // The parameter types must match the platform method exactly: Context, the observer
            // interface and the config class.
            Method register = manager.getMethod("registerAppSwitchObserver", Context.class, observer, configInner);
            // Constructing the wrapper may record it in sMap before the manager has accepted it.
            Object observerObj = observerWrapper.getConstructor(OnAppSwitchObserverAdapter.class).newInstance(adapter);
            // Passes the platform object built by the inner config; if that is null, the manager
            // shown here rejects it and returns false.
            return (boolean) register.invoke(managerObj, context, observerObj, config.getAppSwitchConfig());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 注销高性能动画适配第三方接口.
     *
     * @param context 语境
     * @param adapter 高性能动画适配第三方接口代理
     * @return 高性能动画适配第三方接口是否注销成功
     */
    public static boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserverAdapter adapter) {
        try {
            Class<?> manager = Class.forName(getManagerClass());
            Class<?> observer = Class.forName(getObserverClass());
            Class<?> observerWrapper = getObserverWrapperClass();
            Method getInstance = manager.getMethod("getInstance");
            Object managerObj = getInstance.invoke(manager);
            Method unregister = manager.getMethod("unregisterAppSwitchObserver", Context.class, observer);
            // getAdapter is not public, so getMethod would never find it
            Method getAdapter = observerWrapper.getDeclaredMethod("getAdapter", OnAppSwitchObserverAdapter.class);
            // The static method is invoked with the class as receiver, which reflection ignores; a
            // null result means no wrapper was recorded or it was already collected.
            Object observerObj = getAdapter.invoke(observerWrapper, adapter);
            // A null observer yields false from the manager shown here, because no observer is
            // mapped to null.
            return (boolean) unregister.invoke(managerObj, context, observerObj);
        } catch (Throwable t) {
            return false;
        }
    }
}
