/*
 * Pairs an Int track type with a system property that defaults to empty.
 */
package com.oplus.nearx.track

data class TrackTypeBean(
        val trackType: Int,
        val systemProperty: String = ""
)
