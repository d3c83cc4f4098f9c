package com.heytap.usercenter.accountsdk;

/**
 * Stand-in for the account SDK's holder of the host's dispatchers (here only the quick-app one).
 */
public final class UCDispatcherManager {
    private static final UCDispatcherManager INSTANCE = new UCDispatcherManager();
    private UCIInstantDispatcher instantDispatcher;

    private UCDispatcherManager() {
    }

    public static UCDispatcherManager getInstance() {
        return INSTANCE;
    }

    public void registInstantDispatcher(UCIInstantDispatcher dispatcher) {
        instantDispatcher = dispatcher;
    }
}
