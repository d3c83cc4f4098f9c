/*
 * Holds one process-wide PayHandler in a lazily created singleton; AgentDelegateImpl.init installs
 * a DefaultPayHandler here.
 */
package com.wx.desktop.webplus.utils;

/**
 * 描述：支付回调单例
 */
public class PayHandlerRegistry {
    private PayHandler handler;
    /**
     * volatile lets the double-checked locking publish a fully built instance to threads that skip
     * the lock.
     */
    private volatile static  PayHandlerRegistry instance;
    // Double Check机制单例模式
    public static PayHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (PayHandlerRegistry.class) {
                if (instance == null) {
                    instance = new PayHandlerRegistry();
                }
            }
        }
        return instance;
    }

    public void setHandler(PayHandler handler) {
        this.handler = handler;
    }
}
