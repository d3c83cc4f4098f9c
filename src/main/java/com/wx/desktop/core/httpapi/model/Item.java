/*
 * Item record of an ID and a count, both defaulting to 0, with a readable toString.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.NonNull;

/**
 * desc   : 道具
 */
public class Item {

    public int itemID = 0;
    public int itemCount = 0;

    @NonNull
    @Override
    public String toString() {
        return "Item{" + "itemID=" + itemID + ", itemCount=" + itemCount + '}';
    }

}
