package com.wx.support.actor

/**
 * Body of the track actor's error report (action 5): the error and its details, as JSON.
 */
data class ErrorParam(val msg: String?, val content: String?)
