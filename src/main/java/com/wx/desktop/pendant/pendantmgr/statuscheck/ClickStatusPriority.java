/*
 * Gives raw click status codes fixed priority numbers, each from 1 to 8 used once, with code 16 at
 * 8 and 14 at 1; getPriority returns 0 for any code not listed.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import java.util.HashMap;

public class ClickStatusPriority {
    static HashMap<Integer, Integer> priorityMap = new HashMap<Integer, Integer>() {
        {
            put(13, 2);
            put(14, 1);
            put(15, 3);
            put(16, 8);
            put(20, 4);
            put(21, 5);
            put(32, 6);
            put(50, 7);
        }
    };

    public static int getPriority(int state) {
        if (priorityMap.containsKey(state)) {
            return priorityMap.get(state);
        } else {
            return 0;
        }
    }
}
