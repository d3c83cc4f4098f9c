/*
 * Maps raw dialogue status codes to fixed priority numbers, each from 3 to 15 used once; codes 41
 * and 42 get 15 and 14, and getPriority returns 0 for any code not in the map.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import java.util.HashMap;

public class DialogueStatusPriority {
    static HashMap<Integer, Integer> priorityMap = new HashMap<Integer, Integer>() {
        {
            put(13, 4);
            put(14, 3);
            put(15, 5);
            put(16, 12);
            put(20, 9);
            put(21, 10);
            put(30, 8);
            put(31, 6);
            put(32, 7);
            put(40, 13);
            put(41, 15);
            put(42, 14);
            put(50, 11);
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
