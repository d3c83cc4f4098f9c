/*
 * Carries a single secKey string returned by the server.
 */
package com.wx.desktop.core.httpapi.response;

/**
 * Description: 返回SecKey
 */
public class SecKeyResponse {
    public String secKey;
}
