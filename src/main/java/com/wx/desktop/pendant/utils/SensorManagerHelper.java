/*
 * Declares an empty public class with no fields or methods.
 */
package com.wx.desktop.pendant.utils;

public class SensorManagerHelper {
}
