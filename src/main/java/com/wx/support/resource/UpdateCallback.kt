package com.wx.support.resource

/**
 *  call back when local resource updated.
 */
abstract class UpdateCallback {
    /**
     * action complete.
     */
    abstract fun onUpdated()
}
