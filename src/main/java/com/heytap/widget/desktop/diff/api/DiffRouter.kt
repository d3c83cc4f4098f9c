/*
 * Route path constants for the diff modules; DefaultModuleFinder.find matches several of these
 * same strings to build providers.
 */
package com.heytap.widget.desktop.diff.api

object DiffRouter {
    /**
     * 默认的id和内容服务
     */
    const val DIFF_API = "/diff/api"

    /**
     * 默认的id和内容服务
     */
    const val DIFF_RESOURCE = "/diff/resource"

    //热更升级路由
    const val UPGRADE = "/diff/upgrade"

    //热更挂件迁移
    const val MIGRATE ="/diff/migrate"

    //挂件初始化PUSH
    const val PUSH ="/diff/push"
}
