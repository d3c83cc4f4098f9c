/*
 * Same flow as the plain video loader, but with an alpha video element; a null result leaves the
 * timeline unchanged.
 */
package com.wx.desktop.wallpaper.engine.timeline

import com.wx.desktop.wallpaper.engine.element.XAlphaVideoElement

/**
 * 加载关键帧的透明视频元素，加载成功后交给时间轴
 */
private suspend fun loadRes2(timeline: Timeline, keyFrame: KeyFrame) {
    val element: XAlphaVideoElement? = timeline.loadAlphaVideoElement(keyFrame)
    if (element != null) {
        timeline.setElement(keyFrame.resId, element)
    }
}
