/*
 * Describes one item with an id, name, description, type, level, title, icon URL and count, all
 * given to the single constructor. Name and description can later be replaced through setters,
 * while the other fields are exposed through getters.
 */
package com.wx.desktop.pendant.bean;

public class PendantItem {


    private long id;
    private String name;
    private String desc;
    private int type;
    private int level;
    private String title;
    private String iconUrl;
    private int count;

    public PendantItem(long id, String name, String desc, int type, int level, String title, String iconUrl, int count) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.level = level;
        this.title = title;
        this.iconUrl = iconUrl;
        this.count = count;
    }


    public String getTitle() {
        return title;
    }


    public String getIconUrl() {
        return iconUrl;
    }





    public int getLevel() {
        return level;
    }


    public String getDesc() {
        return desc;
    }


    public int getCount() {
        return count;
    }



    public String getName() {
        return name;
    }


    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }




    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Overwrites name with the given value, so getName returns that value from then on.
     */
    public void setName(String alias) {
        this.name = alias;
    }






}
