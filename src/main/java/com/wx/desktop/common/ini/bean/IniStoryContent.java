/*
 * Holds one row of dialogue content as plain mutable fields: the role and story ids, a
 * presentation index, the text and the voice resource path. Values enter only through the setters.
 * The two String setters store an empty string in place of null, but a field that was never set
 * still reads null.
 */
package com.wx.desktop.common.ini.bean;

public final class IniStoryContent {

    // 对话库对应的角色ID
    private int roleId;

    // 对话库
    private int storyId;

    // 对话表现形式
    private int index;

    // 对话内容拼接随机数后得到语音ID
    private String storyTxt;

    // 对话语音路径
    private String storyRes;

    public int getIndex() {
        return index;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getStoryId() {
        return storyId;
    }

    public String getStoryRes() {
        return storyRes;
    }

    public String getStoryTxt() {
        return storyTxt;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    /**
     * A null argument becomes an empty string, so once this setter has run, getStoryRes never
     * returns null.
     */
    public void setStoryRes(String storyRes) {
        if (storyRes == null) {
            this.storyRes = "";
            return;
        }
        this.storyRes = storyRes;
    }

    public void setStoryTxt(String storyTxt) {
        if (storyTxt == null) {
            this.storyTxt = "";
            return;
        }
        this.storyTxt = storyTxt;
    }
}
