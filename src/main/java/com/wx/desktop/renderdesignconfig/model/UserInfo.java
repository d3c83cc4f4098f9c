/*
 * Plain data carried between memory and JSON by UserData: role, weather, felt temperature, DLC
 * entries and the time of the last refresh.
 */
package com.wx.desktop.renderdesignconfig.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserInfo {
    /**
     * 角色ID
     */
    public int roleID;

    /**
     * 天气情况
     */
    public int weather;

    /**
     * 体感温度
     */
    public String temperature;

    /**
     * 用户能力类型
     */
    public List<UserData.PlayerDetail> dlcList;


    public long dataUpdateTime;
}
