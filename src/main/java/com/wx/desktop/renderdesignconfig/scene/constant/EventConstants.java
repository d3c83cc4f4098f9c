/*
 * Holds one shared, mutable static string naming the system event.
 */
package com.wx.desktop.renderdesignconfig.scene.constant;

public class EventConstants {
    public static String systemEvent = "SYSTEM_EVENT";
}
