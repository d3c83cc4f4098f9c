package com.wx.support.resource

/**
 * Tells the notify callback which resource set changed: CONFIG for config files, RES for static
 * files.
 */
enum class ResourceType(val resourceType: Int) {
    /**
     * Config resource type different from static resource type.
     */
    CONFIG(0x00),
    /**
     * Static resource type.
     */
    RES(0x01)
}
