/*
 * Orders DailyRoleDetail entries by ascending order value, so a sort puts order 1 before 2 and 3.
 */
package com.wx.support.actor

import com.wx.desktop.core.httpapi.model.DailyRoleDetail

internal class DailyRoleOrderComparator : Comparator<DailyRoleDetail> {
    override fun compare(o1: DailyRoleDetail, o2: DailyRoleDetail): Int {
        return compareValues(o1.order, o2.order)
    }
}
