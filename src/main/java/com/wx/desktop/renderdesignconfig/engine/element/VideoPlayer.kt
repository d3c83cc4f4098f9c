/*
 * Holds a video element, its source path and an optional listener with play and finish callbacks.
 */
package com.wx.desktop.renderdesignconfig.engine.element

class VideoPlayer(
    private var videoElement: XVideoElement,
    private var src: String,
    var onPlayListener: OnPlayListener? = null
) {

    interface OnPlayListener{
        fun onPlay()
        fun onFinish()
    }
}
