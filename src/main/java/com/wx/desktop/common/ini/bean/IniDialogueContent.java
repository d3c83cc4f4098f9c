package com.wx.desktop.common.ini.bean;

/**
 * Holds one row of the IniDialogueContent config table, with integer ids, type and timing fields
 * plus content, offsetPos and subParam strings, bound by IniDataParser through these setters. The
 * map of these rows is keyed by the table's key array, not by contentID. Integer fields absent
 * from a row stay zero.
 */
public final class IniDialogueContent {

  private int contentID;
  private int roleID;
  private int contentType;
  private int dialogueType;
  private int appearType;
  private int delayTime;
  private int loopTime;
  private String content;
  private String offsetPos;
  private int playNum;
  private int percent;
  private String subParam;

  public int getContentID() {
    return contentID;
  }

  public void setContentID(int contentid) {
    this.contentID = contentid;
  }

  public int getRoleID() {
    return roleID;
  }

  public void setRoleID(int roleid) {
    this.roleID = roleid;
  }

  public int getContentType() {
    return contentType;
  }

  public void setContentType(int contentype) {
    this.contentType = contentype;
  }

  public int getDialogueType() {
    return dialogueType;
  }

  public void setDialogueType(int dialoguetype) {
    this.dialogueType = dialoguetype;
  }

  public int getAppearType() {
    return appearType;
  }

  public void setAppearType(int appeartype) {
    this.appearType = appeartype;
  }

  public int getDelayTime() {
    return delayTime;
  }

  public void setDelayTime(int delaytime) {
    this.delayTime = delaytime;
  }

  public int getLoopTime() {
    return loopTime;
  }

  public void setLoopTime(int looptime) {
    this.loopTime = looptime;
  }

  public String  getContent() {
    return content;
  }

  /**
   * Null becomes an empty string, and setOffsetPos and setSubParam do the same, so the three text
   * fields read back as "" rather than null once set.
   */
  public void setContent(String content) {
    if (null == content) {
      this.content = "";
    } else {
      this.content = content;
    }

  }

  public String getOffsetPos() {
    return offsetPos;
  }

  public void setOffsetPos(String offsetpos) {
    if (null == offsetpos) {
      this.offsetPos = "";
    } else {
      this.offsetPos = offsetpos;
    }
  }

  public int getPlayNum() {
    return playNum;
  }

  public void setPlayNum(int playnum) {
    this.playNum  = playnum;
  }


  public int getPercent() {
    return percent;
  }

  public void setPercent(int percent) {
    this.percent = percent;
  }

  public String getSubParam() {
    return subParam;
  }

  public void setSubParam(String subparam) {
    if (null == subparam) {
      this.subParam = "";
    } else {
      this.subParam = subparam;
    }
  }

}
