/*
 * Mutable holder for how a click should be handled: whether to show a menu, whether that menu
 * should be scaled down proportionally, a jump type and a priority. Three constructors cover one,
 * two or all four of these values.
 */
package com.wx.desktop.pendant.bean;

public class ClickActionBean {

    //是否显示菜单
    private boolean isShowMenu;

    //菜单是否需要等比缩小
    private boolean isScaleMenu;

    //跳转类型
    private int jumpType;

    //优先级
    private int priority;

    /**
     * Only the menu flag is set; isScaleMenu stays false and jumpType and priority stay 0.
     */
    public ClickActionBean(boolean isShowMenu) {
        this.isShowMenu = isShowMenu;
    }

    /**
     * jumpType and priority stay 0, so a priority comparison treats this action as priority 0.
     */
    public ClickActionBean(boolean isShowMenu, boolean isScaleMenu) {
        this.isShowMenu = isShowMenu;
        this.isScaleMenu = isScaleMenu;
    }

    public ClickActionBean(boolean isShowMenu, boolean isScaleMenu, int jumpType, int priority) {
        this.isShowMenu = isShowMenu;
        this.isScaleMenu = isScaleMenu;
        this.jumpType = jumpType;
        this.priority = priority;
    }

    public boolean isShowMenu() {
        return isShowMenu;
    }

    public void setShowMenu(boolean showMenu) {
        isShowMenu = showMenu;
    }

    public boolean isScaleMenu() {
        return isScaleMenu;
    }

    public void setScaleMenu(boolean scaleMenu) {
        isScaleMenu = scaleMenu;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }



    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
