package com.oplus.nearx.track

/**
 * Description: 标识符对象
 * OUID为用户标识，DUID为设备标识
 */
data class StdId(val duid: String?, val ouid: String?)
