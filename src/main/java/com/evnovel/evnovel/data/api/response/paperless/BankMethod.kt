/*
 * Describes one way of connecting to a bank: a name, a URL, a day string, and flags for connected
 * and recommended. It implements Parcelable by hand, so writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BankMethod(
    @SerializedName("day") val day: String = "",
    @SerializedName("is_connect") val isConnect: Boolean = false,
    @SerializedName("is_recommend") val isRecommend: Boolean = false,
    @SerializedName("name") val name: String = "",
    @SerializedName("url") val url: String = ""
) : Parcelable {
    /**
     * Reads the fields in write order: day, two flag bytes, name, then url. A null string falls
     * back to empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        // Each Boolean is written as a byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isConnect) 1 else 0)
        parcel.writeByte(if (isRecommend) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankMethod> {
        override fun createFromParcel(parcel: Parcel): BankMethod {
            return BankMethod(parcel)
        }

        /**
         * Gives Android a typed array when it unparcels arrays of BankMethod.
         */
        override fun newArray(size: Int): Array<BankMethod?> {
            return arrayOfNulls(size)
        }
    }
}
