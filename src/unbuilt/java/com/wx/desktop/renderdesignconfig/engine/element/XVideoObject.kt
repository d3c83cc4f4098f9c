/*
 * Pairs a source with an XVideoElement, so that play() passes that source and the loop flag to
 * playNext.
 */
package com.wx.desktop.renderdesignconfig.engine.element

class XVideoObject(
    var videoElement: XVideoElement,
    var src: String,
    var onPlayListener: OnPlayListener? = null,
) {

    fun play(bLoop: Boolean) {
        videoElement.playNext(src, bLoop)
    }

    interface OnPlayListener {
        fun onFinishBefore()

        fun onFinish()
    }
}
