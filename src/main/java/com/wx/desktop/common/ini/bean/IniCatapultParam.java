/*
 * Holds one row of the IniCatapultParam config table: three text fields plus the velocity, minLen
 * and maxLen integers, bound by IniDataParser through these setters. Integer fields missing from a
 * row stay at zero.
 */
package com.wx.desktop.common.ini.bean;

public final class IniCatapultParam {

  private int roleId;
  private String txt1;
  private String txt2;
  private String txt3;
  private int velocity;
  private int minLen;
  private int maxLen;

  public void setRoleId(int roleid) {
    this.roleId  = roleid;
  }

  public int getRoleId() {
    return roleId;
  }

  /**
   * A null text becomes an empty string here and in setTxt2 and setTxt3, so bound rows never hold
   * null in these fields.
   */
  public void setTxt1(String txt1) {
    if (null == txt1) {
      this.txt1= "";
    } else {
      this.txt1= txt1;
    }
  }


  public String getTxt1() {
    return txt1;
  }

  public void setTxt2(String txt2) {
    if (null == txt2) {
      this.txt2= "";
    } else {
      this.txt2= txt2;
    }
  }


  public String getTxt2() {
    return txt2;
  }

  public void setTxt3(String txt3) {
    if (null == txt3) {
      this.txt3= "";
    } else {
      this.txt3= txt3;
    }
  }

  public String getTxt3() {
    return txt3;
  }

  public void setVelocity(int velocity) {
    this.velocity   = velocity;
  }

  public int getVelocity() {
    return velocity;
  }

  public void setMinLen(int minlen) {
    minLen  = minlen;
  }

  public int getMinLen() {
    return minLen;
  }

  public void setMaxLen(int maxlen) {
    maxLen  = maxlen;
  }

  public int getMaxLen() {
    return maxLen;
  }
}
