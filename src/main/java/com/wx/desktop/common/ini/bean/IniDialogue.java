/*
 * Holds one dialogue row with an id, a resource name and three texts. IniLoader.getDialogue
 * returns it from ConfigFileDatabase, because IniDataParser writes this table to the database
 * instead of its map. Each String setter turns null into an empty string.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDialogue {

  private int iD;
  private String des1;
  private String des2;
  private String des3;
  private String res;

  public int getID() {
    return iD;
  }

  public void setID(int id) {
    iD = id;
  }

  public String getDes1() {
    return des1;
  }

  public void setDes1(String des1) {
    if (null == des1) {
      this.des1 = "";
    } else {
      this.des1 = des1;
    }
  }

  public String getDes2() {
    return des2;
  }

  public void setDes2(String des2) {
    if (null == des2) {
      this.des2 = "";
    } else {
      this.des2 = des2;
    }

  }

  public String getDes3() {
    return des3;
  }

  public void setDes3(String des3) {
    if (null == des3) {
      this.des3 = "";
    } else {
      this.des3 = des3;
    }
  }

  public String getRes() {
    return res;
  }

  public void setRes(String res) {
    if (null == res) {
      this.res = "";
    } else {
      this.res = res;
    }
  }
}
