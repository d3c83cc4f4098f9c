/*
 * Plain mutable holder for one qp record of five values, set and read back through paired
 * accessors with no validation or cross-field logic. String setters map null to an empty string,
 * but a String field never set still reads as null, and unset ints read 0.
 */
package com.wx.desktop.common.ini.bean;

public final class IniRoleStateQp {

    private String qpBg;

    private int qpId;

    private String qpPic;

    private String qpTxt;

    private int roleId;


    /**
     * 获取气泡背景资源路径
     */
    public String getQpBg() {
        return qpBg;
    }

    /**
     * 获取气泡ID
     */
    public int getQpId() {
        return qpId;
    }

    /**
     * 获取气泡图标资源路径
     */
    public String getQpPic() {
        return qpPic;
    }

    /**
     * 获取气泡文本
     */
    public String getQpTxt() {
        return qpTxt;
    }

    /**
     * 获取当前角色id
     */
    public int getRoleId() {
        return roleId;
    }

    /**
     * Passing null stores "", so getQpBg then returns "" rather than null.
     */
    public void setQpBg(String qpBg) {
        this.qpBg = qpBg == null ? "" : qpBg;
    }

    public void setQpId(int qpId) {
        this.qpId = qpId;
    }

    public void setQpPic(String qpPic) {
        this.qpPic = qpPic == null ? "" : qpPic;
    }

    /**
     * The parameter is named text, yet null maps to "" exactly as in the other String setters.
     */
    public void setQpTxt(String text) {
        this.qpTxt = text == null ? "" : text;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
