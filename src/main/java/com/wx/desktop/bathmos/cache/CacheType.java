/*
 * Enumerates exactly two levels, NORMAL and FORCE.
 */
package com.wx.desktop.bathmos.cache;

/**
 * 缓存级别
 */
public enum CacheType {
    NORMAL,
    FORCE
}
