/*
 * Holds one tracking event for the Wi-Fi network type with hash upload, as a data class
 * implementing TrackEvent. It matches TrackEventHashAllNet except for the netType default and the
 * table name.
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
 * @Description is about WIFI HASH
 */
@a_2(
        tableName = "event_hash_wifi",
        addedVersion = 4,
        indices = [c_2("event_time")]
)
/**
 * Building it with only data and eventTime gives _id 0, a non-real-time Wi-Fi hash event,
 * encryptType 0 and dataType BIZ. These are default arguments, so a caller can still pass any
 * other netType or uploadType.
 */
@Keep
data class TrackEventHashWifi(
    override var _id: Long = 0,
    @b_2
    override var data: String = "",
    @b_2(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),
    override val isRealTime: Boolean = false,
    override val uploadType: Int = UploadType.HASH.value(),

    @b_2
    override val encryptType: Int = 0,

    @b_2(dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = DataType.BIZ.value()

) : TrackEvent
