/*
 * Looks up role names by id and saves them from JSON text.
 */
package com.wx.desktop.core.app.data.repo

interface RoleNameRepo {
    /**
     * 获取角色名 通过ID
     * */
    fun getNameById(id:Int): String?

    /** 全量覆盖保存角色名称数据 */
    fun saveOrUpdate(json: String)

    /**
     * 本地更新名称数据
     * */
    fun updateItem(jsonData: String)
}
