/*
 * Integer ids for scene events, numbered 1 to 4.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

object EventID {
    //添加场景入队
    var SCENE_TRIGGER = 1
    var CONTENT_DEAD = 2
    var SCENE_AUTO_EXIT = 3
    var SCENE_EXIT_ANIMATION_END = 4
}
