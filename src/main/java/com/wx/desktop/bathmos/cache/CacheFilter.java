/*
 * Single-method test that returns whether a given URL is accepted.
 */
package com.wx.desktop.bathmos.cache;

public interface CacheFilter {
    /**
     * 判断是否接受该url
     */
    boolean accept(String url);
}
