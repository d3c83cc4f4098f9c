/*
 * Defines a cooldown check, plus reading and recording the last update time.
 */
package com.wx.support.resource

/**
 * 资源文件获取的时间频率
 * 时间内不获取资源，时间外获取资源
 * */
abstract class TimeFrequency {

    /**
     * 是否在冷却时间中
     * */
    abstract fun isCoolingDown(): Boolean

    /**
     * 获取上次更新时间
     * */
    abstract fun getLastUpdateTime(): Long

    abstract fun setUpdateTime()
}
