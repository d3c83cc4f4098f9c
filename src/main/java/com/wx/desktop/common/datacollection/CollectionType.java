/*
 * Enumerates data-collection scenes, each tied to an integer code that parse maps back to its
 * constant.
 */
package com.wx.desktop.common.datacollection;

/**
 * 数据采集接口场景
 */
public enum CollectionType {
    NONE(0),
    WALLPAPERUSE(1);

    private final int value;

    CollectionType(int id) {
        this.value = id;
    }

    public static CollectionType parse(int value) {
        for (CollectionType resType : values()) {
            if (resType.getValue() == value) {
                return resType;
            }
        }

        // Codes with no matching constant fall back to NONE rather than null, so parse(7) yields
        // NONE.
        return CollectionType.NONE;
    }

    public int getValue() {
        return value;
    }

}
