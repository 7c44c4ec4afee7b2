/*
 * Holds the English and Thai names, an optional image URL and a segregate flag for an amc entry,
 * parsed by Gson and passed through Parcels in a fixed field order.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AmcInfo(
    @SerializedName("amc_name")
    var amcName: String = "",

    @SerializedName("amc_name_th")
    var amcNameTh: String = "",

    @SerializedName("image_url")
    var imageUrl : String? = null,

    @SerializedName("can_invest_segregate")
    var canInvestSegregate: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amcName)
        parcel.writeString(amcNameTh)
        parcel.writeString(imageUrl)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (canInvestSegregate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AmcInfo> {
        override fun createFromParcel(parcel: Parcel): AmcInfo {
            // Both names are non-null fields, so a null string read from the parcel makes the
            // assertion throw, while imageUrl stays nullable.
            return AmcInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AmcInfo?> {
            return arrayOfNulls(size)
        }
    }
}
