/*
 * Carries the data of one pendant pop-up for tracking: the role id, the shown text and button
 * text, the button layout as a PopType, and play and event identifiers. All values come from the
 * constructor and are read through getters, and toString prints every field for logs.
 */
package com.wx.desktop.common.track.bean;

import androidx.annotation.NonNull;

public class PendantPopBean {
    private int roleId;
    private String text;

    @NonNull
    private PopType popType = PopType.NONE_BUTTON;
    private String btnText;


    private String playId;
    private String playChain;
    private String eventId;
    private String eventResult;
    private String viewType;

    /**
     * Parameter order differs from field order: eventId comes before viewType and eventResult
     * comes last, so arguments must follow this order and not the field order.
     */
    public PendantPopBean(int roleId, String text, PopType popType, String btnText, String playId, String playChain,
                          String eventId, String viewType, String eventResult) {
        this.roleId = roleId;
        this.text = text;
        this.popType = popType;
        this.btnText = btnText;
        this.playId = playId;
        this.playChain = playChain;
        this.eventId = eventId;
        this.eventResult = eventResult;
        this.viewType = viewType;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventResult() {
        return eventResult;
    }

    public String getPlayChain() {
        return playChain;
    }

    public String getPlayId() {
        return playId;
    }

    public PopType getPopType() {
        return popType;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getText() {
        return text;
    }

    public String getViewType() {
        return viewType;
    }

    @Override
    public String toString() {
        return "PendantPopBean{" +
                "roleId='" + roleId + '\'' +
                "text='" + text + '\'' +
                ", popType=" + popType +
                ", btnText='" + btnText + '\'' +
                ", playId='" + playId + '\'' +
                ", playChain='" + playChain + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventResult='" + eventResult + '\'' +
                ", viewType='" + viewType + '\'' +
                '}';
    }
}
