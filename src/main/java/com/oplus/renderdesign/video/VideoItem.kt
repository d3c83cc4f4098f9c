/*
 * Carries a video URI plus optional cipher parameters for reading it.
 */
package com.oplus.renderdesign.video

data class VideoItem(
    val uri: String,
    val cipherData: CipherData? = null
) {
    data class CipherData(val transformation: String, val key: String, val iv: String)
}
