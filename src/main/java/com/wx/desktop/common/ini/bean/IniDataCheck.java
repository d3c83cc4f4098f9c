/*
 * Holds one row of the IniDataCheck config table, with four string parameters and eight integer
 * counters, bound by IniDataParser through these setters. The map that holds these rows is keyed
 * by the table's key array, so the iD field need not equal the lookup key. Integer fields absent
 * from a row remain zero.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDataCheck {

  private String checkParam1;
  private String checkParam2;
  private String checkParam3;
  private String checkParam4;
  private int coolTime;
  private int dayNum;
  private int iD;
  private int percent;
  private int playNum;
  private int relationType;
  private int sceneNum;
  private int totalNum;

  public String getCheckParam1() {
    return checkParam1;
  }

  /**
   * Null becomes an empty string here and in the other three checkParam setters, so bound rows
   * hold "" rather than null.
   */
  public void setCheckParam1(String checkparam1) {
    if (null == checkparam1) {
      checkParam1= "";
    } else {
      checkParam1= checkparam1;
    }
  }


  public String getCheckParam2() {
    return checkParam2;
  }

  public void setCheckParam2(String checkparam2) {
    if (null == checkparam2) {
      checkParam2= "";
    } else {
      checkParam2= checkparam2;
    }
  }

  public String getCheckParam3() {
    return checkParam3;
  }

  public void setCheckParam3(String checkparam3) {
    if (null == checkparam3) {
      checkParam3= "";
    } else {
      checkParam3= checkparam3;
    }
  }


  public String getCheckParam4() {
    return checkParam4;
  }

  public void setCheckParam4(String checkparam4) {
    if (null == checkparam4) {
      checkParam4= "";
    } else {
      checkParam4= checkparam4;
    }
  }

  public int getCoolTime() {
    return coolTime;
  }

  public void setCoolTime(int cooltime) {
    coolTime = cooltime;
  }

  public int getDayNum() {
    return dayNum;
  }

  public void setDayNum(int daynum) {
    dayNum = daynum;
  }

  public int getID() {
    return iD;
  }

  public void setID(int id) {
    iD = id;
  }


  public int getPercent() {
    return percent;
  }

  public void setPercent(int percent) {
    this.percent = percent;
  }

  public int getPlayNum() {
    return playNum;
  }

  public void setPlayNum(int playnum) {
    playNum = playnum;
  }


  public int getRelationType() {
    return relationType;
  }

  public void setRelationType(int relationtype) {
    relationType = relationtype;
  }


  public int getSceneNum() {
    return sceneNum;
  }

  public void setSceneNum(int scenenum) { sceneNum = scenenum; }


  public int getTotalNum() {
    return totalNum;
  }

  public void setTotalNum(int totalnum) {
    totalNum = totalnum;
  }

}
