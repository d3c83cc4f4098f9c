/*
 * Wraps an account token string with its creation time in epoch milliseconds and makes it
 * Parcelable, writing token then createdAt and reading them back in that same order.
 */
package com.wx.desktop.core.app.data.model

import android.os.Parcel
import android.os.Parcelable

/** 账户 token，createdAt 为创建时间 */
data class AccountToken(val token: String, val createdAt: Long = System.currentTimeMillis()): Parcelable {
    /**
     * Reads fields in write order; the !! throws if the token was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountToken> {
        override fun createFromParcel(parcel: Parcel): AccountToken {
            return AccountToken(parcel)
        }

        override fun newArray(size: Int): Array<AccountToken?> {
            return arrayOfNulls(size)
        }
    }
}
