/*
 * Holds one row of a config table, filled through its setters when IniDataParser binds the table's
 * data array. Each String setter turns null into an empty string, so a text field set to null
 * reads back as "". A field whose setter is never called stays null, and the numeric fields
 * default to zero.
 */
package com.wx.desktop.common.ini.bean;

public final class IniActiveHint {

  private int    id;
  private int showPriority;
  private String resName;
  private String qpTxt;
  private String activeTxt;
  private long endTime;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getShowPriority() {
    return showPriority;
  }

  public void setShowPriority(int showPriority) {
    this.showPriority = showPriority;
  }

  public String getResName() {
    return resName;
  }

  public void setResName(String resname) {
    if (null == resname) {
      resName= "";
    } else {
      resName= resname;
    }
  }

  public String getQpTxt() {
    return qpTxt;
  }

  public void setQpTxt(String qptxt) {
    if (null == qptxt) {
      qpTxt= "";
    } else {
      qpTxt= qptxt;
    }
  }

  public String getActiveTxt() {
    return activeTxt;
  }

  public void setActiveTxt(String activetxt) {
    if (null == activetxt) {
      activeTxt= "";
    } else {
      activeTxt= activetxt;
    }
  }

  public long getEndTime() {
    return endTime;
  }

  public void setEndTime(long endtime) {
    endTime = endtime;
  }
}
