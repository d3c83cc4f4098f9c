package com.wx.desktop.core.httpapi;

/**
 * Callers pass an interface class and get back an instance of that type.
 */
public interface ApiServiceManager {
    /**
     * 获取api接口
     * @param serviceClass 接口类
     * @param <T> 接口类型
     * @return 接口实例
     */
    <T> T getService(Class<T> serviceClass);
}
