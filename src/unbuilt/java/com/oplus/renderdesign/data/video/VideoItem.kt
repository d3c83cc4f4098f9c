/*
 * Holds a video URI with optional transformation, key and iv cipher strings.
 */
package com.oplus.renderdesign.data.video

data class VideoItem(
    val uri: String,
    val cipherData: CipherData? = null
) {
    data class CipherData(
        val transformation: String,
        val key: String,
        val iv: String
    )
}
