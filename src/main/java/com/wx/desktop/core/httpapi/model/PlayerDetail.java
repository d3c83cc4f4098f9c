/*
 * Type and value pair; @Keep keeps the class and its members from being removed or renamed when
 * code is shrunk.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.Keep;

@Keep
public class PlayerDetail {
    public int type;
    public int value;
}
