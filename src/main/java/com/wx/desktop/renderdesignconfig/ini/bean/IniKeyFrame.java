/*
 * Holds one key frame row: resType, timelineID, time, order, width and height as ints, and resSrc,
 * param and pos as strings, each behind its own getter and setter. The three string setters map
 * null to an empty string, and the int setters store any value as given. This class does no
 * sorting or grouping by timelineID, time or order.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Key frame table
 */
public final class IniKeyFrame {

    private int resType;
    private String resSrc;
    private String param;
    private int timelineID;
    private int time;
    private int order;
    /**
     * pos is an unparsed string, while width and height are separate ints.
     */
    private String pos;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getOrder() {
        return order;
    }

    public String getParam() {
        return param;
    }

    public String getPos() {
        return pos;
    }

    public String getResSrc() {
        return resSrc;
    }

    public int getResType() {
        return resType;
    }

    public int getTime() {
        return time;
    }

    public int getTimelineID() {
        return timelineID;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParam(String param) {
        if (param == null) {
            this.param = "";
        } else {
            this.param = param;
        }
    }

    public void setPos(String pos) {
        if (pos == null) {
            this.pos = "";
        } else {
            this.pos = pos;
        }
    }

    /**
     * resSrc follows the same rule: setResSrc(null) leaves an empty string, never null.
     */
    public void setResSrc(String resSrc) {
        if (resSrc == null) {
            this.resSrc = "";
        } else {
            this.resSrc = resSrc;
        }
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimelineID(int timelineID) {
        this.timelineID = timelineID;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
