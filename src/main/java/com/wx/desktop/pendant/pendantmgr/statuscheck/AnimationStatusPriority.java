package com.wx.desktop.pendant.pendantmgr.statuscheck;

import java.util.HashMap;

public class AnimationStatusPriority {
    /**
     * Keys are exactly the status codes in AnimationStatusCheck.allStates. Priorities 1 to 9 are
     * each used once, so listed codes never tie.
     */
    static HashMap<Integer, Integer> priorityMap = new HashMap<Integer, Integer>() {
        {
            put(0, 1);
            put(1, 2);
            put(2, 8);

            put(10, 3);          //恢复体力
            put(11, 4);          //恢复心情
            put(12, 5);          //恢复健康
            put(13, 6);          //工作结束
            put(15, 7);          //旅行结束
            put(50, 9);          //养成结束进阶
        }
    };

    public static int getPriority(int state) {
        // Testing the key first avoids unboxing a null; unlisted codes get 0, below every listed
        // one.
        if (priorityMap.containsKey(state)) {
            return priorityMap.get(state);
        } else {
            return 0;
        }
    }
}
