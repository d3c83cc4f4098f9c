/*
 * A single no-argument callback for a click.
 */
package com.wx.desktop.pendant.listener;

public interface ClickListener {
    void onClick();
}
