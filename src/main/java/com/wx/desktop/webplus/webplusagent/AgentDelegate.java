/*
 * Declares the web layer's setup steps: initializing it with a context, reading preload
 * statistics, and registering an instant dispatcher, which also returns the delegate so it can
 * follow init in one chain.
 */
package com.wx.desktop.webplus.webplusagent;

import android.content.Context;

import com.wx.desktop.webplus.preload.PreloadResStatistic;

import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;

public interface AgentDelegate {
    /*
     * 初始化WebExt
     *
     * @param context 上下文
     * @return 返回当前代理类用于链式调用
     * */
    AgentDelegate init(Context context);
    PreloadResStatistic getPreloadStatistic();
    AgentDelegate registerDispatcher(UCIInstantDispatcher instantDispatcher);
}
