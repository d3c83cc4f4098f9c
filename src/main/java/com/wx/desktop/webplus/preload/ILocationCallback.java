/*
 * Supplies the current longitude and latitude as doubles.
 */
package com.wx.desktop.webplus.preload;

public interface ILocationCallback {

    double getLongitude();

    double getLatitude();
}
