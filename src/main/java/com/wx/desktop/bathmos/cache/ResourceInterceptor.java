/*
 * Single-method contract that takes a resource URL and returns a boolean verdict for it.
 */
package com.wx.desktop.bathmos.cache;

public interface ResourceInterceptor {
    boolean interceptor(String url);
}
