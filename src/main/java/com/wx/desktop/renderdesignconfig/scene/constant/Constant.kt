/*
 * Holds shared settings for the scene layer: design canvas size, layer values, timing values, key
 * strings, combine-play status codes and open-screen priorities. Nearly every field is a plain var
 * in a singleton, so a write from any caller changes the value that all callers see.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

object Constant {
    const val VIDEO_DEFAULT_IV = "c2Rmc2RmZXI2ODkx"
    var LOG_TAG = "scene"
    //ui宽高
    var DESIGN_WIDTH = 1316
    var DESIGN_HEIGHT = 2412

    //层级范围
    var LayerRatio = 1000f
    var LAYER_TOP = 3f
    var LAYER_DIALOGUE = 2f

    //设计定义时间
    var VIDEO_SIGNLE_CHANGE_TIME = 200
    var VIDEO_CHECK_TIME = 2000

    var SCENE_DISAPPEAR_TIME = 500 //场景退出
    var SCENE_APPEAR_TIME = 1000 //场景进入
    var NEXT_KV = "video_next"
    var NOW_KV = "video_now"
    /**
     * 1000 * 10 gives 10000.
     */
    var DIALOGUE_COOL_TIME = 1000 * 10 //对话关闭倒计时
    /**
     * The four combine-play status codes are distinct: -1 error, 0 playing, 1 finished, 2 preload
     * finished.
     */
    var COMBINE_PLAY_ERROR = -1
    var COMBINE_PLAY_FINISH = 1
    var COMBINE_FINISH_PRELOAD = 2
    var COMBINE_PLAY_DOING = 0
    var MP4 = ".mp4"

    //业务节点

    var OPEN_SCENE_CD = 30 * 60

    //类型
    var OPEN_SCREEN_CONTENT_PRIORITY1 = 1

    var OPEN_SCREEN_CONTENT_PRIORITY2 = 2

    //开屏遮罩
    var OPEN_SCREEN_CONTENT_PRIORITY3 = 3
    var OPEN_SCREEN_CD_COMMON = "4"

    //开屏，遮罩下内容切换黑色
    var OPEN_CONTENT_CHANGE_BLACK = 1
    var TRIGGER_MSG = "TRIGGER_MSG"
    var SYSTEM_EVENT = "SYSTEM_EVENT"
}
