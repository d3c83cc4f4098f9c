package com.wx.support.actor

/**
 * Body of the track actor's event with content (actions 4 and 6): event id and content, as JSON.
 */
data class TrackParam(val id: String?, val content: String?)
