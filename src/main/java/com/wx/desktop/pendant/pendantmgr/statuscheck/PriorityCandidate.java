/*
 * Holds one candidate result with its priority and status code, and picks among such candidates:
 * the highest priority wins, and ties are settled by a uniform random pick.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

/**
 * 包含公共优先级的候选对象
 * @param <T> 包含候选对象类型
 */
public class PriorityCandidate<T> {
    public T item;
    public int priority = 0;
    public int statusType = 0;

    /**
     * 从候选列表中获取优先级最高的候选对象，同优先级有多个时随机选取一个。
     * 会对传入的列表排序并移除优先级较低的元素。
     *
     * @param candidates 候选列表
     * @return 优先级最高的候选对象，列表为空时返回 null
     */
    public static <W extends PriorityCandidate> W selectHighestPriority(ArrayList<W> candidates) {

        // The sort is descending and stable. Every entry from the first lower priority onward is
        // then removed, so the caller's list keeps only the tied top entries. Example: 5, 3, 5
        // sorts to 5, 5, 3; the 3 is dropped and one of the two 5s is picked. An empty list
        // returns null.
        candidates.sort(new Comparator<W>() {
            @Override
            public int compare(W p1, W p2) {
                return p2.priority - p1.priority; // 从高到低排序
            }
        });

        if (candidates.size() > 0) {

            int maxNum = candidates.get(0).priority;
            for (int i = 1; i < candidates.size(); i++) {
                if (maxNum != candidates.get(i).priority) {
                    for (int j = candidates.size() - 1; j >= i; j--) {
                        candidates.remove(j);
                    }
                    break;
                }
            }

            int randomIndex = 0;
            if (candidates.size() > 1) {
                randomIndex = new Random().nextInt(candidates.size());
            }
            W selected = candidates.get(randomIndex);
            return selected;
        }
        return null;
    }

}
