/*
 * Declares an ARouter provider contract for data migration, with a lookup that returns an
 * implementation only when the route table can complete "/diff/migrate". Callers get an instance
 * or null from findProvider(), then start migration and observe its result and progress as
 * Completables.
 */
package com.heytap.widget.desktop.diff.api.datahandle

import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Completable

interface IMigrateIpspaceDataProvider: IProvider {

    companion object Finder {
        fun findProvider(): IMigrateIpspaceDataProvider? {
            val routePath = "/diff/migrate"
            return if (routePath.canNavigate()) {
                ARouter.getInstance().build(routePath).navigation() as IMigrateIpspaceDataProvider
            } else null
        }

        // 路由表能补全该路径时才认为对应实现存在
        private fun String.canNavigate(): Boolean {
            return try {
                // The group is the text between the first and second slash, so "/diff/migrate"
                // gives "diff". A path with no second slash makes substring throw, and canNavigate
                // then returns false.
                val group: String = this.substring(1, this.indexOf("/", 1))
                LogisticsCenter.completion(Postcard(this, group))
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * 开始迁移数据
     */
    fun startMigrate(): Completable

    /** Whether a migration is running now. */
    fun isMigrating(): Boolean

    fun resolveUri(uri: String): Uri?

    /**
     * 代理处理数据迁移结果
     */
    fun migrateData(method: String, arg: String?, extras: Bundle?, field: String): Bundle?

    fun observeMigrateResult(): Completable

    fun observeMigrateProgress(): Completable

    fun isMigrateEnabled(): Boolean
}
