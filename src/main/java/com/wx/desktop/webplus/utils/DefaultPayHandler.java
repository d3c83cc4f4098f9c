/*
 * Supplies a PayHandler that adds no members of its own; the agent's init step installs it into
 * PayHandlerRegistry.
 */
package com.wx.desktop.webplus.utils;

public class DefaultPayHandler implements PayHandler {
}
