/*
 * Unchecked exception that passes its message straight to RuntimeException.
 */
package com.wx.desktop.api.account

class UserRefuseLoginException(msg: String) : RuntimeException(msg)
