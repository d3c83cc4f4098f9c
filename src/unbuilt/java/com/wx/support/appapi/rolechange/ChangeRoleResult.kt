package com.wx.support.appapi.rolechange

// 记录换角色的结果
data class ChangeRoleResult(
        var roleId: Int = 0,
        var success: Boolean = false,
        val cancelled: Boolean = false,
        var tipMsg: String = "",
        var currentOrder: Int = 0,
        val isDailyChangeRollback: Boolean = false) {
    // not part of equals/hashCode/toString/copy
    var handled = false
}
