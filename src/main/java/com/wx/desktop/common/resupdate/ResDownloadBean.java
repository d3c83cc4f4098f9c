/*
 * Bean filled field by field from one entry of the resource list through its setters and read back
 * through its getters; it does no checking of its own.
 */
package com.wx.desktop.common.resupdate;

/**
 * One role resource file to download, as the resource list JSON names it.
 */
public class ResDownloadBean {
    /**
     * Numeric fields start at 0 and string fields at null, so an entry missing a key cannot be
     * told from one holding 0.
     */
    private int roleId;
    private String roleName;
    private int type;
    private String url;
    private String md5;
    private int version;
    /**
     * Held as a long, so sizes beyond the int range fit.
     */
    private long fileSize;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
