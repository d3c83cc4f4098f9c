/*
 * Assigns each animation status type a fixed priority number, from IDLE at 1 up to VERSION_NEW at
 * 9, with CHARGE at 8; AnimationStatusCheck attaches these to its candidates.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import java.util.HashMap;

public class AnimationStatusPriority {
    static HashMap<Integer, Integer> priorityMap = new HashMap<Integer, Integer>() {
        {
            put(StatusType.IDLE, 1);
            put(StatusType.SLEEP, 2);
            put(StatusType.CHARGE, 8);

            put(StatusType.RECOVER_PHYSCAL, 3);          //恢复体力
            put(StatusType.RECOVER_MOOD, 4);          //恢复心情
            put(StatusType.RECOVER_HEALTH, 5);          //恢复健康
            put(StatusType.WORK_FINISH, 6);          //工作结束
            put(StatusType.TRAVEL_FINISH, 7);          //旅行结束
            put(StatusType.VERSION_NEW, 9);          //养成结束进阶
        }
    };

    /**
     * Status types not in the map, such as an unknown code, get 0, below every listed value.
     */
    public static int getPriority(int state) {
        if (priorityMap.containsKey(state)) {
            return priorityMap.get(state);
        } else {
            return 0;
        }
    }
}
