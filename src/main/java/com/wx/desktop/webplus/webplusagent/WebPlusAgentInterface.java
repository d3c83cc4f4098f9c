/*
 * Contract for the web setup entry point: register with a Context, optionally attach an instant
 * dispatcher, then read preload statistics.
 */
package com.wx.desktop.webplus.webplusagent;

import android.content.Context;

import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.wx.desktop.webplus.preload.PreloadResStatistic;

public interface WebPlusAgentInterface {
    WebPlusAgentInterface register(Context context);

    WebPlusAgentInterface setInstantDispatcher(UCIInstantDispatcher instantDispatcher);

    PreloadResStatistic getPreloadResStatistic();
}
