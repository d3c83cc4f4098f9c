/*
 * Pairs a payload with a priority and status type, and picks one entry from a candidate list: the
 * highest priority wins and ties are broken at random.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

public class ICheckData<T> {
    public T data;
    public int priority = 0; // 优先级
    public int statusType = 0; // 状态类型

    /**
     * Changes the caller's list, leaving it sorted descending and cut to the top-priority entries;
     * an empty list returns null. For example, priorities 3,5,5,1 sort to 5,5,3,1, newSize becomes
     * 2, and either 5 is returned.
     */
    public static <W extends ICheckData> W getCheckData(ArrayList<W> arrayList) {
        //        从大到小排序,最大的优先级索引为0
        arrayList.sort(new Comparator<W>() {
            @Override
            public int compare(W o1, W o2) {
                return o2.priority - o1.priority;
            }
        });

        if (arrayList.size() > 0) {
            // 最大优先级
            int firstPriority = arrayList.get(0).priority;
            // 只保留最大优先级的子项，后面的都删掉
            int newSize = 1;
            for (int i = 1; i < arrayList.size(); i++) {
                if (firstPriority == arrayList.get(i).priority) {
                    newSize++;
                } else {
                    break;
                }
            }
            // Removing from the end keeps the remaining lower indices valid while the list
            // shrinks.
            for (int i = arrayList.size() - 1; i >= newSize; i--) {
                arrayList.remove(i);
            }
            // 随机展示
            int index = 0;
            if (arrayList.size() > 1) {
                index = new Random().nextInt(arrayList.size());
            }
            return arrayList.get(index);
        }
        return null;
    }
}
