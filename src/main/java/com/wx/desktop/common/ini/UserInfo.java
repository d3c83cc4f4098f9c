/*
 * Plain data carrier that PendantData.setDataProperties fills and serializes to JSON as a progress
 * event payload.
 */
package com.wx.desktop.common.ini;

import androidx.annotation.Keep;

import com.wx.desktop.core.httpapi.model.PlayerDetail;

import java.util.List;

@Keep
public class UserInfo {

    public long dataUpdateTime;
    public int roleID;
    public List<PlayerDetail> dlcList;
    public int weather;
    public String temperature;
}
