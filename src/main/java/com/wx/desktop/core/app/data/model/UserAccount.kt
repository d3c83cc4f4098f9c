/*
 * Groups a provider, an id and an AccountToken into one Parcelable, with the token nested as its
 * own Parcelable.
 */
package com.wx.desktop.core.app.data.model

import android.os.Parcel
import android.os.Parcelable

data class UserAccount(val provider: String, val id: String, val accountToken: AccountToken): Parcelable {
    /**
     * Reads provider, id and token in the order writeToParcel writes them and loads the token with
     * AccountToken's class loader; any null read throws through !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(AccountToken::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(id)
        parcel.writeParcelable(accountToken, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAccount> {
        override fun createFromParcel(parcel: Parcel): UserAccount {
            return UserAccount(parcel)
        }

        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }
}
