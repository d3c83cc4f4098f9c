/*
 * Holds the string keys for the change-role and system-event bus messages.
 */
package com.wx.desktop.renderdesignconfig.scene.constant;

public class EventBusMsg {

  public static String CHANGE_ROLE = "CHANGE_ROLE";

  public static String SYSTEM_EVENT = "SYSTEM_EVENT";

}
