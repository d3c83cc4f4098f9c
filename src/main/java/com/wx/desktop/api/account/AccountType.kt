/*
 * Source-retention annotation whose companion holds account type strings; GUEST and OPLUS equal
 * AccountProvider's provider names.
 */
package com.wx.desktop.api.account

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class AccountType {
    companion object {
        const val ACCOUNT_TYPE_GUEST = "GUEST"
        const val ACCOUNT_TYPE_OPLUS = "OPLUS"
        const val ACCOUNT_TYPE_FACEBOOK = "FACEBOOK"
        const val ACCOUNT_TYPE_GOOGLE = "GOOGLE"
    }
}
