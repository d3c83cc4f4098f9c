/*
 * Exposes the web setup as a static entry point backed by a single shared AgentDelegateImpl.
 * Builder collects a context and an optional instant dispatcher; build() runs init and then
 * registerDispatcher on that shared delegate, so building again repeats the setup on the same
 * object. getPreloadResStatistic returns null until a build has run.
 */
package com.wx.desktop.webplus.webplusagent;

import android.content.Context;

import androidx.annotation.Keep;

import com.wx.desktop.webplus.preload.PreloadResStatistic;

import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;

@Keep
public class WebPlusAgent {
    /*
     * 代理实现，包含WebExt初始化实现
     * */
    private static final AgentDelegate mAgentDelegate = new AgentDelegateImpl();
    /*
     * 获取资源预加载的数据
     *  */
    public static PreloadResStatistic getPreloadResStatistic() {
        return mAgentDelegate.getPreloadStatistic();
    }

    @Keep
    public static class Builder {
        private UCIInstantDispatcher mInstantDispatcher;
        private final Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public void build() {
            mAgentDelegate.init(mContext).registerDispatcher(mInstantDispatcher);
        }

        /**
         * 设置UCIInstantDispatcher
         */
        public Builder setInstantDispatcher(UCIInstantDispatcher dispatcher) {
            this.mInstantDispatcher = dispatcher;
            return this;
        }
    }
}
