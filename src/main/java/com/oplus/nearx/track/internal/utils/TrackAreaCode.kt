/*
 * Lists area codes, each constant carrying the string tag stored in value.
 */
package com.oplus.nearx.track.internal.utils

enum class TrackAreaCode(val value: String) {
    /**
     * 中国大陆
     */
    CN("AreaCode_CN"),

    /**
     * 欧洲
     */
    EU("AreaCode_EU"),

    SA("AreaCode_SA"),

    /**
     * 东南亚
     */
    SEA("AreaCode_SEA")
}
