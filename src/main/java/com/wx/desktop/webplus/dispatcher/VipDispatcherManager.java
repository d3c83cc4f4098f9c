/*
 * Process-wide holder through which one IVipCommunicationDispatcher is registered and later
 * fetched; INSTANCE and getInstance return the same object.
 */
package com.wx.desktop.webplus.dispatcher;

import okhttp3.Interceptor;

public class VipDispatcherManager {

    /**
     * Static although reached through the singleton, so the registered dispatcher is shared
     * process-wide.
     */
    private static IVipCommunicationDispatcher mIVipCommunicationDispatcher;

    private Interceptor[] mInterceptor;

    public final static VipDispatcherManager INSTANCE = new VipDispatcherManager();

    private VipDispatcherManager() {

    }

    public static VipDispatcherManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument is ignored, so a registered dispatcher can be replaced but never cleared.
     */
    public void registCommunicationDispatcher(IVipCommunicationDispatcher dispatcher) {
        if (dispatcher != null) {
            mIVipCommunicationDispatcher = dispatcher;
        }
    }

    public IVipCommunicationDispatcher getCommunicationDispatcher() {
        return mIVipCommunicationDispatcher;
    }

}
