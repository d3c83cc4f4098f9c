/*
 * Holds one row of the IniDialogueFrame config table: a frame type, a resource name that its
 * setter turns from null into an empty string, and two integer text offsets. IniDataParser binds
 * these fields through the setters.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDialogueFrame {

  private int frameType;
  private String frameRes;
  private int textOffsetX;
  private int textOffsetY;

  public int getFrameType() {
    return frameType;
  }

  public void setFrameType(int frametype) {
    frameType = frametype;
  }

  public String getFrameRes() {
    return frameRes;
  }

  public void setFrameRes(String frameres) {
    if (null == frameres) {
      frameRes = "";
    } else {
      frameRes  = frameres;
    }

  }

  public int getTextOffsetX() {
    return textOffsetX;
  }

  public void setTextOffsetX(int textoffsetx) {
    textOffsetX = textoffsetx;
  }

  public int getTextOffsetY() {
    return textOffsetY;
  }

  public void setTextOffsetY(int textoffsety) {
    textOffsetY = textoffsety;
  }
}
