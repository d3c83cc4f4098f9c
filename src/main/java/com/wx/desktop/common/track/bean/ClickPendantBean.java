package com.wx.desktop.common.track.bean;

/**
 * Pendant click tracking data: role id, click type id and event result.
 */
public class ClickPendantBean {
    private final String roleId;
    private final String typeId;
    private final String eventResult;

    public ClickPendantBean(String roleId, String typeId, String eventResult) {
        this.roleId = roleId;
        this.typeId = typeId;
        this.eventResult = eventResult;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getEventResult() {
        return eventResult;
    }
}
