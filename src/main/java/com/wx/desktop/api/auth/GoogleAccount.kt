/*
 * Data holder for a Google account; only the photo Uri may be null.
 */
package com.wx.desktop.api.auth

import android.net.Uri

data class GoogleAccount(
        val email: String,
        val idToken: String,
        val displayName: String,
        val photoUrl: Uri?)
