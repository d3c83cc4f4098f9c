/*
 * ARouter provider contract for checking and notifying upgrades, with status reported through an
 * UpgradeCallback.
 */
package com.heytap.widget.desktop.diff.api.upgrade

import com.alibaba.android.arouter.facade.template.IProvider

interface IUpgradeProvider: IProvider {

    fun checkUpgrade()

    fun notifyUpgrade(version: Boolean, field: String?)
    /**
     * 设置升级状态监听
     */
    fun setCallback(upgradeCallback: UpgradeCallback)


}
