/*
 * Asks the timeline to load the keyframe's video and, only when that returns an element, registers
 * it under the keyframe's resId.
 */
package com.wx.desktop.wallpaper.engine.timeline

import com.wx.desktop.wallpaper.engine.element.XVideoElement

/**
 * 加载关键帧的视频元素，加载成功后交给时间轴
 */
private suspend fun loadRes1(timeline: Timeline, keyFrame: KeyFrame) {
    val element: XVideoElement? = timeline.loadVideoElement(keyFrame)
    if (element != null) {
        timeline.setElement(keyFrame.resId, element)
    }
}
