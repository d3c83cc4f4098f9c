/*
 * Defines the integer action ids that callers send with the account IPC actor. Each constant has a
 * distinct value. Most are negative, and the numbers do not follow the order in which the
 * constants are listed.
 */
package com.wx.desktop.core.ipc.api

import com.wx.desktop.api.ipc.IpcApiActor

interface AccountApiActor : IpcApiActor {
    /**
     * The grouping comments sit above each value. OAuth-code and account lookups use -1 to -10,
     * and only the settings-page and cache-clearing actions use positive ids (7 and 6). Any new
     * action needs an id not already taken here.
     */
    companion object {
        // ------ AccountApiActor Actions ------
        // 获取OAuth code
        const val ACTION_GET_PROFILE_AUTHCODE = -2

        // 获取OAuth code, 不显示授权登录引导页
        const val ACTION_GET_PROFILE_AUTHCODE_NO_POPUP = -3

        // 获取OAuth code和信息
        const val ACTION_GET_OAUTH_CODE = -4

        // 获取OAuth code和信息
        const val ACTION_GET_OAUTH_CODE_WITCH_CACHE = -1

        // 获取账号信息, 包括已登录和未登录
        const val ACTION_GET_SIGN_IN_ACCOUNT = -5

        // 获取账号信息包含本地缓存, 数据可能过期
        const val ACTION_GET_SIGN_IN_ACCOUNT_WITH_CACHE = -6

        // 获取账号信息和登录状态，如果未登录则拉取登录
        const val ACTION_GET_ACCOUNT_AND_LOGIN = -8

        // 获取账号信息和登录状态包含本地缓存，如果未登录则拉取登录
        const val ACTION_GET_ACCOUNT_WITH_CACHE_AND_LOGIN = -7

        // 获取识身中台用户信息
        const val ACTION_GET_PROFILE = -10

        // 登录成功后跳转设置中心个人信息页
        const val ACTION_GOTO_SETTINGS_PAGE = 7

        // 用户主动退出登录
        const val ACTION_LOGOUT = -9

        // 清理用户相关数据
        const val ACTION_CLEAR_ACCOUNT_CACHE = 6
    }
}
