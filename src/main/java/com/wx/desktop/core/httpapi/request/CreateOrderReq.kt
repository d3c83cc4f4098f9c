/*
 * Flattens an order request into string form parameters, adding AssetConfig's scene id as
 * appVersion.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.assets.AssetConfig

/**创建订单请求
 */
data class CreateOrderReq(
        val accountID: Long,    // 用户ID
        val roleID: Int,        // 角色ID
        val price: Int,         // 价格
        val tryType: Int
        ) {

    /**
     * Read once at construction, while toHashMap rereads AssetConfig, so the two can differ if the
     * scene id changes in between.
     */
    val appVersion: String = AssetConfig.sceneId.toString()

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["accountID"] = accountID.toString()
        map["appVersion"] = AssetConfig.sceneId.toString()
        map["roleID"] = roleID.toString()
        map["price"] = price.toString()
        map["tryType"] = tryType.toString()
        return map
    }


}
