/*
 * Holds the user's login details from the server as nullable fields that all start null; the
 * one-argument constructor presets only accountID, and the companion checks treat only positive
 * ids as valid.
 */
package com.wx.desktop.core.app.data.model

/**
 * 服务器登录后用户信息
 */
class UserInfo : GsonModel {
    /**
     * 登录角色的 Id，角色账号
     */
    var roleID: Int? = null

    /**
     * 连接游戏服的端口
     */
    var gamePort: Int? = null

    /**
     *连接该机器之后获得的openID
     */
    var openID: String? = null

    var accountID: Long? = null

    /**
     * 登录用户的 Id
     */
    var userID: Int? = null

    /**
     * 连接的网络IP
     */
    var ip: String? = null

    /**
     * 机器 ID
     */
    var machineID: String? = null

    var webPort: String? = null
    constructor()

    constructor(accountID: Long) : this() {
        this.accountID = accountID
    }

    override fun toString(): String {
        return "UserInfo(accountID=$accountID, userID=$userID, roleID=$roleID, openID=$openID, webPort=$webPort, " +
                "ip=$ip, machineID='$machineID')"
    }

    companion object {
        /**
         * For example, 0 and -5 fail while 1 passes, so callers can check accountID or roleID
         * before using them.
         */
        @JvmStatic
        fun isValidAccountId(accountId: Long) = accountId > 0
        @JvmStatic
        fun isValidRoleId(roleId: Int) = roleId > 0
    }
}
