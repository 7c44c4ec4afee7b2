/*
 * Wraps one optional mobile phone number from the JSON key mobile_phone and makes it Parcelable by
 * writing and reading that single string.
 */
package com.evnovel.evnovel.data.api.response.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MobilePhoneDataSegregate(
    @SerializedName("mobile_phone") var mobilePhone: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobilePhoneDataSegregate> =
            object : Parcelable.Creator<MobilePhoneDataSegregate> {
                override fun createFromParcel(parcel: Parcel): MobilePhoneDataSegregate {
                    // readString gives back null when writeString was given null, so a missing
                    // number round-trips as null without a presence flag.
                    return MobilePhoneDataSegregate(parcel.readString())
                }

                override fun newArray(size: Int): Array<MobilePhoneDataSegregate?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.mobilePhone)
    }
}
