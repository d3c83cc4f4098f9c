/*
 * Holds one dialogue frame row: a frameRes string plus three ints, frameType and the two text
 * offsets, each with a plain getter and setter.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Dialogue frame table
 */
public final class IniDialogueFrame {

    private String frameRes;
    private int frameType;
    private int textOffsetX;
    private int textOffsetY;

    public String getFrameRes() {
        return frameRes;
    }

    public int getFrameType() {
        return frameType;
    }

    public int getTextOffsetX() {
        return textOffsetX;
    }

    public int getTextOffsetY() {
        return textOffsetY;
    }

    /**
     * A null frameRes is stored as an empty string, so getFrameRes returns null only if this
     * setter was never called.
     */
    public void setFrameRes(String frameRes) {
        if (frameRes == null) {
            this.frameRes = "";
        } else {
            this.frameRes = frameRes;
        }
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setTextOffsetX(int textOffsetX) {
        this.textOffsetX = textOffsetX;
    }

    public void setTextOffsetY(int textOffsetY) {
        this.textOffsetY = textOffsetY;
    }
}
