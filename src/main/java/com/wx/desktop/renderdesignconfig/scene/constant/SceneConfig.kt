/*
 * Holds shared scene constants: message keys, video file naming, frame and screen limits, scale
 * bounds, timings in milliseconds, and status codes.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

object SceneConfig{
    //key字段
    val triggerMsgKey = "TRIGGER_MSG"
    val systemEventKey = "SYSTEM_EVENT"

    val videoNextName = "video_next"
    val videoNowName = "video_now"
    val videoSuffix = ".mp4"
    //帧率
    val maxFrames = 1800

    //屏幕宽高
    val frameHeight = 2412
    val frameWidth = 1316

    val minScale = 2.0f
    val maxScale = 3.0f

    // 切出ui超时
    val timeoutMs = 10000

    //播放次数
    val playOnce = 1
    /**
     * CombineVideoPlayer also uses playOnce and playLoop as return codes: 1 when the whole list
     * has finished and 2 when the last video is near its end.
     */
    val playLoop = 2
    //无效的index
    val invalidValue = -1
    //默认
    val defaultIndex = 0
    //目录的key
    val sceneName = "scene"
    val layerKey = "4"

    //渐隐渐变时间
    val fadeTime = 200
    //播放结束等待时间
    val endDelay = 1000
    val nextDelay = 500

    /**
     * Content classes divide their configured layer by this value, so a layer of 250 gives a depth
     * of 0.25.
     */
    val layerScale = 1000.0f
    val layerIndex = 1

    /**
     * These values equal the START, LOOP and END codes of ChargeSceneStatus.
     */
    val stateStart = 1
    val stateLoop = 2
    val stateEnd = 3

    //监听到播放时间接近，等待动态的超时判断时间
    val playTimeout = 2000
}
