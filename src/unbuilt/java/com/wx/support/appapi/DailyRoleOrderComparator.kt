/*
 * Orders DailyRoleDetail items by their order field, ascending, using compareValues.
 */
package com.wx.support.appapi

import com.wx.desktop.core.httpapi.model.DailyRoleDetail

class DailyRoleOrderComparator<T> : Comparator<DailyRoleDetail> {
    override  fun compare(a: DailyRoleDetail, b: DailyRoleDetail): Int {
      return  compareValues(a.order,b.order)
    }
}
