/*
 * Describes two downloadable resource levels for a role. Each level has an update flag, URL, check
 * code, version, size and force flag; the class also carries minimum versions and an rsaKey.
 */
package com.wx.desktop.core.httpapi.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GetResDownloadInfoRsp {
    @SerializedName("roleID")
    public int roleId;

    public int res1MinVersion;

    public int res2MinVersion;

    public boolean isUpdate1 = false;

    public String downUrl1 = "";

    public String checkCode1 = "";

    public int newVersion1 = 0;

    public long size1 = 0;

    public boolean isForce1 = false;

    public boolean isUpdate2 = false;

    public String downUrl2 = "";

    public String checkCode2 = "";

    public int newVersion2 = 0;

    public long size2 = 0;

    public boolean isForce2 = false;

    public String rsaKey;


    /**
     * Builds a log line from the level-1 fields only; rsaKey and the level-2 fields stay out.
     */
    public String getLvl1ResString() {
        return "GetResDownloadInfoRsp{" +
                "roleId=" + roleId +
                ", downUrl1='" + downUrl1 + '\'' +
                ", checkCode1='" + checkCode1 + '\'' +
                ", size1=" + size1 +
                '}';
    }

    /**
     * All four checks must pass: roleId 5, downUrl1 "u", checkCode1 "c" and size1 0 give false
     * because of the size. TextUtils.isEmpty also rejects null strings.
     */
    public boolean isLvl1ResInfoIsValid() {

        return roleId != 0 &&
                !TextUtils.isEmpty(downUrl1) &&
                !TextUtils.isEmpty(checkCode1) && size1 != 0;
    }
}
