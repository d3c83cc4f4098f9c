package com.oplus.app;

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
}
