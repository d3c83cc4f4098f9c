/*
 * Empty class with no members, no fields and no behaviour.
 */
package com.wx.desktop.pendant.listener;

public class MySensorEventListener {
}
