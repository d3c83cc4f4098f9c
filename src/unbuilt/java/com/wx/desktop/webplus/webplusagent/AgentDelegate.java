package com.wx.desktop.webplus.webplusagent;

import android.content.Context;

import c.g.a.c.a.a_2;

import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;

public interface AgentDelegate {
    /*
     * 初始化WebExt
     *
     * @param context 上下文
     * @return 返回当前代理类用于链式调用
     * */
    AgentDelegate init(Context context);
    /**
     * Null before init has been called.
     */
    a_2 getPreloadStatistic();
    /**
     * Returns the delegate for chaining after init.
     */
    AgentDelegate registerDispatcher(UCIInstantDispatcher instantDispatcher);
}
