package com.heytap.usercenter.accountsdk;

import android.content.Context;

/**
 * Stand-in for the account SDK's hook through which its pages open a quick app: the host app
 * registers one with {@link UCDispatcherManager}.
 */
public interface UCIInstantDispatcher {
    void startInstant(Context context, String param, String fromScene);
}
