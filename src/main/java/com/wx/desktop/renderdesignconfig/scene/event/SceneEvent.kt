/*
 * Holds an event flag, payload and JSON text, and reading any field before it is set throws.
 */
package com.wx.desktop.renderdesignconfig.scene.event

class SceneEvent {
    lateinit var eventFlag:String
    lateinit var eventData:Any
    lateinit var jsonData:String

}
