/*
 * Exposes StdIDManager's IDs: init hands it the context, and getOUID and getDUID return its
 * primary and secondary IDs, or an empty string when it returns null.
 */
package com.wx.desktop.third.stdid

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.stdid.IStdIDProvider

@Route(name = "stdid sdk相关接口,对外给到业务使用", path = "/third/itdid")
class StdIdProvider : IStdIDProvider {

    override fun getOUID(): String {
        return StdIDManager.getPrimaryId() ?: ""
    }

    override fun init(context: Context) {
        StdIDManager.init(context)
    }

    override fun getDUID(): String {
        return StdIDManager.getSecondaryId() ?: ""
    }


}
