package com.heytap.upgrade.model;

/**
 * Stand-in for the vendor self-update SDK's check result.
 */
public class UpgradeInfo {
    /** No newer version than the installed one. */
    public static final int FLAG_NO_UPGRADE = 1;

    public int upgradeFlag;
    public String versionName;
    public long apkSize;
    public String upgradeComment;

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag + ", versionName=" + versionName + ", apkSize=" + apkSize + "}";
    }
}
