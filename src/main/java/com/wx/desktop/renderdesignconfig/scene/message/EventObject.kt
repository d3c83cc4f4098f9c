/*
 * Carries one event's flag, payload and JSON text; each field must be assigned before it is read.
 */
package com.wx.desktop.renderdesignconfig.scene.message

class EventObject
{
    lateinit var eventFlag: String
    lateinit var eventData: Any
    lateinit var jsonData: String
}
