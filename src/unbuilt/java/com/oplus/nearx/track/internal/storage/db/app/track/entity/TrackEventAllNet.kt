/*
 * Holds one tracking event for the all-net network type with timed upload, as a data class
 * implementing TrackEvent. Only _id, data and eventTime are var, so they are the only fields that
 * can change after construction.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep
import com.heytap.baselib.database.f.a_2
import com.heytap.baselib.database.f.b_2
import com.heytap.baselib.database.f.c_2
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * @Description is about 全网全量
 */
@a_2(
        tableName = "event_all_net",
        addedVersion = 1,
        indices = [c_2("event_time")]
)
/**
 * The table is marked addedVersion 1, while encryptType and dataType carry addedVersion 3 and 4,
 * and dataType also gives defaultValue "0". netType, isRealTime and uploadType have no b_2
 * annotation.
 */
@Keep
data class TrackEventAllNet(

    override var _id: Long = 0,
    @b_2
    override var data: String = "",
    @b_2(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
    override val isRealTime: Boolean = false,
    override val uploadType: Int = UploadType.TIMING.value(),

    @b_2(
        addedVersion = 3
    )
    override val encryptType: Int = 0,

    @b_2(
        addedVersion = 4,
        dbColumnName = "data_type",
        defaultValue = "0"
    )
    override val dataType: Int = DataType.BIZ.value()

) : TrackEvent
