/*
 * ARouter provider contract for registering push and reading a nullable push token.
 */
package com.heytap.widget.desktop.diff.api.push

import com.alibaba.android.arouter.facade.template.IProvider

interface IPushProvider: IProvider {
    fun getPushToken(): String?

    /**
     * 注册推送
     */
    fun registerPush()

}
