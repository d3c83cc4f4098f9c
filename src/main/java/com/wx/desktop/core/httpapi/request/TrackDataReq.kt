/*
 * Carries one tracking event and builds the string map that is sent for it.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel
import com.wx.desktop.core.utils.GsonUtil2
import java.util.HashMap

data class TrackDataReq(

        val accountID: String,
        val openID: String,
        val eventId: String,
        val eventName: String,
        val data: Map<String, Any>
) : GsonModel() {
    /**
     * logTag is always the fixed value "box_ad". The data map is not flattened into separate
     * entries; GsonUtil2.toJsonOrNull writes the whole map as one JSON string.
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
                "logTag" to "box_ad",
                "eventId" to eventId,
                "accountID" to accountID,
                "openID" to openID,
                "data" to GsonUtil2.toJsonOrNull(data)
        )
    }
}
