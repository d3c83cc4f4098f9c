/*
 * Mutable holder for one message's fields (type, text, resources, ids, weight, cooldown). The
 * numeric fields default to 0, msgType to TONORMAL and res to empty.
 */
package com.wx.desktop.pendant.ini;

import com.wx.desktop.pendant.ini.constant.IniMsgType;

public class MsgObject {

    public IniMsgType msgType = IniMsgType.TONORMAL;
    public String msg;
    public int exceptionID = 0; //异常ID
    public String res = "";
    public int indexUI = 0;
    public int dialogueID = 0;
    public int actId = 0;
    public int weight = 0;
    public int cdTime = 0;
    public int authorityId = 0;

    public String bgRes; //背景资源
    //交互事件名称
    public String interactionEventName;
}
