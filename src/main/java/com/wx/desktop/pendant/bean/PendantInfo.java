/*
 * Carries an item title, a visibility flag and a count, all given to the constructor; title and
 * visibility have getters.
 */
package com.wx.desktop.pendant.bean;

public class PendantInfo {

    //道具名称
    private String title;
    private boolean visible;
    private int count;

    public PendantInfo(String title, boolean visible, int count) {
        this.title = title;
        this.visible = visible;
        this.count = count;
    }


    public String getTitle() {
        return title;
    }




    public boolean getVisible() {
        return visible;
    }


}
