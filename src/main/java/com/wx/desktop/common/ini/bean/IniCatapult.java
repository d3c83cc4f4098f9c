/*
 * Holds one row of the IniCatapult config table, which IniDataParser binds through these setters
 * and stores by the table's own key array rather than by roleId. The five resource name fields are
 * strings and roleId is the only numeric field.
 */
package com.wx.desktop.common.ini.bean;

public final class IniCatapult {

  private int roleId;
  private String readyRes;
  private String catapultIngRes;
  private String reboundRes;
  private String collisionRes;
  private String finishRes;

  public int getRoleId() {
    return roleId;
  }

  public void setRoleId(int roleid) {
    roleId = roleid;
  }

  public String getReadyRes() {
    return readyRes;
  }

  /**
   * Null becomes an empty string, so once a row is bound callers can use the name without a null
   * check. The same holds for each String setter in this class.
   */
  public void setReadyRes(String readyres) {
    if (null == readyres) {
      readyRes= "";
    } else {
      readyRes= readyres;
    }
  }

  public String getCatapultIngRes() {
    return catapultIngRes;
  }

  public void setCatapultIngRes(String catapultingres) {
    if (null == catapultingres) {
      catapultIngRes= "";
    } else {
      catapultIngRes= catapultingres;
    }
  }

  public String getReboundRes() {
    return reboundRes;
  }

  public void setReboundRes(String reboundres) {
    if (null == reboundres) {
      reboundRes= "";
    } else {
      reboundRes= reboundres;
    }
  }

  public String getCollisionRes() {
    return collisionRes;
  }

  public void setCollisionRes(String collisionres) {
    if (null == collisionres) {
      collisionRes= "";
    } else {
      collisionRes= collisionres;
    }
  }

  public String getFinishRes() {
    return finishRes;
  }

  public void setFinishRes(String finishres) {
    if (null == finishres) {
      finishRes= "";
    } else {
      finishRes= finishres;
    }
  }
}
